package com.pelretia.salida;

import rx.functions.Action1;

/**
 * Clears the in-progress flag when an inside-log upload fails, so later requests can try again,
 * and logs the error at debug level.
 */
public class UploadErrorAction implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        InsideLogUploader.uploadInProgress = false;
        Logger.log(Logger.LogLevel.LogPriority.D, "SLD-InsideLog", "Error uploading inside logs: ", throwable);
    }
}
