/*
 * Deletes one uploaded file as a flatMap step and emits nothing. A failed delete is only logged
 * and never becomes a stream error.
 */
package com.pelretia.salida;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public class DeleteUploadedFileFunc implements Func1<File, Observable<?>> {

    public DeleteUploadedFileFunc() {
    }

    @Override
    public Observable<?> call(File file) {
        Logger.debug("SLD-InsideLog", "Deleting file " + file.getName());
        // exists is checked first, so a missing file skips delete and logs the warning.
        if ((file.exists() && file.delete())) {
            Logger.debug("SLD-InsideLog", "File " + file.getName() + " deleted sucessfully");
        } else {
            Logger.warn("SLD-InsideLog", "Error deleting file " + file.getName());
        }
        return Observable.empty();
    }
}
