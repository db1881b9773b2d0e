/*
 * Fragment-attached view component that stores none of its constructor arguments and, through
 * HiltBaseView, has no inject methods to implement.
 */
package me.melnedor.base.main;

import android.view.View;

public final class ViewWithFragmentComponentImpl extends HiltBaseView {

    public ViewWithFragmentComponentImpl(AppComponent singletonCImpl,
                                         ApplicationComponentImpl applicationComponentImpl, ActivityComponentImpl activityCImpl,
                                         FragmentComponentImpl fragmentCImpl, View viewParam) {
    }
}
