/*
 * After a log save completes, starts an upload of the inside logs through the shared LogStore,
 * with results going to an InsideLogUploadSubscriber.
 */
package com.pelretia.salida;

/**
 * Once an inside log is saved, uploads the inside logs.
 */
public class InsideLogsSubscriber extends BaseSubscriber<Object> {
    public final SalidaImpl impl;

    public InsideLogsSubscriber(SalidaImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onCompleted() {
        // With no context on the implementation, completion is ignored and nothing is uploaded.
        if (impl.context != null) {
            new InsideLogUploader(LogStore.getInstance(impl.context)).subscribe(new InsideLogUploadSubscriber());
        }
    }
}
