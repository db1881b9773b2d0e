/*
 * Collects a View through view() and builds a ViewComponentImpl with the application, retained and
 * activity components fixed at construction. ActivityComponentImpl.viewComponentBuilder() creates
 * it, passing itself as the activity parent.
 */
package me.melnedor.base.main;

import android.view.View;

public final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
    /**
     * Null until view() is called; build() passes it through, and ViewComponentImpl does not keep
     * it.
     */
    public View view;
    public final AppComponent singletonCImpl;
    public final ApplicationComponentImpl applicationComponentImpl;
    public final ActivityComponentImpl activityCImpl;

    public ViewComponentBuilder(AppComponent singletonCImpl,
                                ApplicationComponentImpl applicationComponentImpl, ActivityComponentImpl activityCImpl,
                                BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewComponentBuilder view(View view) {
        this.view = view;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ViewComponent build() {
        return new ViewComponentImpl(singletonCImpl, applicationComponentImpl, activityCImpl, view);
    }
}
