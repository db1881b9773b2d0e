/*
 * Stand-in for play-services-maps, whose map never becomes ready under Robolectric (no Google Play
 * services): only what the coupon map calls. It draws nothing and keeps what was added to the map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A blank view; the map is ready once the view exists, and callbacks asked for earlier run then. */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean ready;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A blank layout where the library shows a map view.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ready = true;
        List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ready = false;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // No main-thread check here, unlike the library, which throws IllegalStateException when
        // called off the main thread.
        if (ready) {
            // As the library does, the callback runs later on the main thread, never inside this call.
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        } else {
            waiting.add(callback);
        }
    }
}
