package me.melnedor.base.ui.screens.main;

/**
 * What the activity component implements for the launched MainActivity_; MainActivity itself is
 * injected through MainActivity_GeneratedInjector.
 */
public interface MainActivityInjector {
    void injectActivity(MainActivity_ mainActivity);
}
