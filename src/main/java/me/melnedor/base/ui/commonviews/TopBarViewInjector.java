/*
 * Declares the injection call InjectableConstraintLayout makes for a TopBarView.
 */
package me.melnedor.base.ui.commonviews;

public interface TopBarViewInjector {

    void injectTopBarView(TopBarView topBarView);
}
