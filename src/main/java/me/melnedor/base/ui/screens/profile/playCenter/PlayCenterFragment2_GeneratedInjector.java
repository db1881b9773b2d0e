/*
 * Declares one void method taking a PlayCenterFragment2, with no state or default behaviour.
 */
package me.melnedor.base.ui.screens.profile.playCenter;

/**
 * Injects a PlayCenterFragment2. Called at most once per instance, from
 * PlayCenterInjectedFragment.inject().
 */
public interface PlayCenterFragment2_GeneratedInjector {

    void injectPlayCenterFragment2(PlayCenterFragment2 playCenterFragment);
}
