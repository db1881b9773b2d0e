/*
 * Uploads the stored inside-log files and deletes each one after its upload. A static flag makes a
 * second request during an upload get an empty observable. The flag is set here and cleared by
 * UploadCompleteAction or UploadErrorAction when the chain ends.
 */
package com.pelretia.salida;

import rx.Observable;

public class InsideLogUploader extends ObservableTask {
    public static boolean uploadInProgress;

    public final LogStore logStore;

    public InsideLogUploader(LogStore logStore) {
        this.logStore = logStore;
    }

    @Override
    public Observable createObservable() {
        if (!uploadInProgress) {
            uploadInProgress = true;
            Logger.verbose("SLD-InsideLog", "Uploading inside logs...");
            AppContextHolder contextHolder = new AppContextHolder(logStore.componentFactory.context);
            // The chain loads the files, uploads each through LogUploadFunc and deletes it through
            // DeleteUploadedFileFunc, so it ends in completion or error without emitting items.
            return Observable.create(new InsideLogFilesLoader(contextHolder))
                    .flatMap(new LogUploadFunc(logStore))
                        .flatMap(new DeleteUploadedFileFunc()).doOnCompleted(new UploadCompleteAction()).doOnError(
                            new UploadErrorAction());

        } else {
                Logger.verbose("SLD-InsideLog", "There is an ongoing inside logs upload");
                return Observable.empty();
        }
    }

}
