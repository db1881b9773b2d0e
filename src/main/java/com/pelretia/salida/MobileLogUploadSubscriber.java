/*
 * Logs the outcome of a mobile log upload; an error is logged at debug level and does not
 * propagate further.
 */
package com.pelretia.salida;

public class MobileLogUploadSubscriber extends BaseSubscriber<Boolean> {

    @Override
    public void onError(Throwable error) {
        Logger.log(Logger.LogLevel.LogPriority.D, "SLD-CronWorker", "Error uploading mobile log files", error);
    }

    @Override
    public void onCompleted() {
        Logger.d("SLD-CronWorker", "Upload mobile log files OK");
    }
}
