/*
 * View-scoped component that fills the coreWrapper field of the top bar and of the inbox and
 * proposal adapters, plus their underscore subclasses, from singletonCImpl.provideCoreWrapper().
 * Of its four constructor arguments only singletonCImpl is kept, so these injections never read
 * activity or retained state.
 */
package me.melnedor.base.main;

import android.view.View;

import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.commonviews.TopBarView_;
import me.melnedor.base.ui.screens.inbox.adapter.InBoxAdapter;
import me.melnedor.base.ui.screens.inbox.adapter.InBoxAdapter_;
import me.melnedor.base.ui.screens.promotions.adapter.ProposalAdapter;
import me.melnedor.base.ui.screens.promotions.adapter.ProposalAdapter_;

public final class ViewComponentImpl extends HiltBaseAdapter {
    public final AppComponent singletonCImpl;

    public ViewComponentImpl(AppComponent singletonCImpl,
                             ApplicationComponentImpl applicationComponentImpl,
                             ActivityComponentImpl activityCImpl, View viewParam) {
        this.singletonCImpl = singletonCImpl;
    }

    /**
     * The two injectAdapter overloads are chosen by static parameter type: InBoxAdapter here,
     * ProposalAdapter below.
     */
    @Override
    public void injectAdapter(InBoxAdapter adapter) {
        adapter.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    /**
     * ProposalAdapter_ has its own method name, paired with injectAdapter(ProposalAdapter) below;
     * both set coreWrapper.
     */
    @Override
    public void injectAdapterView(ProposalAdapter_ proposalAdapter) {
        proposalAdapter.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectTopBarViewSubclass(TopBarView_ topBarView_) {
        topBarView_.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectAdapter(ProposalAdapter proposalAdapter) {
        proposalAdapter.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectTopBarView(TopBarView topBarView) {
        topBarView.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    /**
     * InBoxAdapter_ goes through injectGenerated rather than an injectAdapter overload.
     */
    @Override
    public void injectGenerated(InBoxAdapter_ inBoxAdapter_) {
        inBoxAdapter_.coreWrapper = singletonCImpl.provideCoreWrapper();
    }
}
