/*
 * Declares the injection call InjectableTopBarView makes for a TopBarView_.
 */
package me.melnedor.base.ui.commonviews;

public interface TopBarViewSubclassInjector {

    void injectTopBarViewSubclass(TopBarView_ topBarView);

}
