/*
 * OkHttp interceptor that rewrites every outgoing request with a JSON Accept header, a Basic
 * Authorization header built from AuthContext.token, and a User-Agent built by ClientContext, then
 * passes the request down the chain.
 */
package com.pelretia.common;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    public final AuthContext authContext;

    public AuthInterceptor(AuthContext authContext) {
        this.authContext = authContext;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // Request customization: add basic auth and other headers
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        String userAgent = authContext.clientContext.buildUserAgent("Common", Zenrezo.getSdkVersion());
        headers.put("Authorization", "Basic " + authContext.token);
        headers.put("User-Agent", userAgent);
        String token = authContext.token;

        // headers() replaces the whole header set, so any header already on the original request
        // is dropped; the method and body are carried over unchanged.
        Request request = original.newBuilder()
                .headers(Headers.of(headers))
                .method(original.method(), original.body())
                .build();

        Response response = chain.proceed(request);
        return response;
    }
}
