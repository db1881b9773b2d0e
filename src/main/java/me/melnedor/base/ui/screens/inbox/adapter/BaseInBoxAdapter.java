/*
 * Runs the generated-injector hook for InBoxAdapter_ once, from its constructor.
 */
package me.melnedor.base.ui.screens.inbox.adapter;

import android.content.Context;

public abstract class BaseInBoxAdapter extends InBoxAdapter {

    public boolean injected5;

    public BaseInBoxAdapter(Context context) {
        super(context);
        inject();
    }

    @Override
    public void inject() {
        // The flag turns repeated calls into no-ops. The cast needs this object to be an
        // InBoxAdapter_.
        if (!injected5) {
            injected5 = true;
            ((InBoxAdapterGeneratedInjector) generatedComponent()).injectGenerated((InBoxAdapter_) this);
        }
    }
}
