/*
 * Every callback event logs and then calls WifiConnector.broadcastStatus(), so any change of the
 * followed network leads to a fresh status. The request flag alone decides whether WifiHelper is
 * also called.
 */
package es.midetec.flame.sdk.wificonnector;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Follows Wi-Fi networks for ssid. The permanent callback only re-broadcasts the status; the
 * request callback of a network specifier also binds the process to the granted network, and
 * unbinds or releases the request when it is lost or refused.
 */
public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback
{
    public final String ssid;
    /**
     * True only for the callback tied to a network request; it gates all three WifiHelper calls
     * below.
     */
    public final boolean request;

    public WifiNetworkCallback(String ssid, boolean request)
    {
        this.ssid = ssid;
        this.request = request;
    }

    @Override
    public void onAvailable(Network network)
    {
        Logger.info(String.format("[Network callback] available, target: %s", ssid));
        // Binding runs before broadcastStatus, so the status is recomputed after the binding has
        // changed.
        if (request) WifiHelper.bindToNetwork(network);
        WifiConnector.broadcastStatus();
    }

    @Override
    public void onLost(Network network)
    {
        Logger.info(String.format("[Network callback] lost, target: %s", ssid));
        if (request) WifiHelper.bindToNetwork(null);
        WifiConnector.broadcastStatus();
    }

    @Override
    public void onUnavailable()
    {
        Logger.warn(String.format("[Network callback] %s not available", ssid));
        if (request) WifiHelper.releaseRequest();
        WifiConnector.broadcastStatus();
    }
}
