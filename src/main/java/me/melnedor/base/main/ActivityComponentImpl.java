package me.melnedor.base.main;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import me.melnedor.base.ui.navigator.NavigableActivity;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.main.MainActivity_;
import me.melnedor.base.ui.screens.qr.QrCaptureFragment;
import me.melnedor.base.ui.screens.qr.QrCaptureFragment_;
import me.melnedor.base.ui.screens.webview.WebviewFragment;
import me.melnedor.base.ui.screens.webview.WebviewFragment_;

/**
 * Every child builder made here is handed selfComponent, so fragment and view components can reach
 * this activity component.
 */
public final class ActivityComponentImpl extends AppComponentBase {
    public final ActivityComponentImpl selfComponent = this;
    public final AppComponent singletonCImpl;
    public final ApplicationComponentImpl activityRetainedCImpl;

    /**
     * activityParam is dropped and only the two parent components are kept.
     */
    public ActivityComponentImpl(AppComponent singletonCImpl,
                                 ApplicationComponentImpl activityRetainedCImpl, Activity activityParam) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.c_2 a() {
        Application application = com.google.android.gms.maps.model.d.J(singletonCImpl.applicationContextModule.a);
        dagger.hilt.android.internal.d.L(application);
        // View models that have a Hilt binding
        ArrayList list = new ArrayList<>(3);
        dagger.hilt.android.internal.d.L("me.melnedor.base.ui.screens.inbox.InboxViewModel");
        list.add("me.melnedor.base.ui.screens.inbox.InboxViewModel");
        dagger.hilt.android.internal.d.L("me.melnedor.base.ui.screens.lottery.LotteryViewModel");
        list.add("me.melnedor.base.ui.screens.lottery.LotteryViewModel");
        dagger.hilt.android.internal.d.L("me.melnedor.base.ui.screens.main.MainViewModel");
        list.add("me.melnedor.base.ui.screens.main.MainViewModel");
        // With three names the last branch runs and gives a read-only HashSet of size 3. One name
        // would give Collections.singleton and none the empty set. Every branch is unmodifiable,
        // and a repeated name collapses to one entry, so the order of the list has no effect.
        Set set = list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
        // The view-model builder gets null params and no reference to this activity component.
        ViewModelComponentBuilder viewModelComponentBuilder =
                new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl, null);
        // A new set and a new builder are made on each call, because nothing is cached.
        return new dagger.hilt.android.internal.lifecycle.c_2(application, set, viewModelComponentBuilder);
    }

    @Override
    public void injectQrCaptureFragmentGenerated(QrCaptureFragment_ fragment) {
        singletonCImpl.provideCoreWrapper();
    }

    /**
     * MainActivity_ and MainActivity have separate methods, so a change to one has to be copied to
     * the other.
     */
    @Override
    public void injectActivity(MainActivity_ mainActivity) {
        mainActivity.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        activity.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectWebviewFragment(WebviewFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    /**
     * This builder is given selfComponent, so a view created here is tied to this activity.
     */
    @Override
    public dagger.hilt.android.internal.builders.e g() {
        return new ViewComponentBuilder(singletonCImpl, activityRetainedCImpl, selfComponent, null);
    }

    @Override
    public void injectWebviewFragmentGenerated(WebviewFragment_ instance) {
        instance.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectQrCaptureFragment(QrCaptureFragment fragment) {
        singletonCImpl.provideCoreWrapper();
    }

    /**
     * Fragments built from here share this activity component and its singleton.
     */
    @Override
    public dagger.hilt.android.internal.builders.c_2 j() {
        return new FragmentComponentBuilder(singletonCImpl, activityRetainedCImpl, selfComponent, null);
    }

    @Override
    public void onActivityReady(NavigableActivity activity) {

    }
}
