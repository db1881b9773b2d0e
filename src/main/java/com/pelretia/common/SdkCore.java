/*
 * Builds and holds the SDK's shared objects from an application context and a secret: the stores,
 * a thread-pool scheduler, a Base64 auth header, an OkHttp client with an auth interceptor, the
 * SCP API client and the SCP sync handler. The constructor order matters. The stores and the
 * header come first because ClientContext and the download task need them, and the HTTP client
 * must exist before the API client. createSession later builds a SessionState whose user tasks
 * share this scheduler and HTTP client. A static instance lets Zenrezo.init and CronGetScpWorker
 * use one core per process.
 */
package com.pelretia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provides the SDK components and creates user sessions
 *
 */
public final class SdkCore {
    /**
     * A single Gson shared by every store; it is created on first use by getGson.
     */
    public static Gson gson;
    public ContextHolder contextHolder;
    public ServiceRegistry serviceRegistry;
    public ScpPreferences scpStore;
    public UserStore userStore;
    public TaskScheduler headerProvider;
    public ContextProvider storage;
    public ScpSyncHandler licenseScheduler;
    public ScpApiClient apiClient;
    public ClientContext licenseManager;
    public OkHttpClient httpClient;
    public final Context context;
    /**
     * Process-wide singleton, assigned by Zenrezo.init or CronGetScpWorker. This constructor does
     * not set it.
     */
    public static SdkCore instance;

    public SdkCore(Context appContext, final String secret) {
        this.context = appContext;

        SharedPreferences sharedPreferences = this.context.getSharedPreferences(
                "COMMON_DATA", Context.MODE_PRIVATE);

        // Reusing an existing store makes this core and the worker operate on the same
        // ScpPreferences object.
        if (ScpPreferences.instance == null) {
            ScpPreferences.instance = new ScpPreferences(sharedPreferences, getGson());
        }
        scpStore = ScpPreferences.instance;
        userStore = new UserStore(sharedPreferences, getGson());

        headerProvider = new ThreadPoolScheduler();

        // If the lookup fails the package name becomes "", so the header encodes only ":" followed
        // by the secret.
        String packageName;
        try {
            packageName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("CMN-Provider", e.getMessage());
            packageName = "";
        }

        // For example, package "com.example.app" and secret "abc" give "com.example.app:abc",
        // which is Base64-encoded without line breaks because of NO_WRAP; getBytes uses the
        // platform default charset.
        String app_id_plus_secret = packageName + ":" + secret;
        final String auth_header = Base64.encodeToString(app_id_plus_secret.getBytes(),
                Base64.NO_WRAP);

        // versionName stays null if the lookup fails, and ClientContext receives that null.
        String versionName = null;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(); // NOSONAR
        }

        // ClientContext gets the same auth header and stores. It is reused by AuthContext below
        // and by the lazily built ServiceRegistry.
        licenseManager = new ClientContext(context, versionName, auth_header, userStore, scpStore);

        AuthContext authContext = new AuthContext(auth_header, licenseManager);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // AuthInterceptor is added before the logging interceptor, so any logging would see the
        // request after the auth interceptor has handled it.
        httpClientBuilder.addInterceptor(new AuthInterceptor(authContext));

        // HTTP traffic is not logged, so the auth header never reaches the log
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        httpClientBuilder.addInterceptor(logging);

        httpClient = httpClientBuilder.build();

        // The base endpoint comes from the SERVER_URL string resource.
        final String endpoint = context.getString(ResourceIds.SERVER_URL);

        apiClient = new ScpApiClient(endpoint, httpClient);

        storage = new ContextProvider(context);

        // The sync handler's download task uses the same store, interval resource, API client and
        // scheduler as the one CronGetScpWorker builds.
        licenseScheduler = new ScpSyncHandler(new ScpDownloadTask(scpStore,
                this.context.getResources().getInteger(LibraryResourceIds.license_interval_refresh),
                apiClient, headerProvider), scpStore);

        contextHolder = new ContextHolder(context);
    }

    /**
     * Expects a remote SCP to have been saved already, because the user API endpoint is read from
     * it. Zenrezo.setUser only calls this from onScpReady.
     */
    public SessionState createSession(final ZenrezoUser user) {
        // API client for the endpoint of the stored SCP
        final UserApiClient apiClient =
                new UserApiClient(scpStore.getRemoteScp().endpoint, httpClient, storage);

        return new SessionState(contextHolder,
                userStore,
                new UserLoginTask(headerProvider, userStore, apiClient),
                new UserSetTask(headerProvider, apiClient),
                new UserPasswordTask(headerProvider, apiClient),
                new UserIdTask(headerProvider, apiClient),
                user);
    }

    /**
     * Lazily creates the shared Gson. The constructor and CronGetScpWorker both obtain it through
     * this method.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Built once per core. closeUserSession only drops Zenrezo's reference and clears its
     * services, so the next session gets this same registry object back.
     */
    public ServiceRegistry getServiceRegistry() {
        if (serviceRegistry == null) {
            serviceRegistry = new ServiceRegistry(scpStore, licenseManager);
        }
        return serviceRegistry;
    }
}
