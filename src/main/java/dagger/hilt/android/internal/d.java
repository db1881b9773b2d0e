package dagger.hilt.android.internal;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zenrezo.core.CoreWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import kotlin.Unit;
import me.melnedor.base.ui.screens.main.AppTypefaces;

/**
 * The app's static helpers that the shrinker merged into one class under this library package:
 * the Hilt and Dagger calls of the hand-written components and of the screens' Hilt bases, and the
 * navigator: the screens open one another in the main activity's R.id.fragmentContainer, and the
 * slide menu lives in its drawer (tag FRAGMENT_TAG_SLIDEMENU).
 */
public final class d {
    private d() {
    }

    /** Preconditions.checkNotNull. */
    public static <T> T L(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /** Preconditions.checkState with a message. */
    public static void O(boolean expression, String message) {
        if (!expression) throw new IllegalStateException(message);
    }

    /** Preconditions.checkBuilderRequirement. */
    public static <T> void J(T requirement, Class<T> clazz) {
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }

    /** The application context that the context module holds. */
    public static Context H1(ApplicationContextModule module) {
        return ApplicationContextModule_ProvideContextFactory.provideContext(module);
    }

    /** The application's component, for a broadcast receiver. */
    public static Object q0(Context context) {
        return BroadcastReceiverComponentManager.generatedComponent(context);
    }

    public static ViewModelProvider.Factory r0(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getActivityFactory(activity, delegate);
    }

    public static ViewModelProvider.Factory t0(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }

    /**
     * ActivaPlayer.onConfigurationChanged, once the locale changed with a network: with a session
     * (a stored user token), the catalog is downloaded again, in the new language.
     */
    public static Unit T0(CoreWrapper coreWrapper, Object unused, String userToken) {
        if (userToken != null) {
            coreWrapper.getCatalog(done -> Unit.INSTANCE, null);
        }
        return Unit.INSTANCE;
    }

    // The navigator.

    /** Back: the screen before this one. */
    public static void o0(FragmentActivity activity) {
        activity.getSupportFragmentManager().popBackStack();
    }

    /** Before the logout's pop: the drawer shuts. */
    public static void Q(FragmentActivity activity) {
        S();
    }

    /** Opens the drawer with the slide menu. */
    public static void B1() {
        if (AppTypefaces.drawerLayout != null) {
            AppTypefaces.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /** Closes the drawer. */
    public static void S() {
        if (AppTypefaces.drawerLayout != null) {
            AppTypefaces.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
