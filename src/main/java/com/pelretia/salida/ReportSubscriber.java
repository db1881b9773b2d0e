package com.pelretia.salida;

/**
 * Ignores completion; every other callback is inherited from BaseSubscriber.
 */
public class ReportSubscriber extends BaseSubscriber<Void> {

    @Override
    public void onCompleted() {
        // Nothing to do once the locations have been sent
    }
}
