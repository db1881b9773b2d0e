/*
 * Fourteen fixed states with no fields or behaviour of their own; adding one widens the set that
 * status broadcast receivers can get.
 */
package es.midetec.flame.sdk.wificonnector;

/**
 * Status of the target network, sent as the EXTRA_STATUS of the STATUS_CHANGE broadcast.
 */
public enum WifiConnectorStatus
{
    CONNECTED,
    NOT_INITIALIZED,
    NO_PERMISSIONS,
    NO_INTERNET,
    BAD_USR_CREDENTIALS,
    NO_DEVICE,
    UNKNOWN,
    WIFI_DISABLED,
    NOT_SUPPORTED,
    NOTHING_TO_DO,
    SUGGEST_CHANGE,
    SUGGEST_MEMO_CHANGE,
    SUGGEST_CONNECT,
    SUGGEST_MEMO_CONNECT
}
