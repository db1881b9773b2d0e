/*
 * Collects a Fragment through fragment() and builds a FragmentComponentImpl over three parents
 * fixed at construction: the application, retained and activity components.
 * ActivityComponentImpl.fragmentComponentBuilder() creates it, passing itself as activityCImpl.
 */
package me.melnedor.base.main;

import androidx.fragment.app.Fragment;

public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {

    /**
     * Null until fragment() is called; build() passes it on as is, and FragmentComponentImpl does
     * not keep it.
     */
    public Fragment fragment;

    public final AppComponent singletonCImpl;

    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityComponentImpl activityCImpl;

    public FragmentComponentBuilder(AppComponent singletonCImpl,
                                    ApplicationComponentImpl applicationComponentImpl, ActivityComponentImpl activityCImpl,
                                    BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public dagger.hilt.android.components.FragmentComponent build() {
        return new FragmentComponentImpl(singletonCImpl, applicationComponentImpl, activityCImpl, fragment);
    }
}
