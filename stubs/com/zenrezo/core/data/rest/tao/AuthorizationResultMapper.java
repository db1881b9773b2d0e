package com.zenrezo.core.data.rest.tao;

import io.reactivex.functions.Function;

import java.util.Map;

/** STAND-IN (stubs/, see AuthRestDataSource): the portal's authorization answer is the credentials map. */
public class AuthorizationResultMapper implements Function<Object, Map> {
    public AuthorizationResultMapper(AuthRestDataSource restAuth) {
    }

    @Override
    public Map apply(Object result) {
        return (Map) result;
    }
}
