package me.melnedor.base.main;

/**
 * View-level injectors: each of the top bar and the two adapters comes paired with a
 * double-underscore variant, and ViewComponentImpl implements every one of them.
 */
public abstract class HiltBaseAdapter implements dagger.hilt.android.components.ViewComponent,
        dagger.hilt.internal.GeneratedComponent,
        me.melnedor.base.ui.commonviews.TopBarView_GeneratedInjector,
        me.melnedor.base.ui.commonviews.TopBarView__GeneratedInjector,
        me.melnedor.base.ui.screens.inbox.adapter.InBoxAdapter_GeneratedInjector,
        me.melnedor.base.ui.screens.inbox.adapter.InBoxAdapter__GeneratedInjector,
        me.melnedor.base.ui.screens.promotions.adapter.ProposalAdapter_GeneratedInjector,
        me.melnedor.base.ui.screens.promotions.adapter.ProposalAdapter__GeneratedInjector {}
