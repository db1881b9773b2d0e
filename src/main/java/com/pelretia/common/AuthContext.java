/*
 * Pairs the Authorization token with the ClientContext that AuthInterceptor uses to build each
 * request's User-Agent.
 */
package com.pelretia.common;

public class AuthContext {
    public String token;
    public ClientContext clientContext;

    public AuthContext(String token, ClientContext clientContext) {
        this.token = token;
        this.clientContext = clientContext;
    }
}
