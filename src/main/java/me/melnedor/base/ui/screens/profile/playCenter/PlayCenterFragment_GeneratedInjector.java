package me.melnedor.base.ui.screens.profile.playCenter;

/**
 * Injects the dependencies of a {@link PlayCenterFragment}.
 */
public interface PlayCenterFragment_GeneratedInjector {

    /**
     * Called at most once per instance, from PlayCenterBaseFragment.inject().
     */
    void injectPlayCenterFragment(PlayCenterFragment playCenterFragment);
}
