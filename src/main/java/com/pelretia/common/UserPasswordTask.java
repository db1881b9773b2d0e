/*
 * Synchronously sends a password change through the user API, then reports the result through the
 * listener, cast to SessionState. On success it stores the returned token and new password on the
 * session's user, saves that user and marks the session logged in. On an HTTP failure or I/O error
 * it marks the session logged out and passes the message to the session's password callback. The
 * token, password and listener fields must be set before run is called.
 */
package com.pelretia.common;

import android.util.Log;

import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class UserPasswordTask extends ApiTask {
    public String token;
    public String password;
    public UserApiClient userApiClient;
    public UserPasswordListener listener;

    public interface UserPasswordListener {
    }

    public UserPasswordTask(TaskScheduler scheduler, UserApiClient userApiClient) {
        super(scheduler);
        this.userApiClient = userApiClient;
    }

    /**
     * The code only reaches the log; the callback receives just the message.
     */
    public void onRequestError(int code, String message) {
        Log.w("CMN-UserPassword", "Request Error: " + code + " - " + message);
        ((SessionState)listener).loggedIn = false;
        ((SessionState)listener).passwordCallback.onZenrezoUserPasswordChangeError(message);
    }

    @Override
    public void run() {
        Call<JsonObject> call = userApiClient.userApi.changePassword(token, password);
        try {
            Response<JsonObject> response = call.execute();
            if (response.isSuccessful()) {
                JsonObject body = response.body();
                // This local shadows the token field: the field was sent with the request, and
                // this value replaces it on the saved user.
                String token = body.get("token").getAsString();
                ((SessionState)listener).user.token = token;
                ((SessionState)listener).user.password = this.password;
                ((SessionState)listener).userStore.saveUser(((SessionState)listener).user);
                ((SessionState)listener).loggedIn = true;
                ((SessionState)listener).passwordCallback.onZenrezoUserPasswordChanged();
            } else {
                int httpCode = response.code();
                String httpMessage = response.message();
                onRequestError(httpCode, httpMessage);
            }
        } catch (IOException e) {
            // There is no HTTP response here, so a fixed code is logged with the exception
            // message.
            onRequestError(-1234, e.getMessage());
        }
    }
}
