package me.melnedor.base.main;

/**
 * Only the singleton is kept, and builderParams is ignored.
 */
public final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.b_2 {
    public final AppComponent singletonCImpl;

    public ActivityRetainedComponentBuilder(AppComponent singletonCImpl, BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;
    }

}
