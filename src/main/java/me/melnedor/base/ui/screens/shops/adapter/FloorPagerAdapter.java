/*
 * Supplies one ZoneMapFragment page per floor to a view pager, counting floors at construction by
 * probing FloorResources for consecutive int fields floor_0, floor_1 and so on, and titling pages
 * from the mapview_floor_names string array. Fragments are made lazily in getItem and cached by
 * position, so zone and zonePosition must be set before the matching page is first requested.
 */
package me.melnedor.base.ui.screens.shops.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.reflect.Field;
import java.util.HashMap;

import me.melnedor.base.FloorResources;
import me.melnedor.base.ui.screens.shops.maps.ZoneMapFragment;
import me.melnedor.cbre.espaciomediterraneo.R;

public class FloorPagerAdapter extends FragmentStatePagerAdapter {

    public String[] floorNames = null;
    public int zone;
    public int zonePosition;
    public HashMap<Integer, ZoneMapFragment> fragments;
    public int floorCount = 0;

    @SuppressLint("UseSparseArrays")
    public FloorPagerAdapter(FragmentManager fm, Resources resources) {
        super(fm);
        // Count the consecutive floor_N fields
        while (true) {
            // Probing stops at the first gap: with floor_0 to floor_2 present and floor_3 absent,
            // getField throws and floorCount ends at 3; a field that getInt cannot read as a
            // static int also ends the count.
            try {
                Field f = FloorResources.class.getField("floor_" + floorCount);
                f.getInt(null);
                floorCount++;

            } catch (Exception e) {
                break;
            }

        }
        floorNames = resources.getStringArray(R.array.mapview_floor_names);
        zone = 0;
        zonePosition = 0;
        fragments = new HashMap<>();
    }

    @Override
    public ZoneMapFragment getItem(int position) {
        Bundle args = new Bundle();
        if (!fragments.containsKey(position)) {
            ZoneMapFragment fragment = new ZoneMapFragment();
            args.putInt("position", position);
            // Only the page at zonePosition gets a zone, and a zone of 0 is never passed; a cached
            // fragment is returned unchanged, so later changes to zone do not reach it.
            if (zonePosition == position && zone != 0) args.putInt("zone", zone);
            fragment.setArguments(args);
            fragments.put(position, fragment);
            return fragment;
        } else return fragments.get(position);
    }

    @Override
    public int getCount() {
        return floorCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return floorNames[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

}
