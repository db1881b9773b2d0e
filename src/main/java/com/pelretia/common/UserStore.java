/*
 * Persists the current user as Gson JSON under "USER_DATA" and the logged-in email under
 * "USER_EMAIL". SdkCore creates it over the "COMMON_DATA" preferences, which the SCP store also
 * uses. Zenrezo.setToken removes both keys when it starts a token session.
 */
package com.pelretia.common;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class UserStore {
    public Gson gson;
    public SharedPreferences preferences;

    /**
     * Returns null when no user has been saved; otherwise the stored JSON is read a second time
     * and deserialized.
     */
    public ZenrezoUser getUser() {

        if (preferences.getString("USER_DATA", null) != null) {
            return gson.fromJson(preferences.getString("USER_DATA", null),
                    ZenrezoUser.class);
        } else {
            return null;
        }
    }

    public boolean isUserEmail(String userEmail) {
        final String userLoggedIn = preferences.getString(
                "USER_EMAIL", null);
        return userLoggedIn != null && userLoggedIn.equalsIgnoreCase(userEmail);
    }

    public UserStore(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    public void saveUser(ZenrezoUser user) {
        String json = gson.toJson(user, ZenrezoUser.class);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getUser in this process sees the new user immediately.
        preferences.edit().putString("USER_DATA", json).apply();
    }

    public void saveUserEmail(String username) {
        // commit writes synchronously before returning, unlike saveUser's apply.
        preferences.edit().putString(
                "USER_EMAIL", username).commit();
    }

}
