/*
 * Activity whose back press first clears its screens and drops the navigator holder, then falls
 * through to the default back behaviour.
 */
package me.melnedor.base.ui.navigator;

public abstract class NavigableActivity extends InjectableActivity {
    public NavigatorHolder navigator;

    @Override
    public void onBackPressed() {
        resetNavigator();
        super.onBackPressed();
    }

    public void resetNavigator() {
        clearScreens();
        navigator = null;
    }

    public abstract void clearScreens();
}
