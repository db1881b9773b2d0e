/*
 * Answers from the active network alone. The static check takes its own context and does not read
 * the field.
 */
package com.pelretia.salida;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network.
 */
public class ConnectivityHelper {
    public final Context context;

    public ConnectivityHelper(Context context) {
        this.context = context;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected, and
        // neither throws.
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }
}
