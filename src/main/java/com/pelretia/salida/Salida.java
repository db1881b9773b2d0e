/*
 * Public entry point of the location SDK. initialize() records whether location permission is
 * granted and compares that with the flag saved last time to decide on a forced reload. It then
 * creates or refreshes the static instance, registers it with Zenrezo, and reports permission and
 * provider status to the server. onServiceEnabled builds the SalidaImpl and stores the
 * configuration; several public methods throw IllegalStateException while that impl is null.
 * onUserSessionClosed tears everything down and clears both impl and instance.
 */
package com.pelretia.salida;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.pelretia.common.Zenrezo;
import com.pelretia.common.ZenrezoService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Location service registered with Zenrezo under the identifier "loc". It keeps one static
 * instance and stores its state in the "salida_prefs" preferences.
 */
public final class Salida extends ZenrezoService {

    /**
     * Accuracy of the providers enabled when the two-argument constructor ran; it stays null for
     * instances built with the single-context constructor.
     */
    public ProvidersAccuracy providersAccuracy;
    /**
     * Set by onServiceEnabled and cleared by onUserSessionClosed; setWifiAutoEnableActive,
     * shouldBeDetectedInside, getLocationZone and getBuildings refuse to run while it is null.
     */
    public SalidaImpl impl;

    /**
     * Shared instance; initialize, createInstance and initSalida set or replace it, and
     * onServiceNotAvailable and onUserSessionClosed clear it.
     */
    public static Salida instance;
    public Context appContext;
    /**
     * Result of the permission check made by the most recent initialize call.
     */
    public static boolean locationPermission;
    /**
     * True when initialize finds permission granted now but the saved flag says it was denied
     * before; it forces a new instance and a Zenrezo re-init.
     */
    public static boolean forceReload;

	/**
	 * Creates the Salida service bound to the application context.
	 *
	 * @param context A Context whose application context is kept by Salida.
	 * @param listener A {@link SalidaEventListener} to receive event callbacks.
	 */
	public Salida(Context context, SalidaEventListener listener) {
		// Only the application context is kept, so the instance does not hold on to an Activity
		// that is passed in.
		appContext = context.getApplicationContext();
		// The listener lives on the shared InOutNotifier, so every Salida instance reports to
		// whichever listener was set last.
		InOutNotifier.getInstance().eventListener = listener;
		// Snapshot taken once at construction; the static getEnabledLocationProvidersAccuracy
		// computes a fresh value instead.
		providersAccuracy = LocationUtils.getProvidersAccuracy(LocationUtils.getEnabledProviders(context));
	}

