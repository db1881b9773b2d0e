/*
 * Emits the log files to upload, then completes. Under the Logger class lock, it claims the upload
 * by setting Logger.uploading, which LogUploadFinisher later clears. When logging is disabled or
 * an upload is already running, it emits no files.
 */
package com.pelretia.salida;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class LogFileLister implements Observable.OnSubscribe<File> {
	@Override public void call(Subscriber<? super File> subscriber) {
		Logger.debug("SLD-UploadLog", "Getting all log files to upload...");
		File[] logFiles;
		//Take the session log files unless an upload is already running
		synchronized (Logger.class) {
			// The flag is checked and set inside one synchronized block, so two concurrent listers
			// cannot both claim the files.
			if (Logger.isEnabled() && !Logger.uploading) {
				Logger.uploading = true;
				logFiles = ((com.volokh.danylo.vonalogger.c_2) Logger.vonaLogger.c).g();
			} else {
				logFiles = new File[0];
			}
		}

		// Arrays.asList wraps the array, so reversing the list also reorders logFiles. Files are
		// emitted in the reverse of the logger's order.
		List<File> filesList = Arrays.asList(logFiles);
		Logger.debug("SLD-UploadLog", "Got " + filesList.size() + " log files");
		Collections.reverse(filesList);
		for (File file : filesList) {
			Logger.info("SLD-UploadLog", "Got " + filesList.size() + " log files");
			//Filter out empty files --> saves requests&files
			if (file.length() > 0) {
				Logger.debug("SLD-UploadLog",
						"File " + file.getName() + " [" + (file.length() / 1024) +
								" KB] will be uploaded <" + file.getAbsolutePath() + ">");
				subscriber.onNext(file);
			} else {
				Logger.debug("SLD-UploadLog",
						"File " + file.getName() + " [" + (file.length() / 1024) +
								" KB] will not be uploaded <" + file.getAbsolutePath() + ">");
			}
		}

		// Completes even when no file was emitted, so later steps such as the finisher still run.
		subscriber.onCompleted();
	}
}
