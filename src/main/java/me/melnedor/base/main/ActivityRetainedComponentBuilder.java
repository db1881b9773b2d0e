/*
 * Builder for the activity-retained component: build() returns a new ApplicationComponentImpl
 * sharing singletonCImpl, so every build yields a fresh retained component with its own lifecycle
 * provider.
 */
package me.melnedor.base.main;

public final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final AppComponent singletonCImpl;
    /**
     * Set by savedStateHandleHolder(), but build() never reads it.
     */
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedComponentBuilder(AppComponent singletonCImpl, BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
        this.savedStateHandleHolder = savedStateHandleHolder;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ActivityRetainedComponent build() {
        return new ApplicationComponentImpl(singletonCImpl, null);
    }

}
