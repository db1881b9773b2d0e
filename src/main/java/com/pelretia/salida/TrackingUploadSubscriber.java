/*
 * Ends a tracking upload by only logging: a warning with the exception on error, a debug line on
 * success.
 */
package com.pelretia.salida;

public class TrackingUploadSubscriber extends BaseSubscriber {

    @Override
    public void onError(Throwable e) {
        Logger.log(Logger.LogLevel.LogPriority.W, "SLD-CronWorker", "Error uploading tracking ", e);
    }

    @Override
    public void onCompleted() {
        Logger.d("SLD-CronWorker", "Upload tracking OK");
    }
}
