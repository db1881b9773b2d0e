package me.melnedor.base.main;

import androidx.lifecycle.f0;

/**
 * The viewModelLifecycle field is public and the constructor leaves it unset.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.f {
    public f0 viewModelLifecycle;
    public final AppComponent singletonCImpl;
    public final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Callers in ActivityComponentImpl.a() pass null for builderParams, and it is never read.
     */
    public ViewModelComponentBuilder(AppComponent singletonCImpl,
                                     ApplicationComponentImpl applicationComponentImpl, BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;
        this.applicationComponentImpl = applicationComponentImpl;
    }
}
