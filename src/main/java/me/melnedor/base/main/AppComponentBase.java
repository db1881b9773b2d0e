/*
 * Gathers several activity-level Hilt interfaces into one abstract type with no members of its
 * own: the activity component, the view model factory entry point and the fragment and view
 * component builder entry points. It also takes in the injector interfaces of the main, QR capture
 * and web view screens, so a single concrete subclass implements them all.
 */
package me.melnedor.base.main;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import me.melnedor.base.ui.navigator.NavigationCallback;
import me.melnedor.base.ui.screens.main.MainActivityInjector;
import me.melnedor.base.ui.screens.main.MainActivity_GeneratedInjector;
import me.melnedor.base.ui.screens.qr.QrCaptureActivityComponent;
import me.melnedor.base.ui.screens.qr.QrCaptureFragmentComponent;
import me.melnedor.base.ui.screens.webview.ActivityInjector;
import me.melnedor.base.ui.screens.webview.FragmentInjector;

public abstract class AppComponentBase implements dagger.hilt.android.components.ActivityComponent,
  dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
  dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
  ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
  NavigationCallback, MainActivityInjector,
    MainActivity_GeneratedInjector, QrCaptureActivityComponent,
    QrCaptureFragmentComponent, ActivityInjector,
    FragmentInjector {

}
