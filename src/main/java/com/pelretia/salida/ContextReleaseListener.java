/*
 * On release, starts ClearDatabaseTask and subscribes a CleanupSubscriber built with this context,
 * so the database and the preferences are both cleared.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * When the machine is released with no Salida implementation: clears the database and the SDK's
 * preferences.
 */
public class ContextReleaseListener implements LocationStateMachine.OnReleaseListener {
    public final Context context;

    public ContextReleaseListener(Context context) {
        this.context = context;
    }

    @Override
    public void startSession() {
        new ClearDatabaseTask().subscribe(new CleanupSubscriber(context));
    }
}
