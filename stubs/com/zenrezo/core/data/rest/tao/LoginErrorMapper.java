package com.zenrezo.core.data.rest.tao;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/** STAND-IN (stubs/, see AuthRestDataSource): a failed login is passed on as it is. */
public class LoginErrorMapper implements Function<Throwable, CompletableSource> {
    public LoginErrorMapper(AuthRestDataSource restAuth) {
    }

    @Override
    public CompletableSource apply(Throwable error) {
        return Completable.error(error);
    }
}
