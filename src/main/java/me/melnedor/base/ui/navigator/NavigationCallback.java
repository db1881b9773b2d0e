/*
 * Receives the activity when InjectableActivity runs its one-time injection step.
 */
package me.melnedor.base.ui.navigator;

public interface NavigationCallback {
    void onActivityReady(NavigableActivity activity);
}
