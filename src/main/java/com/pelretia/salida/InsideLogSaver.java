/*
 * Builds a plain-text snapshot of the device and location session and hands it to InsideLogWriter
 * for storage. At subscription it reads the user agent, the enabled providers and their accuracy,
 * the LocationState, cache directory names, airplane mode and the last zip code. It then waits for
 * a building list before emitting a single StringBuilder. Buildings come from the cache when any
 * exist for that zip code and scoped flag. Otherwise a BuildingsDownloader runs and falls back to
 * the cache on error.
 */
package com.pelretia.salida;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class InsideLogSaver extends ObservableTask {

	public final Context context;

	@SuppressWarnings("unused")
	public final boolean debug;
	public final LogStore storage;

	public InsideLogSaver(Context context, boolean debug, LogStore storage) {

		this.context = context;
		this.debug = debug;
		this.storage = storage;
	}

	@Override
	public Observable createObservable() {
		return Observable.create(new Observable.OnSubscribe<StringBuilder>() {
			@Override
			public void call(final Subscriber<? super StringBuilder> subscriber) {

				// These values are read once, so the log shows the state when saving was
				// requested, not when the buildings arrive.
				String userAgent = SessionManager.getInstance(context).userAgent;

				List<String> activeProviders = LocationUtils.getEnabledProviderNames(context);
				ProvidersAccuracy providersAccuracy = LocationUtils.getProvidersAccuracy(LocationUtils.getEnabledProviders(context));
				LocationState state = LocationStateMachine.getInstance(context).executor.stateHolder.state;

				String[] cacheFiles = LocationUtils.getCacheRootDirectory(context).list(new DirectoryFilter());
				// File.list returns null when the directory is missing or unreadable; an empty
				// array keeps TextUtils.join working.
				List cacheFilesList = Arrays.asList(cacheFiles == null ? new String[0] : cacheFiles);

				BuildingDetector.getInstance(context);
				// Any nonzero airplane_mode_on value counts as on; 0 is the default when the
				// setting is absent.
				boolean airplaneMode = Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
				BuildingDetector.getInstance(context);
				String lastZipCode = LocationUtils.getLastZipCode(context);

				boolean scoped = SessionManager.getInstance(context).isEnabled();

				BuildingCache buildingCache = new BuildingCache(context);
				Subscriptions.empty();

				// Builds the inside log once the buildings are known
				BaseSubscriber<List<BuildingModel>> buildingsSubscriber = new BaseSubscriber<List<BuildingModel>>() {
					@Override
					public void onNext(List<BuildingModel> objects) {
						// Sections are separated by CRLF, except a plain newline after the user
						// agent; state and providersAccuracy are appended with no separator. The
						// formatted list goes through List.toString, giving one bracketed,
						// comma-separated line.
						subscriber.onNext(new StringBuilder()
								.append(userAgent)
								.append("\n")
								.append(getLogHeader(InsideLogSaver.this))
								.append("\r\n")
								.append(TextUtils.join("\r\n", cacheFilesList))
								.append("\r\n")
								.append(state)
								.append(providersAccuracy)
								.append("\r\n")
								.append(airplaneMode)
								.append("\r\n")
								.append(TextUtils.join("\r\n", activeProviders))
								.append("\r\n")
								.append(formatBuildings(InsideLogSaver.this, objects)));

						subscriber.onCompleted();
					}

					@Override
					public void onError(Throwable e) {
						subscriber.onError(e);
					}
				};

				BuildingCacheReader cachedStore = new BuildingCacheReader(buildingCache.context);
				Logger.verbose("SLD", "Has cached Buildings:" + cachedStore.hasCachedBuildings(lastZipCode, scoped));

				Observable buildings;
				if (cachedStore.hasCachedBuildings(lastZipCode, scoped)) {
					Logger.verbose("SLD", "Cached Buildings:" + cachedStore.getCachedBuildings(lastZipCode, scoped).count());
					buildings = cachedStore.getCachedBuildings(lastZipCode, scoped);
				} else {
					Context storeContext = buildingCache.context;
					BuildingsNetworkStore store = new BuildingsNetworkStore(storeContext, ApiClient.getInstance(storeContext));
					// onErrorResumeNext switches to the cached observable when the download fails,
					// so a network error still produces a log if the cache can serve.
					buildings = Observable.create(new BuildingsDownloader(store, lastZipCode, scoped))
							.onErrorResumeNext(cachedStore.getCachedBuildings(lastZipCode, scoped));
				}

				// BuildingsErrorAction only observes an error; buildingsSubscriber still receives
				// it and forwards it to the outer subscriber.
				buildings.doOnError(new BuildingsErrorAction()).subscribe(buildingsSubscriber);
			}
		})
		.flatMap(new Func1<StringBuilder, Observable<Void>>() {
			@Override
			public Observable<Void> call(final StringBuilder inside) {
				Logger.trace("SLD-InsideLog", "Saving inside logs...");
				LogStore logStore = storage;
				String log = inside.toString();
				LogFileSource source = logStore.source;
				AppContextHolder holder = new AppContextHolder(source.context);
				return Observable.create(new InsideLogWriter(holder, log));
			}
		}).doOnError(new SaveLogErrorAction());
	}

	/**
	 * Returns the package name, then "[manufacturer model]", then the current time in US-locale
	 * pattern dd/MMM/yyyy:HH:mm:ss.SSS Z in brackets, tab-separated and ending in a tab.
	 */
	public static String getLogHeader(InsideLogSaver saver) {
		StringBuilder builder = new StringBuilder(saver.context.getPackageName())
				.append("\t")
				.append("[" + Build.MANUFACTURER + " " + Build.MODEL + "]")
				.append("\t")
				.append("[");
		Date date = new Date();
		return builder.append(new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss.SSS Z", Locale.US).format(date))
				.append("]\t")
				.toString();
	}

	/**
	 * Each building becomes one line in list order; values printing as 7, North, 2, 40.5, -3.5, 30
	 * and calibrated false give "[7] North (2) [40.5, -3.5, 30m] (NOT CALIBRATED)".
	 */
	public static List formatBuildings(InsideLogSaver saver, List<BuildingModel> buildings) {

		List formatted = new ArrayList<String>(buildings.size());

		for (BuildingModel building : buildings) {
			formatted.add(new StringBuilder()
					.append("[")
					.append(building.id)
					.append("] ")
					.append(building.name)
					.append(" (")
					.append(building.type)
					.append(") [")
					.append(building.latitude)
					.append(", ")
					.append(building.longitude)
					.append(", ")
					.append(building.radius)
					.append("m] (")
					.append(building.calibrated ? "CALIBRATED" : "NOT CALIBRATED")
					.append(")")
					.toString());
		}

		return formatted;
	}
}
