/*
 * Activity-scoped component: fills the coreWrapper field of the main activity and webview fragment
 * classes, and of their underscore subclasses, from singletonCImpl.provideCoreWrapper(). It builds
 * the view-model factory map and creates child fragment and view builders that carry this instance
 * as their activity parent. The activity passed to the constructor is not kept, so nothing here
 * depends on which activity built it.
 */
package me.melnedor.base.main;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import me.melnedor.base.ui.navigator.NavigableActivity;
import me.melnedor.base.ui.screens.inbox.InboxViewModel;
import me.melnedor.base.ui.screens.lottery.LotteryViewModel;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.main.MainActivity_;
import me.melnedor.base.ui.screens.main.MainViewModel;
import me.melnedor.base.ui.screens.qr.QrCaptureFragment;
import me.melnedor.base.ui.screens.qr.QrCaptureFragment_;
import me.melnedor.base.ui.screens.webview.WebviewFragment;
import me.melnedor.base.ui.screens.webview.WebviewFragment_;

public final class ActivityComponentImpl extends AppComponentBase {
    /**
     * Same object as this; handed to child builders so fragment and view components can reach
     * their activity parent, as FragmentComponentImpl.getHiltInternalFactoryFactory() does.
     */
    public final ActivityComponentImpl selfComponent = this;
    public final AppComponent singletonCImpl;
    public final ApplicationComponentImpl activityRetainedCImpl;

    public ActivityComponentImpl(AppComponent singletonCImpl,
                                 ApplicationComponentImpl activityRetainedCImpl, Activity activityParam) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Builds a new list, map and builder on every call, so each caller gets its own factory;
     * FragmentComponentImpl forwards its own requests here.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // View models that have a Hilt binding
        ArrayList<Class<?>> list = new ArrayList<>(3);
        dagger.hilt.android.internal.d.L(InboxViewModel.class);
        list.add(InboxViewModel.class);
        dagger.hilt.android.internal.d.L(LotteryViewModel.class);
        list.add(LotteryViewModel.class);
        dagger.hilt.android.internal.d.L(MainViewModel.class);
        list.add(MainViewModel.class);
        // A read-only key set; a repeated class collapses to one entry, so the order of the list
        // has no effect.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        for (Class<?> viewModelClass : list) {
            keys.put(viewModelClass, true);
        }
        // The view-model builder gets the same two parents but no BuilderParams; its build() later
        // creates each view-model component from them.
        ViewModelComponentBuilder viewModelComponentBuilder =
                new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl, null);
        // Pairs the unmodifiable key map, three entries each mapped to true, with the view-model
        // builder in one factory.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.unmodifiableMap(keys), viewModelComponentBuilder);
    }

    @Override
    public void injectQrCaptureFragmentGenerated(QrCaptureFragment_ fragment) {
        singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectActivity(MainActivity_ mainActivity) {
        mainActivity.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(MainActivity activity) {
        activity.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(WebviewFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
        // Passes selfComponent as the activity parent, though ViewComponentImpl keeps only
        // singletonCImpl from what it receives.
        return new ViewComponentBuilder(singletonCImpl, activityRetainedCImpl, selfComponent, null);
    }

    @Override
    public void inject(WebviewFragment_ instance) {
        instance.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectQrCaptureFragment(QrCaptureFragment fragment) {
        singletonCImpl.provideCoreWrapper();
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // Each fragment builder carries this instance, which the fragment component later uses for
        // view-model factories and view-with-fragment builders.
        return new FragmentComponentBuilder(singletonCImpl, activityRetainedCImpl, selfComponent, null);
    }

    @Override
    public void onActivityReady(NavigableActivity activity) {

    }
}
