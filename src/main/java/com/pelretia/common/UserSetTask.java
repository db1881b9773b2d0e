/*
 * Registers or updates a user on the pool and, on success, stores the returned token and marks the
 * session logged in. Callers either use submitUser, or set user and listener directly and submit
 * the task as ScpChangeHandler does. listener must be a SessionState, whose SessionListener
 * receives the outcome.
 */
package com.pelretia.common;

import android.os.Build;
import android.util.Log;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class UserSetTask extends ApiTask {
    public ZenrezoUser user;

    public UserApiClient userApiClient;
    public UserSetListener listener;

    public interface UserSetListener {
    }

    public UserSetTask(TaskScheduler scheduler, UserApiClient userApiClient) {
        super(scheduler);
        this.userApiClient = userApiClient;
    }

    /**
     * Mirrors UserLoginTask.onLoginError: it clears the user, synchronously removes the stored
     * email and reports onSessionError.
     */
    public void onSetError(int code, String message) {
        Log.w("CMN-UserSet", "Request Error: " + code + " - " + message);
        ((SessionState)listener).user = null;
        ((SessionState)listener).loggedIn = false;
        ((SessionState)listener).userStore.preferences.edit()
                .remove("USER_EMAIL")
                .commit();
        ((SessionState)listener).listener.onSessionError(message);
    }

    /**
     * Both fields are set before queueing, so run sees them when the executor picks the task up.
     */
    public void submitUser(ZenrezoUser user, UserSetListener listener) {
        this.user = user;
        this.listener = listener;
        ((ThreadPoolScheduler)scheduler).executor.submit(this);
    }

    public void onSetResponse(Object response) {
        JsonObject body = (JsonObject) response;
        String token = body.get("token").getAsString();
        // Unlike a login, no LAST_LOGIN_DONE time is recorded, so a later UserLoginTask cannot
        // reuse this session by time alone.
        this.user.token = token;
        ((SessionState)listener).user = this.user;
        ((SessionState)listener).loggedIn = true;
        ((SessionState)listener).userStore.saveUser(this.user);
        ((SessionState)listener).listener.onSessionReady();;
    }

    @Override
    public void run() {
        // birthday is epoch milliseconds, formatted with ZenrezoUser's birthday pattern; the fixed
        // platform tag and the device fields come from Build.
        Call<JsonObject> call = userApiClient.userApi.setUser(
                user.email,
                user.password,
                user.name,
                user.gender,
                user.zipCode,
                user.maritalStatus,
                ZenrezoUser.USER_BIRTHDAY_DATE_FORMAT.format(new Date(user.birthday)),
                user.anonymous,
                user.code,
                "and",
                Build.VERSION.RELEASE,
                Zenrezo.getSdkVersion(),
                Build.MANUFACTURER,
                Build.MODEL);
        try {
            Response<JsonObject> response = call.execute();
            if (response.isSuccessful()) {
                onSetResponse(response.body());
            } else {
                int httpCode = response.code();
                String httpMessage = response.message();
                onSetError(httpCode, httpMessage);
            }
        } catch (IOException e) {
            onSetError(-1234, e.getMessage());
        }
    }
}
