package com.zenrezo.core.data.rest.tao;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/** STAND-IN (stubs/, see AuthRestDataSource): any login answer completes the sign-in. */
public class LoginSuccessMapper implements Function<Object, CompletableSource> {
    public LoginSuccessMapper(AuthRestDataSource restAuth) {
    }

    @Override
    public CompletableSource apply(Object result) {
        return Completable.complete();
    }
}
