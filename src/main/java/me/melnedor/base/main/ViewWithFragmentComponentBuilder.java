/*
 * Collects a View through view() and builds a ViewWithFragmentComponentImpl with four parents
 * fixed at construction: the application, retained, activity and fragment components.
 * FragmentComponentImpl.viewWithFragmentComponentBuilder() creates it, passing itself as
 * fragmentCImpl.
 */
package me.melnedor.base.main;

import android.view.View;

public final class ViewWithFragmentComponentBuilder implements dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
    /**
     * Null until view() is called; build() passes it through unchanged, and the built component
     * ignores it.
     */
    public View view;

    public final AppComponent singletonCImpl;

    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityComponentImpl activityCImpl;

    public final FragmentComponentImpl fragmentCImpl;

    public ViewWithFragmentComponentBuilder(AppComponent singletonCImpl,
                                            ApplicationComponentImpl applicationComponentImpl, ActivityComponentImpl activityCImpl,
                                            FragmentComponentImpl fragmentCImpl, BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityCImpl = activityCImpl;
        this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
        this.view = view;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ViewWithFragmentComponent build() {
        return new ViewWithFragmentComponentImpl(singletonCImpl, applicationComponentImpl, activityCImpl, fragmentCImpl, view);
    }
}
