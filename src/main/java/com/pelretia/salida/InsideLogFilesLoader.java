/*
 * Emits the files in the app's inside_logs directory that InsideLogFilter accepts, then completes;
 * listFiles gives null when the directory is missing, and that null is emitted.
 */
package com.pelretia.salida;

import android.content.Context;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class InsideLogFilesLoader implements Observable.OnSubscribe<File[]> {
	public final AppContextHolder logStorage;

	public InsideLogFilesLoader(AppContextHolder logStorage) {

		this.logStorage = logStorage;
	}

	@Override
	public void call(Subscriber<? super File[]> subscriber) {
		Context context = logStorage.context;

		subscriber.onNext(new File(context.getFilesDir().getAbsolutePath() + "/inside_logs/").listFiles(new InsideLogFilter()));
		subscriber.onCompleted();
	}
}
