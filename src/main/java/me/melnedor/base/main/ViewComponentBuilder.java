package me.melnedor.base.main;

import android.view.View;

/**
 * The view field is public and the constructor leaves it unset; builderParams is ignored.
 */
public final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.e {
    public View view;
    public final AppComponent singletonCImpl;
    public final ApplicationComponentImpl applicationComponentImpl;
    public final ActivityComponentImpl activityCImpl;

    /**
     * Holds all three parents even though ViewComponentImpl keeps only the singleton.
     */
    public ViewComponentBuilder(AppComponent singletonCImpl,
                                ApplicationComponentImpl applicationComponentImpl, ActivityComponentImpl activityCImpl,
                                BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityCImpl = activityCImpl;
    }
}
