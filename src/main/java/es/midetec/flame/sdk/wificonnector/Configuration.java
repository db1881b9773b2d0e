/*
 * Plain holder of public, mutable fields with no defaults of its own. Strings start as null, both
 * flags as false and both millisecond values as 0 until the caller sets them before handing the
 * object over.
 */
package es.midetec.flame.sdk.wificonnector;

/**
 * Settings handed to WifiConnector.initialize().
 */
public class Configuration
{
    public String TargetSSID;
    public boolean IsHiddenSSID;
    public String UserId;
    public String OrganizationId;
    public String FlameAPIBaseUrl;
    public String FlameAPIKey;
    /**
     * One of "none", "error", "info" or "debug".
     */
    public String LogLevel;
    public boolean UseNetworkSpecifier;
    /**
     * Period of the Wi-Fi scan in ms.
     */
    public int DelayIterationsScanWifi;
    /**
     * Minimum time in ms before an unchanged status is broadcast again.
     */
    public int GapBetweenStatusBroadcast;
    /**
     * Domain the EAP server certificate must match.
     */
    public String TrustedDomainEAP;
}
