/*
 * Runs Hilt injection for ProposalAdapter_ through ProposalAdapterViewInjector. The base
 * constructor's inject() call dispatches here, and hiltInjected turns the repeat call from this
 * constructor into a no-op.
 */
package me.melnedor.base.ui.screens.promotions.adapter;

import android.content.Context;

public abstract class InjectableProposalAdapter extends ProposalAdapter {
    public boolean hiltInjected;

    public InjectableProposalAdapter(Context context) {
        super(context);
        inject();
    }

    @Override
    public void inject() {
        if (!hiltInjected) {
            hiltInjected = true;
            ((ProposalAdapterViewInjector) generatedComponent()).injectAdapterView((ProposalAdapter_) this);
        }
    }
}
