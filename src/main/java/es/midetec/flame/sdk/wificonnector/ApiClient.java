/*
 * Requests the RADIUS user entry for an identifier from an HTTP API and passes the result to an
 * OnAPIResponseReceivedListener. The constructor sets the base URL, timeouts and headers once on a
 * single AsyncHttpClient, and every request reuses them. When WifiHelper reports a connection,
 * request posts a JSON body and ApiResponseHandler turns the HTTP outcome into an
 * APIModelAPIResponse. Otherwise ResponseTask returns a prebuilt failure through AsyncTask.
 * WifiHelper.initialize has to run before request, because the online check reads its context.
 */
package es.midetec.flame.sdk.wificonnector;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.HttpEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class ApiClient {
    public final AsyncHttpClient httpClient;
    public final Context context;
    public final String baseUrl;

    public ApiClient(Context context, String str, String str2) {
        this.context = context;
        // Drops one trailing slash so the appended path, which starts with "/", gives a single
        // separator: "base/" becomes "base", while "base//" becomes "base/".
        if (str.endsWith("/")) {
            this.baseUrl = str.substring(0, str.length() - 1);
        } else {
            this.baseUrl = str;
        }
        this.httpClient = new AsyncHttpClient();
        // Connect timeout
        this.httpClient.setConnectTimeout(5000);
        // Response timeout
        this.httpClient.setResponseTimeout(10000);
        // Retry handler
        this.httpClient.setMaxRetriesAndTimeout(0, 2000);
        this.httpClient.addHeader("X-Requested-With", "XMLHttpRequest");
        this.httpClient.addHeader("Cache-Control", "no-cache");
        String format = String.format("ApiKey %s", str2);
        // Every request carries the key as "ApiKey <key>" in the Authorization header.
        this.httpClient.addHeader("Authorization", format);
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).setTimeZone(TimeZone.getTimeZone("GMT"));
        Logger.info("[API client] created");
    }

    public final void request(String str, String str2, OnAPIResponseReceivedListener onAPIResponseReceivedListener) {
        // Fails at once on a null listener, before either branch, because both branches end by
        // calling it.
        Objects.requireNonNull(onAPIResponseReceivedListener, "Handler is required");
        if (WifiHelper.isOnline()) {
            ApiResponseHandler apiResponseHandler = new ApiResponseHandler(onAPIResponseReceivedListener);
            // %S prints the organization in upper case in this log line only; the URL below uses
            // it unchanged.
            Logger.info(String.format(Locale.US, "[API client] doing request: [Organization: %S] { identifier:\"%s\" }", str2, str));
            JsonRequestParams params = new JsonRequestParams();
            params.put("identifier", str);
            HttpEntity entity = params.getEntity(apiResponseHandler);
            try {
                // Posts {"identifier": str} to <baseUrl>/organizations/<org>/radius/users. An
                // exception thrown here is only logged, so the listener gets no call in that case.
                this.httpClient.post(this.context, String.format("%s%s", this.baseUrl, String.format("/organizations/%s/radius/users", str2)), entity, "application/json;charset=UTF-8", apiResponseHandler);
            } catch (Exception e) {
                Logger.error(String.format("[API Client] error performing request. Error: %s", e.getMessage()), Log.getStackTraceString(e));
            }
            return;
        }
        APIModelAPIResponse response = new APIModelAPIResponse();
        response.success = false;
        response.error = "Not connected to internet";
        // The offline failure goes through ResponseTask rather than a direct call, so the listener
        // runs after request has returned, not inside it.
        new ResponseTask(onAPIResponseReceivedListener).execute(response);
    }

    public static final class ResponseTask extends AsyncTask<APIModelAPIResponse, Integer, APIModelAPIResponse> {
        public final OnAPIResponseReceivedListener listener;

        public ResponseTask(OnAPIResponseReceivedListener onAPIResponseReceivedListener) {
            this.listener = onAPIResponseReceivedListener;
        }

        @Override
        public final APIModelAPIResponse doInBackground(APIModelAPIResponse[] apIModelAPIResponseArr) {
            try {
                // Waits 150 ms on the background thread before handing the response back. An
                // interrupt is only logged, and the response is still returned.
                Thread.sleep(150);
            } catch (InterruptedException e) {
                Logger.error("[API client] error changing thread", Log.getStackTraceString(e));
            }
            return apIModelAPIResponseArr[0];
        }

        @Override
        public final void onPostExecute(APIModelAPIResponse apIModelAPIResponse) {
            APIModelAPIResponse apIModelAPIResponse2 = apIModelAPIResponse;
            super.onPostExecute(apIModelAPIResponse2);
            // onPostExecute runs on the main thread, so the offline failure reaches the listener
            // there.
            this.listener.onResponseReceived(apIModelAPIResponse2);
        }
    }
}
