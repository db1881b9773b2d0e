/*
 * Guides the device onto one target Wi-Fi network using credentials fetched from a remote API,
 * keeping all state in static fields. getInstance must run first, because it stores the context
 * and creates the scheduler. initialize then validates the configuration, sets up the logger and
 * WifiHelper, sends the credentials request and schedules repeating scans. getStatus works out a
 * status from permissions, connectivity, credentials, Wi-Fi state, the current SSID and cached
 * scan results. broadcastStatus sends that status as a local broadcast, connectToWifi joins the
 * target with the stored credentials, and uninitialize cancels scanning and clears them.
 */
package es.midetec.flame.sdk.wificonnector;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class WifiConnector
{
    //region Fields
    //region Service state
    public static Boolean initialized = false;

    public static WeakReference<ApiClient> apiClient;

    private static ApiClient apiClientInstance;

    /**
     * Set by getInstance; initialize refuses to run while it is null, and checkPermissions, the
     * logger setup and broadcastStatus read the context through it.
     */
    public static WeakReference<Context> appContext;

    /**
     * Handle of the repeating scan job, kept so uninitialize can cancel it.
     */
    public static ScheduledFuture<?> scanTask;

    /**
     * Milliseconds after which broadcastStatus repeats an unchanged status; initialize sets it to
     * at least 5000, using 30000 when the configured value is lower.
     */
    public static int statusBroadcastGap;

    /**
     * Domain passed to WifiHelper.connect together with the credentials.
     */
    public static String trustedDomain;
    //endregion

    //region Target network
    public static String targetSsid;

    /**
     * When true, getStatus skips the scan-result check and scanNetworks returns at once, because a
     * hidden network does not advertise its SSID in scans.
     */
    public static boolean hiddenSsid;
    //endregion

    //region Fresh data obtained from the API
    public static CredentialsResponseListener apiCallback;

    /**
     * getStatus reports BAD_USR_CREDENTIALS and connectToWifi fails its null check while this is
     * null; uninitialize sets it back to null.
     */
    public static Credentials credentials;
    //endregion

    //region Status
    public static StatusState statusState;

    /**
     * Action of the local broadcast sent by broadcastStatus; the new WifiConnectorStatus travels
     * under the EXTRA_STATUS key.
     */
    public static final String WIFICONNECTOR_STATUS_CHANGE_ACTION = "es.midetec.flame.sdk.wificonnector.STATUS_CHANGE";

    public static final String WIFICONNECTOR_EXTRA_STATUS_STATUS = "es.midetec.flame.sdk.wificonnector.EXTRA_STATUS";

    public static final String WIFICONNECTOR_TRACE_LOG_ACTION = "es.midetec.flame.sdk.wificonnector.TRACE_LOG";

    public static final String WIFICONNECTOR_EXTRA_LOG_MESSAGE = "es.midetec.flame.sdk.wificonnector.EXTRA_MESSAGE";

    public static final String WIFICONNECTOR_EXTRA_LOG_LEVEL = "es.midetec.flame.sdk.wificonnector.EXTRA_LEVEL";

    public static final String WIFICONNECTOR_EXTRA_LOG_TIMESTAMP = "es.midetec.flame.sdk.wificonnector.EXTRA_TIMESTAMP";

    public static final String WIFICONNECTOR_EXTRA_LOG_STACK = "es.midetec.flame.sdk.wificonnector.EXTRA_STACK";//endregion

    //region Timers
    public static ScheduledExecutorService scheduler;

    /**
     * Run by the scheduler at the interval chosen in initialize.
     */
    public static final Runnable scanRunnable = WifiConnector::scanNetworks;
    //endregion
    //endregion

    //region Properties
    /**
     * Get SDK status of the configured SSID
     */
    public static WifiConnectorStatus getStatus()
    {
        // Permissions are checked before initialization, so an uninitialized SDK that lacks
        // permissions reports NO_PERMISSIONS.
        if (!checkPermissions()) return WifiConnectorStatus.NO_PERMISSIONS;
        if (!initialized) return WifiConnectorStatus.NOT_INITIALIZED;

        //Check internet connection
        if (!WifiHelper.isOnline()) return WifiConnectorStatus.NO_INTERNET;

        //Check credentials
        if (credentials == null) return WifiConnectorStatus.BAD_USR_CREDENTIALS;

        //Check WiFi
        Validator.require(WifiHelper.contextRef.get() != null, "WifiHelper not initialized");
        WifiManager wifiManager = WifiHelper.getWifiManager(WifiHelper.contextRef.get());
        WifiHelper.Status wifiStatus;
        if (wifiManager == null)
            wifiStatus = WifiHelper.Status.NO_DEVICE;
        else
        {
            int wifiState = wifiManager.getWifiState();
            if (wifiState == WifiManager.WIFI_STATE_ENABLED)
                wifiStatus = WifiHelper.Status.OK;
            else if (wifiState == WifiManager.WIFI_STATE_UNKNOWN)
                wifiStatus = WifiHelper.Status.UNKNOWN;
            else
                wifiStatus = WifiHelper.Status.DISABLED;
        }
        // OK matches no case and falls through to the connection checks.
        switch (wifiStatus)
        {
            case NO_DEVICE:
                return WifiConnectorStatus.NO_DEVICE;
            case UNKNOWN:
                return WifiConnectorStatus.UNKNOWN;
            case DISABLED:
                return WifiConnectorStatus.WIFI_DISABLED;
        }

        //Check if it is connected
        boolean isOnWifi = WifiHelper.isOnWifi();
        if (isOnWifi)
        {
            String currentSsid = WifiHelper.getCurrentSsid();
            // An empty name for the current network is reported as NOT_SUPPORTED instead of being
            // compared with the target.
            if (TextUtils.isEmpty(currentSsid))
                return WifiConnectorStatus.NOT_SUPPORTED;

            if (targetSsid.equals(currentSsid))
                return WifiConnectorStatus.CONNECTED;
        }

        //Get scanned ssids
        if (!hiddenSsid)
        {
            Validator.require(WifiHelper.contextRef.get() != null, "WifiHelper not initialized");
            Context context = WifiHelper.contextRef.get();
            ArrayList<String> scannedSsids = new ArrayList<>();
            // Reads the results of the last completed scan, which scanNetworks triggers on its
            // schedule; nothing here starts a new scan.
            for (ScanResult result : ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getScanResults())
                scannedSsids.add(result.SSID);

            boolean detected = false;
            for (String scannedSsid : scannedSsids)
            {
                if (scannedSsid.equals(targetSsid))
                {
                    detected = true;
                    break;
                }
            }
            // Example: if the target is missing from the cached results, the result is
            // NOTHING_TO_DO, even when the network is saved.
            if (!detected)
                return WifiConnectorStatus.NOTHING_TO_DO;
        }

        // Example: on another network with the target seen and already saved gives
        // SUGGEST_MEMO_CHANGE; off Wi-Fi with the target unsaved gives SUGGEST_CONNECT.
        if (isOnWifi)
            return WifiHelper.isSavedNetwork(targetSsid) ? WifiConnectorStatus.SUGGEST_MEMO_CHANGE : WifiConnectorStatus.SUGGEST_CHANGE;
        else
            return WifiHelper.isSavedNetwork(targetSsid) ? WifiConnectorStatus.SUGGEST_MEMO_CONNECT : WifiConnectorStatus.SUGGEST_CONNECT;
    }
    //endregion

    //region Operations

    /**
     * Initialize SDK
     * @param configuration SDK configuration
     * @return Result
     */
    public static boolean initialize(Configuration configuration)
    {
        Validator.require(!initialized, "SDK already initialized");
        // appContext is set only by getInstance, so initialize cannot run before the startup
        // initializer.
        Objects.requireNonNull(appContext, "Startup Entry not initialized");

        //0.1. Validate configuration
        //Check LogLevel
        String[] logLevels = new String[] {"none", "error", "info", "debug"};
        boolean validLevel = false;
        // Matching is exact and case-sensitive, so "Info" is rejected; a null LogLevel fails at
        // the equals call.
        String level = configuration.LogLevel;
        for (String logLevel : logLevels) {
            if (level.equals(logLevel))
            {
                validLevel = true;
                break;
            }
        }
        if (!validLevel)
            throw new IllegalArgumentException(level + " is not supported for LogLevel. Allowed: " + Arrays.toString(logLevels));

        //Check other required params
        Validator.require(configuration.FlameAPIBaseUrl, "FlameAPIBaseUrl is required");
        Validator.require(configuration.FlameAPIKey, "FlameAPIKey is required");
        Validator.require(configuration.TargetSSID, "Target SSID is required");
        Validator.require(configuration.UserId, "User ID is required");
        Validator.require(configuration.OrganizationId, "Organization ID is required");

        //0.2. Setup state
        statusState = new StatusState();
        // The state is created before the permission check, so it exists even when initialize
        // returns false.
        statusState.status = WifiConnectorStatus.UNKNOWN;
        statusState.lastChanged = new Date(Long.MIN_VALUE);

        //1. Check permission to continue
        boolean permissionsGranted = checkPermissions();
        // Returns false with initialized still false, so the call can be repeated once permissions
        // are granted; nothing below has run.
        if (!permissionsGranted) return initialized;

        //2. Setup Logger
        Context context = appContext.get();
        String loggerLevel = configuration.LogLevel;
        synchronized (Logger.class)
        {
            Logger.context = new WeakReference<>(context);
            // Maps the validated level string to 0 through 3; the message below is logged only
            // when the level is at least 2.
            switch (loggerLevel)
            {
                case "info":
                    Logger.level = 2;
                    break;
                case "none":
                    Logger.level = 0;
                    break;
                case "debug":
                    Logger.level = 3;
                    break;
                case "error":
                    Logger.level = 1;
                    break;
            }
            String message = String.format("Logger initialized. Level: %s", loggerLevel);
            synchronized (Logger.class)
            {
                if (Logger.level >= 2) Logger.log(2, message, null);
            }
        }

        //3. Set object references
        WifiHelper.initialize(appContext.get(), configuration.TargetSSID, configuration.UseNetworkSpecifier);
        targetSsid = configuration.TargetSSID;
        hiddenSsid = configuration.IsHiddenSSID;
        apiCallback = new CredentialsResponseListener();
        // The ApiClient is kept by a static field and exposed through a WeakReference.
        apiClientInstance = new ApiClient(appContext.get(), configuration.FlameAPIBaseUrl, configuration.FlameAPIKey);
        apiClient = new WeakReference<>(apiClientInstance);

        //4. Send request
        apiClient.get().request(configuration.UserId, configuration.OrganizationId, apiCallback);

        initialized = true;

        //region Schedule jobs
        int scanWords = configuration.DelayIterationsScanWifi;
        // Values under 5000 ms are replaced, not clamped: 3000 becomes 60000, while 5000 stays
        // 5000.
        if (scanWords < 5000) scanWords = 60000;
        int sendStatus = configuration.GapBetweenStatusBroadcast;
        // The same rule with a different default: 2000 becomes 30000, while 8000 is kept.
        if (sendStatus < 5000) sendStatus = 30000;
        statusBroadcastGap = sendStatus;

        //Fall back to the default domain when none is configured
        if (TextUtils.isEmpty(configuration.TrustedDomainEAP))
            trustedDomain = "securelogin.acme.example";
        else
            trustedDomain = configuration.TrustedDomainEAP;

        //Scan Wifi networks
        int startDelay = 5000;//ms
        // The first scan runs after 5 s and then every scanWords ms, on the scheduler created by
        // getInstance.
        scanTask = scheduler.scheduleAtFixedRate(scanRunnable, startDelay, scanWords, TimeUnit.MILLISECONDS);

        Logger.info(String.format(Locale.US, "SDK Service scheduled with starting time in: %dms. Delay: %dms", startDelay, scanWords));

        //endregion
        return initialized;
    }

    /**
     * Get instance
     * @return WifiConnector instance
     */
    public static WifiConnector getInstance(Context context)
    {
        // Each call replaces the stored context and creates a new scheduler; the returned object
        // holds no state of its own, since every field is static.
        appContext = new WeakReference<>(context);
        scheduler = Executors.newScheduledThreadPool(0);
        return new WifiConnector();
    }

    /**
     * Invoke the API for the given user and organization
     */
    public static void sendTest(String userId, String organizationId, OnAPIResponseReceivedListener listener)
    {
        Validator.require(initialized, "SDK not initialized");

        // Sends the same request as initialize, but with ids and a listener supplied by the caller
        // instead of apiCallback.
        apiClient.get().request(userId, organizationId, listener);
    }

    /**
     * Tries to connect to target WiFi
     * @return True if success, false otherwise
     */
    public static boolean connectToWifi()
    {
        Validator.require(initialized, "SDK not initialized");
        Objects.requireNonNull(credentials, "No credentials obtained from Acme API");

        // Returns whatever WifiHelper.connect reports, using the target, hidden flag and trusted
        // domain fixed in initialize.
        return WifiHelper.connect(targetSsid, credentials.password, credentials.username, trustedDomain, hiddenSsid);
    }

    /**
     * Clean up SDK
     * @return result
     */
    public static boolean uninitialize()
    {
        if (!initialized) return false;

        // Passing true lets a scan that is already running be interrupted.
        scanTask.cancel(true);
        apiCallback = null;

        credentials = null;

        WifiHelper.release();

        initialized = false;
        return true;
    }
    //endregion

    //region Util methods
    public static synchronized void broadcastStatus()
    {
        if (!initialized) return;

        Date now = new Date();
        WifiConnectorStatus status = getStatus();
        // Example: with a gap of 30000, an unchanged status last sent 31000 ms ago is broadcast
        // again, while one sent 10000 ms ago is skipped; any change is sent at once.
        boolean shouldBroadcast = status != statusState.status ||
                TimeUnit.MILLISECONDS.toMillis(now.getTime() - statusState.lastChanged.getTime()) > statusBroadcastGap;

        if (shouldBroadcast)
        {
            Intent intent = new Intent(WifiConnector.WIFICONNECTOR_STATUS_CHANGE_ACTION);
            intent.putExtra(WifiConnector.WIFICONNECTOR_EXTRA_STATUS_STATUS, status);
            statusState.status = status;
            // This records the last broadcast time, not only the last change, so repeats of one
            // status are spaced by the gap.
            statusState.lastChanged = now;
            LocalBroadcastManager.getInstance(appContext.get()).sendBroadcast(intent);
        }
    }

    public static void scanNetworks()
    {
        // Hidden networks never appear in scan results, so requesting a scan would not help.
        if (hiddenSsid) return;

        //Skip scanning while connected to the target network
        if (statusState != null && statusState.status == WifiConnectorStatus.CONNECTED) return;

        Logger.info("SDK Service: START scanning Wifi Networks...");
        Validator.require(WifiHelper.contextRef.get() != null, "WifiHelper not initialized");
        WifiManager wifiManager = WifiHelper.getWifiManager(WifiHelper.contextRef.get());
        // startScan only requests a scan; getStatus picks up the results later through
        // getScanResults.
        if (wifiManager != null) wifiManager.startScan();
    }

    public static boolean checkPermissions()
    {
        // All six permissions must be granted; a single denial makes getStatus report
        // NO_PERMISSIONS and initialize return false.
        return appContext.get().checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                appContext.get().checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED &&
                appContext.get().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                appContext.get().checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED &&
                appContext.get().checkSelfPermission(Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                appContext.get().checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
    //endregion

    //region Inner classes
    public static final class StatusState {
        /**
         * The last status broadcast and when it was sent, compared by broadcastStatus; initialize
         * seeds it with UNKNOWN.
         */
        public WifiConnectorStatus status;
        public Date lastChanged;
    }
    public static final class Credentials {
        /**
         * Username and password handed to WifiHelper.connect by connectToWifi.
         */
        public String username;
        public String password;
    }
    //endregion
}
