/*
 * Collects an Activity through the fluent activity() setter, then build() hands it with the two
 * parent components fixed at construction to a new ActivityComponentImpl.
 * ApplicationComponentImpl.activityComponentBuilder() creates it, passing itself as
 * activityRetainedCImpl.
 */
package me.melnedor.base.main;

import android.app.Activity;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    /**
     * Null until activity() is called; build() passes it on as is, null included.
     */
    public Activity activity;
    public final AppComponent singletonCImpl;
    public final ApplicationComponentImpl activityRetainedCImpl;

    public ActivityComponentBuilder(AppComponent singletonCImpl, ApplicationComponentImpl activityRetainedCImpl,
                                    BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ActivityComponent build() {
        return new ActivityComponentImpl(singletonCImpl, activityRetainedCImpl, activity);
    }

}
