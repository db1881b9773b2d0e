/*
 * Logs a user in on the pool, reusing a recent stored session when it can, and writes the outcome
 * into the listener, which must be a SessionState. run chooses between reuse, a network login and
 * an offline fallback. completeLogin, onLoginResponse and onLoginError each update the session's
 * user and loggedIn flag, then notify the session's SessionListener.
 */
package com.pelretia.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class UserLoginTask extends ApiTask {
    public ZenrezoUser user;
    public UserStore userStore;
    public UserApiClient userApiClient;
    public UserLoginListener listener;

    /**
     * Empty marker; all callbacks cast listener to SessionState.
     */
    public interface UserLoginListener {
    }

    public UserLoginTask(TaskScheduler scheduler, UserStore userStore, UserApiClient userApiClient) {
        super(scheduler);
        this.userApiClient = userApiClient;
        this.userStore = userStore;
    }

    /**
     * Clears the in-memory user and synchronously removes the stored email, keeping USER_DATA and
     * LAST_LOGIN_DONE, before reporting the error.
     */
    public void onLoginError(int code, String message) {
        Log.w("CMN-UserLogin", "Request Error: " + code + " - " + message);
        ((SessionState)listener).user = null;
        ((SessionState)listener).loggedIn = false;
        ((SessionState)listener).userStore.preferences.edit()
                .remove("USER_EMAIL")
                .commit();
        ((SessionState)listener).listener.onSessionError(message);
    }

    public final void completeLogin() {
        // Prefers the stored user over the one given to this task, which is used only when nothing
        // is stored.
        ZenrezoUser fromStore = userStore.getUser();
        if (fromStore == null) fromStore = this.user;
        ((SessionState)listener).user = fromStore;
        ((SessionState)listener).loggedIn = true;
        ((SessionState)listener).userStore.saveUser(fromStore);
        ((SessionState)listener).listener.onSessionReady();;
    }

    public void onLoginResponse(Object response) {
        JsonObject body = (JsonObject) response;
        String token = body.get("token").getAsString();
        this.user.token = token;
        // Recording the login time here is what lets run reuse this session for the next 12 hours.
        userStore.preferences.edit().putLong("LAST_LOGIN_DONE", System.currentTimeMillis()).apply();
        ((SessionState)listener).user = this.user;
        ((SessionState)listener).loggedIn = true;
        ((SessionState)listener).userStore.saveUser(this.user);
        ((SessionState)listener).listener.onSessionReady();;
    }

    @Override
    public void run() {
        long lastLogin = userStore.preferences.getLong("LAST_LOGIN_DONE", -1L);
        // A login younger than 12 hours is reused
        boolean canReuseLoginToken = (lastLogin != -1L) ? (System.currentTimeMillis() - lastLogin < 43200000) : false;
        // Only this user's own stored session is reused
        ZenrezoUser storedUser = userStore.getUser();
        // user has to be set before run; the email match ignores case.
        boolean sameUser = storedUser != null && user.email.equalsIgnoreCase(storedUser.email);

        if (canReuseLoginToken && sameUser) {
            completeLogin();
        } else {
            String output = "Last login done were at " + ((lastLogin != -1L) ? new Date(lastLogin) : "NEVER") + ". So do login";

            // The connectivity check reaches the Context through UserApiClient's contextProvider.
            ConnectivityManager cm = (ConnectivityManager) userApiClient.contextProvider.contextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

            if (isConnected) {
                Call<JsonObject> call = userApiClient.userApi.login(user.email, user.password);
                try {
                    Response<JsonObject> response = call.execute();
                    if (response.isSuccessful()) {
                        onLoginResponse(response.body());
                    } else {
                        int httpCode = response.code();
                        String httpMessage = response.message();
                        onLoginError(httpCode, httpMessage);
                    }
                } catch (IOException e) {
                    onLoginError(-1234, e.getMessage());
                }
            } else if (sameUser) {
                // When offline with a matching stored user, the session is restored from storage
                // even though the last login is older than 12 hours.
                completeLogin();
            } else {
                onLoginError(-1234, "No network connection");
            }
        }
    }
}
