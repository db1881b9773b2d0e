/*
 * Stores the user and password from a successful API response as WifiConnector's static
 * credentials and announces the change. A failed response is only logged and leaves any earlier
 * credentials in place.
 */
package es.midetec.flame.sdk.wificonnector;

public final class CredentialsResponseListener implements OnAPIResponseReceivedListener {

    @Override
    public final void onResponseReceived(APIModelAPIResponse apIModelAPIResponse) {
        if (apIModelAPIResponse.success) {
            String str2 = apIModelAPIResponse.data.user;
            String str3 = apIModelAPIResponse.data.pass;
            // A new Credentials object replaces the old one and is filled before broadcastStatus,
            // so the broadcast sees both values.
            WifiConnector.credentials = new WifiConnector.Credentials();
            WifiConnector.credentials.username = str2;
            WifiConnector.credentials.password = str3;
            WifiConnector.broadcastStatus();
            Object[] objArr = {apIModelAPIResponse.data.user};
            String format = String.format("[API Receiver] User credentials obtained: %s", objArr);
            synchronized (Logger.class) {
                if (Logger.level >= 2) {
                    Logger.log(2, format, null);
                }
            }
        } else {
            Object[] objArr2 = {apIModelAPIResponse.error};
            Logger.warn(String.format("[API Receiver] Error obtaining user credentials: %s", objArr2));
        }
    }
}
