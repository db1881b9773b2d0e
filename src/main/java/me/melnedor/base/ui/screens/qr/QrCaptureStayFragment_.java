/*
 * Binds the QR capture "stay" screen to the screen_scan_capture_stay layout through the
 * AndroidAnnotations view-change hook. In onCreate the instance registers with its own notifier.
 * Each setContentView overload then fires that notifier, which calls onViewChanged, which binds
 * nothing here.
 */
package me.melnedor.base.ui.screens.qr;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QrCaptureStayFragment_ extends QrCaptureStayFragment
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    private Map<Class, Object> injectorMap = new HashMap<>();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = findViewById(i);
        return (T) view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // viewRegistry stands in as the current notifier only during super.onCreate, so listeners
        // registered there land on it, and the old notifier is put back afterwards.
        OnViewChangedNotifier oldViewRegistry = OnViewChangedNotifier.replaceNotifier(viewRegistry);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(oldViewRegistry);
        // Set after the old notifier is restored, and the notification still reaches viewRegistry
        // because each setContentView overload uses it directly.
        setContentView(R.layout.screen_scan_capture_stay);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    }
}
