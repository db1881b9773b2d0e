/*
 * Converts the outcome of one asynchronous HTTP call into an APIModelAPIResponse and passes it to
 * the listener given at construction. A transport failure keeps the throwable's message as the
 * error. Successful callbacks are sorted by status code, and the response body is parsed with
 * Gson.
 */
package es.midetec.flame.sdk.wificonnector;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

public final class ApiResponseHandler extends AsyncHttpResponseHandler {
    public final OnAPIResponseReceivedListener listener;

    public ApiResponseHandler(OnAPIResponseReceivedListener onAPIResponseReceivedListener) {
        super();
        this.listener = onAPIResponseReceivedListener;
    }

    @Override
    public final void onFailure(int i, Header[] dVarArr, byte[] bArr, Throwable th) {
        String format = String.format("[API client] error doing request: %s", th.getMessage());
        Logger.error(format, Log.getStackTraceString(th));
        APIModelAPIResponse apIModelAPIResponse = new APIModelAPIResponse();
        apIModelAPIResponse.success = false;
        // The error text is the throwable's message, which can be null.
        apIModelAPIResponse.error = th.getMessage();
        this.listener.onResponseReceived(apIModelAPIResponse);
    }

    @Override
    public final void onRetry(int i) {
        Logger.info(String.format(Locale.US, "[API client] retrying request, retry: %d", Integer.valueOf(i)));
    }

    @Override
    public final void onSuccess(int i, Header[] dVarArr, byte[] bArr) {
        APIModelAPIResponse apIModelAPIResponse = new APIModelAPIResponse();
        Logger.info(String.format(Locale.US, "[API client] received response, status: %d", Integer.valueOf(i)));
        // 201 counts as success, like 200. The body is decoded with the platform default charset
        // and must map onto APIModelOkResponse.
        if (i == 200 || i == 201) {
            apIModelAPIResponse.success = true;
            apIModelAPIResponse.data = new Gson().fromJson(new String(bArr), APIModelOkResponse.class);
        } else if (i == 401) {
            apIModelAPIResponse.success = false;
            apIModelAPIResponse.error = "Unauthorized";
        } else {
            // Any other status is parsed as APIModelKoResponse. For example, status 204 with error
            // "x" yields "Unknown. Status: 204. Error: x".
            APIModelKoResponse aPIModelKoResponse = new Gson().fromJson(new String(bArr), APIModelKoResponse.class);
            apIModelAPIResponse.success = false;
            Locale locale = Locale.US;
            Object[] objArr = new Object[2];
            objArr[0] = Integer.valueOf(i);
            objArr[1] = aPIModelKoResponse.error;
            apIModelAPIResponse.error = String.format(locale, "Unknown. Status: %d. Error: %s", objArr);
        }
        this.listener.onResponseReceived(apIModelAPIResponse);
    }
}
