/*
 * Builds the Retrofit service lazily from the session's current URL, key and agent, caches it in a
 * static field, and wraps each call: execute synchronously, turn a non-2xx answer into an
 * exception, return the body. The shared instance comes from getInstance; create only drops the
 * cached service, so the next getService rebuilds it for whatever session is current. Every
 * request also passes the session's token as a parameter.
 */
package com.pelretia.salida;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Salida API for the current user: base URL, key and user agent come from the service token
 * that SessionManager decoded; requests carry AuthHeaderInterceptor's headers, and
 * ErrorInterceptor turns error answers into exceptions.
 */
public class ApiClient extends SalidaApiClient {
    /**
     * Set once by getInstance; create does not replace it.
     */
    public static ApiClient instance;
    /** The service built for the current user; dropped when the user changes. */
    public static TrackingService restService;

    public final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Synchronized on the class, so two first calls can't build two instances.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    /** A client for the current user: the service is built again from the session's token. */
    public static ApiClient create(Context context) {
        // The service is static, so dropping it here makes every ApiClient rebuild it on its next
        // getService.
        restService = null;
        // Keeps the application context, so a client doesn't hold on to an activity.
        return new ApiClient(context.getApplicationContext());
    }

    @Override
    public synchronized TrackingService getService() {
        // Built on first use, not in the constructor, so a client can exist before the session has
        // a URL.
        if (restService == null) {
            SessionManager session = SessionManager.getInstance(context);
            // Without a URL no service can be built; getBuildings reports this exception as a
            // LocationException, and the other calls pass it on unwrapped.
            if (session.apiBaseUrl == null) {
                throw new IllegalStateException("No Salida session: the service token gave no API URL");
            }
            // AuthHeaderInterceptor runs first, adding the key and agent before ErrorInterceptor
            // sees the exchange.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AuthHeaderInterceptor(new ConfigEntry(session.userKey, session.userAgent, context)))
                    .addInterceptor(new ErrorInterceptor(context))
                    .build();
            restService = new Retrofit.Builder()
                    .baseUrl(session.apiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(TrackingService.class);
        }
        return restService;
    }

    public TrackingService getApi() {
        return getService();
    }

    public TrackingService getRestService() {
        return getService();
    }

    /** The user's service token. */
    @Override
    public String getToken() {
        // Read from the session on every call, so a new user's token is used at once.
        return SessionManager.getInstance(context).userId;
    }

    public String getUserId() {
        return getToken();
    }

    /**
     * Any non-2xx status throws with its code and message, e.g. "HTTP 404 Not Found"; a success
     * with no body returns null.
     */
    private static <T> T body(Response<T> response) throws IOException {
        if (!response.isSuccessful()) {
            throw new NetworkIoException("HTTP " + response.code() + " " + response.message());
        }
        return response.body();
    }

    public List<BuildingNetEntity> getBuildings(String cp) throws LocationException {
        try {
            // Runs synchronously on the calling thread, so callers must be off the main thread.
            return body(getService().getBuildings(getToken(), cp).execute());
        } catch (IOException | RuntimeException e) {
            // Network, HTTP status and setup failures all arrive here as one LocationException
            // that keeps the cause.
            throw new LocationException("Error getting buildings", e);
        }
    }

    public void uploadSamples(long sessionId, String sessionKey, List<TrackingSampleWifiNet> samples) throws IOException {
        // The samples go as one JSON text produced by Gson, not as a JSON body; the answer body is
        // discarded.
        body(getService().uploadSamples(getToken(), sessionId, sessionKey, new Gson().toJson(samples)).execute());
    }

    public JsonObject getLocation(long sessionId, List<TrackingSampleWifiNet> samples) throws IOException {
        // The samples go in the same JSON-text form; returns the service's answer as parsed JSON.
        return body(getService().getLocation(getToken(), sessionId, new Gson().toJson(samples)).execute());
    }

    public void uploadLogFile(File file, String type) throws IOException {
        // A multipart part named file that carries the file's name and its content as text/plain.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("text/plain"), file));
        body(getService().uploadLogFile(getToken(), part, type).execute());
    }
}
