/*
 * Uploads a set of log files when subscribed and emits each file whose upload succeeded. A failed
 * upload is only logged and the loop moves on, so the stream completes even if every upload fails.
 * A null array completes at once with nothing emitted, as does an empty one.
 */
package com.pelretia.salida;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class LogFileUploader implements Observable.OnSubscribe<File> {

    public final ServiceConfig client;
    public final File[] files;

    @Override
    public void call(Subscriber<? super File> subscriber) {
        if (files == null) {
            Logger.d("SLD-SalidaNet", "There is no inside log files to upload");
            subscriber.onCompleted();
        } else {
            for (File logFile : files) {
                Logger.d("SLD-SalidaNet", "Uploading inside log file " + logFile.getName() + "...");
                try {
                    client.settings.uploadLogFile(logFile, "inside");
                    Logger.d("SLD-SalidaNet", "Inside log file " + logFile.getName() + " uploaded successfully");
                    subscriber.onNext(logFile);
                } catch (Exception e) {
                    Logger.log(Logger.LogLevel.LogPriority.W, "SLD-SalidaNet", "Error uploading " + logFile.getName() + ": ", e);
                }
            }
            subscriber.onCompleted();
        }
    }

    public LogFileUploader(ServiceConfig client, File[] logFiles) {
        this.client = client;
        this.files = logFiles;
    }
}
