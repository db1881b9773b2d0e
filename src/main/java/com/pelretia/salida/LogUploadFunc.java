/*
 * Maps an array of log files to an observable that uploads them with LogFileUploader.
 */
package com.pelretia.salida;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploads the inside log files; emits each file uploaded.
 */
public class LogUploadFunc implements Func1<File[], Observable<File>> {
    public final LogStore logStore;

    public LogUploadFunc(LogStore logStore) {
        this.logStore = logStore;
    }

    @Override
    public Observable<File> call(File[] files) {
        // The API config is fetched from the provider each time a batch is mapped, not once per
        // LogUploadFunc.
        return Observable.create(new LogFileUploader(logStore.apiSource.get(), files));
    }
}
