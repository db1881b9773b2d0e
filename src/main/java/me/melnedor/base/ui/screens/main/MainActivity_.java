/*
 * A one-method contract whose implementer receives the MainActivity_ instance to inject.
 */
package me.melnedor.base.ui.screens.main;

import android.os.Bundle;

import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * The AndroidAnnotations subclass of MainActivity, the launcher activity: the activity component
 * injects it, it sets the layout and binds its views, then hands on to MainActivity.afterViews.
 */
public final class MainActivity_ extends MainActivity {

    /**
     * Subclass of MainActivity that asks the generated component to inject it unless injected is
     * already true, then sets activity_main and binds drawerLayout and whatsappButton on creation.
     */
    @Override
    public void injectActivity() {
        if (!injected) {
            ((MainActivityInjector) generatedComponent()).injectActivity(this);
        }
        super.injectActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set after super.onCreate, so the two view fields are still null while
        // MainActivity's onCreate runs.
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        whatsappButton = findViewById(R.id.whatsappButton);
        afterViews(savedInstanceState != null);
    }
}
