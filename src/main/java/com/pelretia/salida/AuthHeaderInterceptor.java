/*
 * OkHttp interceptor that rebuilds every outgoing request with a JSON Accept header, a Basic
 * Authorization header built from config.key, and a User-Agent taken from config.value.
 */
package com.pelretia.salida;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {
    public final ConfigEntry config;

    public AuthHeaderInterceptor(ConfigEntry config) {
        this.config = config;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // config.key is placed as is after "Basic ".
        headers.put("Authorization", "Basic " + config.key);
        headers.put("User-Agent", config.value);
        // headers() replaces the whole header set, so any header the request already had is
        // dropped. Method and body are carried over.
        Request newRequest = request.newBuilder()
                                    .headers(Headers.of(headers))
                                    .method(request.method(), request.body())
                                    .build();
        return chain.proceed(newRequest);
    }
}
