/*
 * Runs at app startup through AndroidX App Startup and hands the application context to
 * WifiConnector.getInstance, which stores it and creates the scheduler that
 * WifiConnector.initialize needs later.
 */
package es.midetec.flame.sdk.wificonnector;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public class EntryInitializer implements Initializer<WifiConnector>
{
    @NonNull
    @Override
    public WifiConnector create(@NonNull Context context)
    {
        return WifiConnector.getInstance(context);
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // An empty list means this initializer does not wait for any other initializer.
        return Collections.emptyList();
    }
}
