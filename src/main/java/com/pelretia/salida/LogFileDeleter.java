/*
 * Rx flatMap function that deletes each log file it receives and logs the result. It returns an
 * empty Observable, so no items flow downstream.
 */
package com.pelretia.salida;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public class LogFileDeleter implements Func1<File, Observable<Integer>> {
    @Override public Observable<Integer> call(File file) {
        //Delete successful uploaded files
        Logger.debug("SLD-UploadLog", "Deleting file " + file.getName());

        // A failed delete is only logged as a warning, and the stream carries on.
        if (file.delete()) {
            Logger.debug("SLD-UploadLog",
                    "File " + file.getName() + " deleted sucessfully");
        } else {
            Logger.warn("SLD-UploadLog", "Error deleting file " + file.getName());
        }

        return Observable.empty();
    }
}
