package com.pelretia.salida;

import rx.functions.Action0;

/**
 * Clears the in-progress flag once the inside-log chain completes, so the next request can start
 * an upload.
 */
public class UploadCompleteAction implements Action0 {
    @Override
    public void call() {
        InsideLogUploader.uploadInProgress = false;
        Logger.debug("SLD-InsideLog", "Inside logs uploaded succesfully");
    }
}
