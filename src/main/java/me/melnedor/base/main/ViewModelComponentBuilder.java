/*
 * Collects a SavedStateHandle and a ViewModelLifecycle through fluent setters, then build()
 * creates a ViewModelComponent from the two parents, a new LotteriesModule and the handle. The
 * lifecycle is stored but not passed to build().
 */
package me.melnedor.base.main;

import androidx.lifecycle.SavedStateHandle;

import com.zenrezo.core.di.LotteriesModule;

public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    /**
     * Null unless savedStateHandle() ran before build(); build() passes it on as is.
     */
    public SavedStateHandle savedStateHandle;
    public dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;
    public final AppComponent singletonCImpl;
    public final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Callers in ActivityComponentImpl.getHiltInternalFactoryFactory() pass null for builderParams,
     * and it is never read.
     */
    public ViewModelComponentBuilder(AppComponent singletonCImpl,
                                     ApplicationComponentImpl applicationComponentImpl, BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;
        this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
        // A new LotteriesModule on every build, so each view-model component gets its own module
        // instance.
        return new ViewModelComponent(singletonCImpl, applicationComponentImpl, new LotteriesModule(), savedStateHandle, null);
    }
}
