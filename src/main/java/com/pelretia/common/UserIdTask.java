/*
 * Fetches a user id for token on the pool, stores it on the session's current user and reports it
 * through the session's UserIdCallback.
 */
package com.pelretia.common;

import android.util.Log;

import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class UserIdTask extends ApiTask {
    public String token;
    public UserApiClient userApiClient;
    public UserIdListener listener;

    /**
     * Empty marker; listener has to be a SessionState, since every callback path casts it.
     */
    public interface UserIdListener {
    }

    public UserIdTask(TaskScheduler scheduler, UserApiClient userApiClient) {
        super(scheduler);
        this.userApiClient = userApiClient;
    }

    public void onRequestError(int code, String message) {
        Log.w("CMN-UserId", "Request Error: " + code + " - " + message);
        // The callback is optional; when none is set, the error is only logged.
        UserIdCallback callback = ((SessionState)listener).userIdCallback;
        if (callback != null) {
            callback.onUserIdError(message);
        }
    }

    @Override
    public void run() {
        // token has to be set before the task runs.
        Call<JsonObject> call = userApiClient.userApi.getUserId(this.token);
        try {
            Response<JsonObject> response = call.execute();
            if (response.isSuccessful()) {
                JsonObject body = response.body();
                // Needs a user_id member in the body; the stored user is updated and saved only
                // when the session has one.
                String userId = body.get("user_id").getAsString();
                ZenrezoUser currentUser = ((SessionState)listener).user;
                if (currentUser != null) {
                    currentUser.userId = userId;
                    ((SessionState)listener).userStore.saveUser(currentUser);
                }
                UserIdCallback callback = ((SessionState)listener).userIdCallback;
                if (callback != null) callback.onUserId(userId);
            } else {
                int httpCode = response.code();
                String httpMessage = response.message();
                onRequestError(httpCode, httpMessage);
            }
        } catch (IOException e) {
            onRequestError(-1234, e.getMessage());
        }
    }
}