    public static void initialize(final Context context, SalidaEventListener eventListener) {


        // Without permission the saved flag becomes false, so the next initialize that has
        // permission sees false and forces a reload.
        if(!LocationUtils.hasLocationPermission(context)){
            locationPermission = false;
            forceReload = false;
            SharedPreferences salidaPrefs = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
            salidaPrefs.edit()
                    .putBoolean("location_permission_granted",false)
                    .apply();
            Logger.e("SLD-Iface", "Location permission is denied. " +
                    "All services related with location will be unavailable until location permission is granted");
        }else{
            final SharedPreferences salidaPrefs = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
            // The default of true means a first run with permission granted does not force a
            // reload.
            if(salidaPrefs.getBoolean("location_permission_granted",true)){
                forceReload = false;
            }else{
                forceReload = true;
                Logger.e("SLD-Iface", "Force reload all services because location permission has been granted and previously was not");
            }
            locationPermission = true;
            salidaPrefs.edit()
                    .putBoolean("location_permission_granted",true)
                    .apply();
        }

        // There are three outcomes. With no instance yet, one is created and initialised with the
        // current forceReload. With an existing instance and forceReload set, the instance is
        // replaced and re-initialised with true. Otherwise, and only when permission is granted,
        // the listener is refreshed and notifyCreated runs. Without permission, an existing
        // instance keeps its old listener.
        if (instance == null) {
            Logger.e("SLD-Iface", "There is no instance, create it");
            instance = new Salida(context, eventListener);
            Zenrezo.initService(instance, forceReload);
        } else {
            Logger.e("SLD-Iface", "There is an instance, return it");
            if(forceReload) {
                instance = new Salida(context, eventListener);
                Zenrezo.initService(instance, true);
            } else if(locationPermission) {
                InOutNotifier.getInstance().eventListener = eventListener;
                // notifyCreated reads impl.cronWorker, so this path relies on onServiceEnabled
                // having set impl on the existing instance.
                instance.notifyCreated();
            }
        }

        // Runs on every initialize, whatever the permission outcome was.
        LocationUtils.triggerThrottledSync(context,"SDK BIND");


        Logger.d("SLD-Iface", "Salida. Location Providers changed");
        boolean enabledOrNoProvidersAccuracy;
        boolean enabledOrNoProvidersAccuracyBackground;
        ProvidersAccuracy current = LocationUtils.getProvidersAccuracy(LocationUtils.getEnabledProviders(context));
        // From Android 10 (Q), background location is a separate permission and is checked
        // directly; on older versions the foreground check stands for both.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            enabledOrNoProvidersAccuracy=LocationUtils.hasLocationPermission(context);
            enabledOrNoProvidersAccuracyBackground=context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }else{
            enabledOrNoProvidersAccuracyBackground=LocationUtils.hasLocationPermission(context);
            enabledOrNoProvidersAccuracy=enabledOrNoProvidersAccuracyBackground;
        }
        Logger.d("SLD-Iface","Salida. Location Providers status "+current+" , and locationPermission: "+enabledOrNoProvidersAccuracy );

