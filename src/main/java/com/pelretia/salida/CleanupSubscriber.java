/*
 * Calls SalidaImpl.release with its stored context when the observed stream ends, so cleanup runs
 * whether the stream completes or fails.
 */
package com.pelretia.salida;

import android.content.Context;

public class CleanupSubscriber extends BaseSubscriber {
    public final Context context;

    public CleanupSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
        SalidaImpl.release(this.context);
    }

    @Override
    public void onError(Throwable e) {
        SalidaImpl.release(this.context);
    }
}
