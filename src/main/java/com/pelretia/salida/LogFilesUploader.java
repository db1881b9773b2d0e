/*
 * Uploads each given file as a "mobile" log through the API settings service and emits every file
 * that succeeds.
 */
package com.pelretia.salida;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Uploads the SDK's own log files ("mobile" logs); emits each file uploaded.
 */
public class LogFilesUploader implements Observable.OnSubscribe<File> {
    public final ServiceConfig api;
    public final List<File> files;

    public LogFilesUploader(ServiceConfig api, List<File> files) {
        this.api = api;
        this.files = files;
    }

    @Override
    public void call(Subscriber<? super File> subscriber) {
        for (File file : files) {
            try {
                api.settings.uploadLogFile(file, "mobile");
                subscriber.onNext(file);
            } catch (Exception e) {
                Logger.log(Logger.LogLevel.LogPriority.W, "SLD-UploadLog", "Error uploading " + file.getName() + ": ", e);
            }
        }
        subscriber.onCompleted();
    }
}
