/*
 * Core of the SDK behind Salida. Construction stores the user id and, if it is accepted, schedules
 * the cron worker. When permission was recorded as granted, it also starts the Google location
 * manager, the location state machine and the building detector. releaseSession hands the release
 * to LocationStateMachine with this object as its OnReleaseListener. startSession, the listener
 * callback, shuts down the tracker queue and uploads pending visits, and UploadSubscriber and
 * ReleaseSubscriber then lead to logout, which clears the database.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class SalidaImpl implements LocationStateMachine.OnReleaseListener {

    public static SalidaImpl instance;
    /**
     * False when setUserId rejected the id, or after releaseSession or releaseImpl has reset it;
     * releaseSession releases services only while it is true.
     */
    public boolean initialized;
    public SessionManager settings;
    public Context context;
    /**
     * Set only when permission was recorded as granted at construction; otherwise it stays null,
     * and so does cronWorker.
     */
    public GoogleLocationManager tracker;
    public LocationStateMachine cronWorker;
    /**
     * Time in ms of the last inside log; -1 means there has been none yet, which
     * Salida.shouldBeDetectedInside lets through.
     */
    public long lastInsideTime = -1;
	/**
	 * Static, so it survives release and Salida.onUserSessionClosed can use it when no impl
	 * exists; it is replaced each time a SalidaImpl accepts a user id.
	 */
	public static CronScheduler helper;

	public SalidaImpl(Context context, String userId) {
		settings = SessionManager.getInstance(context);
		this.context = context;
        Logger.d("SLD-Impl", "Initializing SDK");
		if (!this.settings.setUserId(userId)) {
			Logger.i("SLD-Impl", "SDK Initialization failed. Params are incorrect");
			initialized = false;
        } else {
			// The cached ApiClient is dropped before any service starts.
			ApiClient.instance = null;
            helper = new CronScheduler();
			helper.scheduleCronWorker(this.context);

            // Defaults to true when unset; Salida.initialize writes false when permission is
            // missing, and that skips starting the location services.
            if(this.context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE).getBoolean("location_permission_granted", true)){
                tracker = GoogleLocationManager.getInstance(this.context, true);
                cronWorker = LocationStateMachine.getInstance(this.context);
                BuildingDetector.getInstance(this.context);
            }
            initialized = true;

			Logger.d("SLD-Impl", "SDK Impl initialized");
		}
	}

    /**
     * Clears every salida_prefs value, including the saved permission flag, so the next initialize
     * reads it as unset (true) and does not force a reload. Unlike releaseImpl, it does not touch
     * any impl's fields.
     */
    public static void release(Context context) {
        BuildingDetector.release();
        SharedPreferences prefs = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
        SalidaEventListener listener = InOutNotifier.getInstance().eventListener;
        if (listener != null) {
            listener.onFinished();
        }
        SessionManager.logout();
        instance = null;
        Logger.d("SLD-Impl", "SDK Impl released");
        // Logging is left enabled with debug off and with no log file or writer.
        Logger.enabled = true;
        Logger.debugEnabled = false;
        Logger.logFile = null;
        Logger.logWriter = null;
    }

    @Override
    public void startSession() {
        // The tracker is handled as a TaskQueue: its callback is dropped and it is marked
        // released, and it is shut down here only if it is not busy.
        TaskQueue queue = this.tracker;
        if (queue != null) {
            queue.callback = null;
            queue.released = true;
            if (!queue.isBusy()) {
                queue.shutdown();
            }
        }

        TrackingRepository repository = TrackingRepositoryImpl.getInstance(context);
        Subscriptions.empty();
        UploadSubscriber uploadSubscriber = new UploadSubscriber();
        TrackingRepositoryImpl repositoryImpl = (TrackingRepositoryImpl) repository;
        UploadBatch batch = new UploadBatch();
        TrackingService service = repositoryImpl.remoteSource.getService();
        repositoryImpl.localSource.open();
        // Upload pending visits, then clean them up before logging out
        Observable.create(new PendingVisitsOnSubscribe(batch, 0))
                .flatMap(new UploadVisitsFunc(service))
                .flatMap(new DeleteUploadedFunc(batch))
                .subscribeOn(Schedulers.io())
                .doOnError(new RxErrorLogger())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadSubscriber);

    }

    /**
     * Returns true when release has been handed to LocationStateMachine with this object as
     * listener; when not initialised, it clears context and settings and returns false.
     */
    public boolean releaseSession() {
        if (initialized) {
            Logger.d("SLD-Impl", "Starting SDK Impl release");
            // The constructor set helper whenever initialized is true.
            if (helper.workManager != null) {
                helper.workManager.cancelUniqueWork("SLD-CronWorker");
            }
            LocationStateMachine.release(this);
            return true;
        } else {
            context = null;
            settings = null;
            initialized = false;
            Logger.d("SLD-Impl", "Not releasing services because are not initialized");
            return false;
        }
    }

    public static void logout(SalidaImpl impl) {
        new ClearDatabaseTask().subscribe(new ReleaseLockSubscriber(impl));
    }

    /**
     * An existing instance is reused unless shouldInitInstance is true, in which case a new one is
     * built.
     */
    public static SalidaImpl getInstance(Context context, String userId, boolean shouldInitInstance) {
        if (instance == null) {
            instance = new SalidaImpl(context, userId);
        }
        if (shouldInitInstance) {
            instance = null;
            instance = new SalidaImpl(context, userId);
        }
        return instance;
    }

    public void getBuildings(String zipCode, boolean enabled, BuildingsCallback callback) {
        // Nothing is fetched when there is no callback to report to.
        if (callback == null) {
            return;
        }
        new BuildingsFetcher(new BuildingRepository(this.context), zipCode, enabled).subscribe(
                new BuildingsSubscriber(callback));
    }

    /**
     * Completion and error lead to the same next step, so a failed visit upload does not block
     * logout.
     */
    public class UploadSubscriber extends BaseSubscriber {
        public UploadSubscriber() {
        }

        @Override
        public void onCompleted() {
            // Tester users upload stored logs first and reach logout through ReleaseSubscriber;
            // all others log out at once.
            if (SalidaPrefs.isUserTester(context)) {
                Logger.d("SLD-Impl", "Uploading logs before logout...");
                new LogUploader(LogStore.getInstance(context)).subscribe(new ReleaseSubscriber());
            } else {
                SalidaImpl.logout(SalidaImpl.this);
            }
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
        }
    }

    /**
     * Logs out whether the log upload succeeds or fails.
     */
    public class ReleaseSubscriber extends BaseSubscriber {

        public ReleaseSubscriber() {
        }

        @Override
        public void onCompleted() {
            SalidaImpl.logout(SalidaImpl.this);
        }

        @Override
        public void onError(Throwable e) {
            SalidaImpl.logout(SalidaImpl.this);
        }
    }

    /**
     * Same teardown as release, plus clearing this impl's references and its initialized flag;
     * impl.context must still be set when this is called, because it is used to reach the
     * preferences.
     */
    public static void releaseImpl(SalidaImpl impl) {
        BuildingDetector.release();
        SharedPreferences prefs = impl.context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
        SalidaEventListener listener = InOutNotifier.getInstance().eventListener;
        if (listener != null) {
            listener.onFinished();
        }
        SessionManager.logout();
        impl.tracker = null;
        impl.cronWorker = null;
        impl.context = null;
        impl.settings = null;
        impl.initialized = false;
        instance = null;
        Logger.d("SLD-Impl", "SDK Impl released");
        Logger.enabled = true;
        Logger.debugEnabled = false;
        Logger.logFile = null;
        Logger.logWriter = null;
    }
}
