/*
 * On run, passes the held fragment's host activity to d.a1; requireActivity throws if the fragment
 * is detached at that moment.
 */
package me.melnedor.base.ui.screens.shops.menu;

public class MenuRunnable implements Runnable {

    public final ShopsMenuFragment shopsMenuFragment;

    public MenuRunnable(ShopsMenuFragment shopsMenuFragment) {
        this.shopsMenuFragment = shopsMenuFragment;
    }

    @Override
    public void run() {
        dagger.hilt.android.internal.d.a1(shopsMenuFragment.requireActivity());
    }
}
