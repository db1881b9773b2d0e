/*
 * OkHttp interceptor that turns error HTTP statuses into exceptions and broadcasts certain Warning
 * headers found on other responses. Each request first proceeds down the chain, and then the
 * response code picks the outcome.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ErrorInterceptor implements Interceptor {

    public Context context;

    public ErrorInterceptor(Context context) {
        this.context = context;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response != null) {
            int code = response.code();
            // Example: 401 and 403 come back unchanged, 404 throws NotFoundException, any other
            // 4xx such as 429 throws NetworkIoException, and any 5xx throws ServerErrorException;
            // all of them carry the same message.
            if (code >= 400 && code <= 499) {
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) {
                    // Authorization errors are passed on to the caller
                } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new NotFoundException("Error connecting to our servers. Please, check your internet connection");
                } else {
                    throw new NetworkIoException("Error connecting to our servers. Please, check your internet connection");
                }
            } else if (code >= 500 && code <= 599) {
                throw new ServerErrorException("Error connecting to our servers. Please, check your internet connection");
            } else {
                // Only responses outside 400-599 reach here. A Warning value beginning with 120 is
                // broadcast under the WARNING_HEADER action, limited to this app's own package by
                // setPackage.
                String warningHeader = response.headers().get("Warning");
                if (warningHeader != null && warningHeader.startsWith("120")) {
                    Intent intent = new Intent();
                    intent.putExtra("Warning", warningHeader);
                    intent.setAction("com.pelretia.salida.WARNING_HEADER");
                    intent.addFlags(32);
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
            }
        }
        return response;
    }
}
