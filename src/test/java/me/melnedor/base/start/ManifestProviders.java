/*
 * Called from AppLaunch.backend() before each test, create() brings the static startup and
 * WorkManager state back to that of a fresh process and installs the uncaught-exception handler.
 * It then builds every content provider listed in the app's package info through Robolectric. The
 * resets come first, so the providers' initializers run again instead of finding the previous
 * test's records.
 */
package me.melnedor.base.start;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.lang.reflect.Field;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What Android does at a process's start and Robolectric leaves out: the content providers that the
 * manifest names are created (the Facebook SDK's init, AndroidX startup's initializers), AndroidX
 * startup's record of what it ran and WorkManager being per process, and a default handler of
 * uncaught exceptions.
 */
public final class ManifestProviders {
    private ManifestProviders() {
    }

    @SuppressWarnings("unchecked")
    public static void create() throws Exception {
        Field startup = AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        // With the cached AppInitializer cleared, androidx.startup starts from an empty record and
        // its provider runs the initializers again.
        startup.set(null, null);
        WorkManagerImpl.setDelegate(null);
        // Android's process has a default handler for uncaught exceptions and the JVM has none; Crashlytics
        // hands crashes on to it, and ends the JVM without one. This one prints them, as the JVM does.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            // create(provider) hands over the ProviderInfo, so each provider has its manifest
            // authority before onCreate runs. An unknown class name throws ClassNotFoundException
            // out of create().
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name))
                    .create(provider);
        }
    }
}
