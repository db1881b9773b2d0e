/*
 * Declares loading configuration for an email, with completion or failure reported as an RxJava
 * Completable.
 */
package com.zenrezo.core.domain.repository;

public interface ConfigRepository {
    io.reactivex.Completable loadConfig(String email);
}
