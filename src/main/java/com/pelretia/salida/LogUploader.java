/*
 * Builds the log upload pipeline. LogFileLister emits the files, and each file is uploaded on its
 * own through LogFilesUploader using the API config from the LogStore. Files emitted by the
 * uploads go to LogFileDeleter, and LogUploadFinisher is appended to release the upload claim and
 * flush queued log entries.
 */
package com.pelretia.salida;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class LogUploader extends ObservableTask {
    public final LogStore dependencies;

    public LogUploader(LogStore dependencies) {
        this.dependencies = dependencies;
    }

    @Override public Observable createObservable() {
        // concatWith subscribes the finisher only after the upload chain completes.
        return Observable.create(new LogFileLister())
                         .flatMap(new Func1<File, Observable<File>>() {
                             @Override public Observable<File> call(File file) {
                                 Logger.debug("SLD-UploadLog",
                                         "Trying to upload file " + file.getName());

                                 // A one-element list makes each file a separate upload request.
                                 // The API config is fetched again for every file.
                                 List<File> logFiles = new ArrayList<>();
                                 logFiles.add(file);

                                 ServiceConfig api =
                                         dependencies.apiSource.get();

                                 return Observable.create(new LogFilesUploader(api, logFiles));
                             }
                         })
                         .flatMap(new LogFileDeleter())
                         .concatWith(Observable.create(new LogUploadFinisher()));
    }
}
