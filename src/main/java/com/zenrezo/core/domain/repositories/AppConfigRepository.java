package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Contract tor the operations related to App Config
 */
public interface AppConfigRepository {
    /**
     * Suspending call. The Object returned is either the Flow or COROUTINE_SUSPENDED when the call
     * resumes later.
     */
    Object getAppConfig(Continuation<? super Flow<AppConfiguration>> continuation);
}
