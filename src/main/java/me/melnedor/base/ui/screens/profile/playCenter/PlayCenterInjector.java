package me.melnedor.base.ui.screens.profile.playCenter;

/**
 * Injects a DerivedPlayCenterFragment. Called at most once per instance, from
 * PlayCenterInjectedFragment.inject().
 */
public interface PlayCenterInjector {

    void inject(DerivedPlayCenterFragment playCenterFragment);
}
