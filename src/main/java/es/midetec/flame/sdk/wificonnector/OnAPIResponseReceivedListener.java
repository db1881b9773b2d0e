/*
 * Callback that receives one parsed credentials response object per call.
 */
package es.midetec.flame.sdk.wificonnector;

public interface OnAPIResponseReceivedListener
{
    void onResponseReceived(APIModelAPIResponse response);
}
