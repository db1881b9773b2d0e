/*
 * Wraps one ConnectivityManager, given at construction, in a public final field that readers take
 * straight from the object.
 */
package com.zenrezo.core.data.utils;

import android.net.ConnectivityManager;

/**
 * Holds the system ConnectivityManager that TaoRepositoryImpl reads the active network from.
 */
public class ConnectivityHelper {
    public final ConnectivityManager connectivityManager;

    public ConnectivityHelper(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }
}