        String locationProvidersAccuracy = current.toString();
        SharedPreferences prefs = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("provider_accuracy", locationProvidersAccuracy)
                .apply();
        // The ServiceLocator is created lazily; its database supplies the ServiceConfig used to
        // send the status.
        if (ServiceLocator.instance == null) {
            ServiceLocator.instance = new ServiceLocator(context);
        }
        ServiceLocator locator = ServiceLocator.instance;
        String currentAccuracy = LocationUtils.getProvidersAccuracy(LocationUtils.getEnabledProviders(context)).toString();
        Subscriptions.empty();
        LocationStatusSubscriber statusSubscriber = new LocationStatusSubscriber(enabledOrNoProvidersAccuracy, context);
        ServiceConfig serviceConfig = locator.database.create();
        // The status upload runs on the io scheduler, RxErrorLogger logs any error first, and
        // LocationStatusSubscriber handles the result on the main thread.
        Observable.create(new SendStatusOnSubscribe(serviceConfig, enabledOrNoProvidersAccuracy,
                        enabledOrNoProvidersAccuracyBackground, currentAccuracy))
                .subscribeOn(Schedulers.io())
                .doOnError(new RxErrorLogger())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusSubscriber);
    }

    /**
     * Tells the listener that this instance exists, then queues an UpdateLocationBuildingTask on
     * the state machine's executor. cronWorker is null when permission was recorded as missing
     * when SalidaImpl was constructed, and in that case nothing is queued.
     */
    public final void notifyCreated() {
        SalidaEventListener listener = InOutNotifier.getInstance().eventListener;
        if (listener != null) {
            listener.onInstanceCreated(this);
        }
        LocationStateMachine worker = impl.cronWorker;
        if (worker != null) {
            TaskExecutor executor = worker.executor;
            executor.submit(new UpdateLocationBuildingTask(executor.stateHolder), true);
        }
    }

    /**
     * Receives the user id and a JSON configuration string. The impl is created only if none
     * exists yet, so shouldInitInstance has no effect once impl is set. A malformed props string
     * is logged and nothing is saved, but notifyCreated still runs.
     */
    @Override
    public void onServiceEnabled(String userId, String props, boolean shouldInitInstance){
        Logger.d("SLD-Iface","Service enabled");
        if (impl == null) {
            impl = SalidaImpl.getInstance(appContext, userId, shouldInitInstance);
        }
        SessionManager session = impl.settings;
        try {
            session.saveConfig(new JsonParser().parse(props).getAsJsonObject());
        } catch (JsonParseException e) {
            Logger.log(Logger.LogLevel.LogPriority.W, "SLD-Config", "Error parsing configuration: ", e);
        }
        notifyCreated();
    }

    @Override
    public void onServiceNotAvailable(final String reason){
        // Clearing the shared instance makes the next initialize take the create path; the reason
        // reaches the listener as an IllegalStateException with an empty stack trace.
        instance = null;
        Logger.e("SLD-Iface","Service not available: "+reason);
        InOutNotifier notifier = InOutNotifier.getInstance();
        Throwable error = new IllegalStateException(reason);
        final SalidaEventListener listener = notifier.eventListener;
        if (listener != null) {
            error.setStackTrace(new StackTraceElement[0]);
            listener.onError(error);
        }
    }

    @Override
    public void onUserSessionClosed() {
                // With an impl, its releaseSession does the release. Without one, the cron work is
                // cancelled and the state machine is released directly with a
                // ContextReleaseListener. Both fields are cleared either way, so initialize has to
                // run again before further use.
                Logger.d("SLD-Iface", "User session closed");
                if (impl != null) {
                    impl.releaseSession();
                } else {
                    Context context = appContext;
                    Logger.d("SLD-Impl", "Starting SDK Impl SOS release");
                    // Reads the static scheduler of SalidaImpl, which outlives any single impl
                    // object.
                    androidx.work.WorkManager workManager = SalidaImpl.helper.workManager;
                    if (workManager != null) {
                        workManager.cancelUniqueWork("SLD-CronWorker");
                    }
                    LocationStateMachine.release(new ContextReleaseListener(context));
                }
                impl = null;
                instance = null;
            }

    @Override
    public String getVersion() {
        return getSdkVersion();
    }


    @Override
    public String getIdentifier() {
        return "loc";
    }
    /**
     * Computes a fresh value from the providers enabled right now, unlike the instance method,
     * which returns the snapshot taken at construction.
     */
    public static ProvidersAccuracy getEnabledLocationProvidersAccuracy(Context context) {
        return LocationUtils.getProvidersAccuracy(LocationUtils.getEnabledProviders(context));
    }
	/**
	 * Gets the Salida SDK version.
	 *
	 * @return The string version.
	 */
	public static String getSdkVersion() {
        return "5.0.4";
    }

    /**
     * Check if WiFi automatic activation has been enabled.
     *
     * @return True if automatic activation is active, false if not.
     */
    public boolean isWifiAutoEnableActive() {
        SharedPreferences prefs = SessionManager.getInstance(impl.context).context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        // Defaults to false when setWifiAutoEnableActive has never stored a value.
        return prefs.getBoolean("auto_enable_wifi", false);
    }

    /**
     * Get the last known location.
     *
     * @return The last location known by the SDK.
     */
    public Location getLastLocation() {
        return BuildingDetector.getInstance(appContext).getLastLocation();
    }

    /**
     * Get the last building where user has been detected inside.
     *
     * @return A {@link Building} object.
     */
    public Building getLastInBuilding() {
        SharedPreferences prefs = appContext.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        // Stored as JSON; the result is null when no building has been recorded, otherwise Gson
        // deserialises it into a Building.
        String building = prefs.getString("last_inside_building", null);
        return building != null ? new Gson().fromJson(building, Building.class) : null;
    }

    /**
     * Set whether WiFi should be activated automatically or not.
     *
     * @param activate The new value to be set for WiFi automatic activation.
     */
    public void setWifiAutoEnableActive(boolean activate) {
        if (impl == null) {
            throw new IllegalStateException("Salida is not initialized");
        }
        SharedPreferences prefs = SessionManager.getInstance(impl.context).context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        prefs.edit()
                .putBoolean("auto_enable_wifi", activate)
                .apply();
    }

    /**
     * Execute this method when you want user to be detected inside building. It will be executed only if inside logs are enabled.
     *
     */
    public void shouldBeDetectedInside(boolean isExternal) {
        if (impl == null) {
            throw new IllegalStateException("Salida is not initialized");
        }
        SessionManager session = SessionManager.getInstance(impl.context);
        // A null insideLogsEnabled in the config counts as disabled.
        boolean insideLogsEnabled = session.getConfig().insideLogsEnabled != null ? session.getConfig().insideLogsEnabled : false;
        if (insideLogsEnabled) {
            // Allows at most one inside log per minute. lastInsideTime starts at -1, so the first
            // enabled call runs; for example, a call 45,000 ms after the previous one is skipped,
            // while one at 60,000 ms runs.
            if (impl.lastInsideTime == -1 || System.currentTimeMillis() - impl.lastInsideTime >= 60 * 1000) {
                // The timestamp is taken before the save starts, so even a failed save blocks
                // retries for a minute.
                impl.lastInsideTime = System.currentTimeMillis();
                new InsideLogSaver(impl.context, isExternal, LogStore.getInstance(impl.context)).subscribe(new InsideLogsSubscriber(impl));
            } else {
                Logger.w("SLD-InsideLog", "InsideLogs executed too soon");
            }
        } else {
            Logger.i("SLD-InsideLog", "InsideLogs are disabled");
        }
    }



    /**
     * Get location zone of user.
     *
     * @param callback An implementation of the callback method to be executed when location zone is received
     *                 or when there is an error retrieving it.
     */
    public void getLocationZone(ZoneLocationListener callback) {
        if (impl == null) {
            throw new IllegalStateException("Salida is not initialized");
        }
        // With a null callback the call does nothing, after the initialisation check has passed.
        if (callback != null) {
            new ZoneFetcher(TrackingRepositoryImpl.getInstance(impl.context), new BuildingRepository(impl.context)).subscribe(
                    new ZoneSubscriber(callback));
        }
    }

    /**
     * Get buildings where Salida is configured to work. Buildings are requested for the last known
     * zip code, if there is one.
     *
     * @param callback An implementation of the callback method to be executed when buildings are received
     *                 or when there is an error retrieving them.
     */
    public void getBuildings(BuildingsCallback callback) {
        if (impl == null) {
            throw new IllegalStateException("Salida is not initialized");
        }
        // With a stored zip code, buildings are requested for it along with the session's enabled
        // flag; without one, an empty zip code is sent with enabled false.
        if (LocationUtils.getLastZipCode(appContext) != null) {
            impl.getBuildings(LocationUtils.getLastZipCode(appContext), SessionManager.getInstance(appContext).isEnabled(), callback);
        } else {
            impl.getBuildings("", false, callback);
        }
    }

    public void addInOutListener(InOutListener listener) {
        InOutNotifier notifier = InOutNotifier.getInstance();
        // Listeners already in the list, by equals, are not added a second time.
        if (!notifier.inOutListeners.contains(listener)) {
            notifier.inOutListeners.add(listener);
        }
    }

    public void removeInOutListener(InOutListener listener) {
        InOutNotifier notifier = InOutNotifier.getInstance();
        // Removing a listener that is not in the list leaves it unchanged.
        notifier.inOutListeners.remove(listener);
    }


    /**
     * Alias for initialize.
     */
    public static void createInstance(Context baseContext, SalidaEventListener salidaEventListener) {
        initialize(baseContext, salidaEventListener);
    }


	/**
	 * Dropping the shared instance first makes initialize take the create path rather than reuse
	 * or refresh.
	 */
	public void initSalida(SalidaEventListener eventListener) {
		instance = null;
		initialize(appContext, eventListener);
	}


    /**
     * Creates an instance only when none exists, using the single-context constructor, which sets
     * no listener and no provider accuracy.
     */
    public static Salida createInstance(Context context) {
        if (instance == null) {
            instance = new Salida(context);
        }
        return instance;
    }

    /**
     * Returns the snapshot from the two-argument constructor, or null for instances built with the
     * single-context one.
     */
    public ProvidersAccuracy getEnabledLocationProvidersAccuracy() {
        return this.providersAccuracy;
    }


    /**
     * Keeps the context exactly as given, unlike the other constructor, which switches to the
     * application context.
     */
    public Salida(Context context) {
        this.appContext = context;
    }

}
