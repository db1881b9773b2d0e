package me.melnedor.base.ui.screens.main;

/**
 * What the activity component implements for the main activity: one method for the launched
 * MainActivity_ and one for MainActivity; MainActivityInjector2.inject is the latter.
 */
public interface MainActivityInjector extends MainActivityInjector2 {
    void injectActivity(MainActivity_ mainActivity);

    void injectMainActivity(MainActivity activity);

    @Override
    default void inject(MainActivity ma) {
        injectMainActivity(ma);
    }
}
