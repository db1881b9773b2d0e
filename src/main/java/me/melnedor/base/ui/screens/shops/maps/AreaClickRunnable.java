/*
 * Runs on the UI thread once a tap has resolved to a zone code, and passes that code and the map
 * fragment's floor position to the parent ShopsFragment's restoreSavedZone.
 */
package me.melnedor.base.ui.screens.shops.maps;

import me.melnedor.base.ui.screens.shops.ShopsFragment;
import me.melnedor.base.ui.screens.shops.maps.ZoneMapFragment.AreaListenerAdapter;

public class AreaClickRunnable implements Runnable {
    public final AreaListenerAdapter adapter;
    public final String areaName ;

    public AreaClickRunnable(AreaListenerAdapter adapter, String areaName) {
        this.adapter = adapter;
        this.areaName = areaName;
    }

    @Override
    public void run() {
        // The cast requires the map fragment to be nested in a ShopsFragment, or it throws
        // ClassCastException.
        ShopsFragment fragment = (ShopsFragment)adapter.zoneMapFragment.getParentFragment();
        fragment.restoreSavedZone(adapter.zoneMapFragment.position, areaName);
    }
}
