package me.melnedor.base.main;

/**
 * View-level injectors: each of the top bar and the two adapters comes paired with the injector of
 * its underscore subclass, and ViewComponentImpl implements every one of them.
 */
public abstract class HiltBaseAdapter implements dagger.hilt.android.components.ViewComponent,
        dagger.hilt.internal.GeneratedComponent,
        me.melnedor.base.ui.commonviews.TopBarViewInjector,
        me.melnedor.base.ui.commonviews.TopBarViewSubclassInjector,
        me.melnedor.base.ui.screens.inbox.adapter.InBoxAdapterInjector,
        me.melnedor.base.ui.screens.inbox.adapter.InBoxAdapterGeneratedInjector,
        me.melnedor.base.ui.screens.promotions.adapter.ProposalAdapterInjector,
        me.melnedor.base.ui.screens.promotions.adapter.ProposalAdapterViewInjector {}
