/*
 * Hosts one floor's tappable map. On view creation it builds a ZoneTapImageView and picks the
 * colour-to-zone-code table for the floor named by the "position" argument, storing it on the
 * shared ZoneNameResolver so the table is built only once. It then queues the floor's visible
 * image. After the activity is created it loads both the visible image and the hidden area image,
 * finding drawable ids by reflection on FloorDrawables fields whose names come from the position.
 * Taps found on the map reach AreaListenerAdapter, which only holds a back-reference to this
 * fragment for AreaClickRunnable.
 */
package me.melnedor.base.ui.screens.shops.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.HashMap;

import me.melnedor.base.FloorDrawables;
import me.melnedor.base.ui.screens.shops.maps.zone_tap_image.OnAreaObtainedListener;
import me.melnedor.base.ui.screens.shops.maps.zone_tap_image.ZoneTapImageView;
import me.melnedor.base.zone_tap_image.ZoneNameResolver;

public class ZoneMapFragment extends Fragment {

    /**
     * Floor index from the "position" argument. It selects the colour table and the FloorDrawables
     * field names floor_<position> and floor_<position>_areas.
     */
    public int position;

    public ZoneTapImageView mapView;

    /**
     * Created with the fragment and given to each new view. It carries this fragment so a tap
     * result can reach the parent fragment.
     */
    public OnAreaObtainedListener areaListener = new AreaListenerAdapter(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new ZoneTapImageView(requireActivity());

        // Arguments must be set before the view is created, and a missing "position" key reads as
        // 0.
        position = getArguments().getInt("position");

        ZoneTapImageView zt = mapView;
        ZoneNameResolver resolver = ZoneNameResolver.getInstance();
        HashMap<Integer, String> areas = null;

        // area colours of the floor's hidden image mapped to zone codes, built on first use
        switch (position){
            case 0:
                if (resolver.zoneNamesLabels0 == null) {
                    resolver.zoneNamesLabels0 = new HashMap<>();
                    resolver.zoneNamesLabels0.put(Color.parseColor("#ff0000"), "11Z01");
                    resolver.zoneNamesLabels0.put(Color.parseColor("#00ff00"), "11Z02");
                    resolver.zoneNamesLabels0.put(Color.parseColor("#0000ff"), "11Z03");
                    resolver.zoneNamesLabels0.put(Color.parseColor("#ff00ff"), "11Z04");
                    resolver.zoneNamesLabels0.put(Color.parseColor("#ffff00"), "11Z05");
                }
                areas = resolver.zoneNamesLabels0;
                break;
            case 1:
                if (resolver.zoneNamesLabels1 == null) {
                    resolver.zoneNamesLabels1 = new HashMap<>();
                    resolver.zoneNamesLabels1.put(Color.parseColor("#ff0000"), "11Z11");
                    resolver.zoneNamesLabels1.put(Color.parseColor("#00ff00"), "11Z12");
                    resolver.zoneNamesLabels1.put(Color.parseColor("#0000ff"), "11Z13");
                    resolver.zoneNamesLabels1.put(Color.parseColor("#ff00ff"), "11Z14");
                }
                areas = resolver.zoneNamesLabels1;
                break;
            case 2:
                if (resolver.zoneNamesLabels2 == null) {
                    resolver.zoneNamesLabels2 = new HashMap<>();
                    resolver.zoneNamesLabels2.put(Color.parseColor("#ff0000"), "11Z21");
                }
                areas = resolver.zoneNamesLabels2;
                break;
        }

        zt.setAreasMap(areas);

        mapView.setOnAreaObtainedListener(areaListener);

        // loadFloorMap removes the "zone" argument, so the value is read first and put back
        // afterwards when non-zero, because onActivityCreated reads it later to pick the displayed
        // image.
        int zone = getArguments().getInt("zone", 0);
        loadFloorMap();
        if (zone != 0) {
            getArguments().putInt("zone", zone);
        }

        return mapView;
    }

    @Override
    public void onDestroyView() {
        mapView.setOnClickListener(null);
        mapView = null;

        // getView() still returns the root built in onCreateView here. The whole tree is released
        // even though the field was cleared just above.
        releaseViews(getView());

        System.gc();

        super.onDestroyView();
    }

    /**
     * Depth-first: each child is released before its parent's removeAllViews, since removing the
     * children first would leave nothing to visit.
     */
    public final void releaseViews(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                releaseViews(viewGroup.getChildAt(i));
            }
            viewGroup.removeAllViews();
        }
    }

    /**
     * Runs after onCreateView, so mapView and position are already set. A non-zero "zone" argument
     * is used directly as the visible image's resource id in place of the floor default. Any
     * reflection or lookup failure is printed and leaves the images as they were.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bundle b = getArguments();
            Field field = FloorDrawables.class.getField("floor_" + position);
            Field field_zone = FloorDrawables.class.getField("floor_" + position + "_areas");

            int zone_id = b.getInt("zone", 0);

            // Example: position 1 with no "zone" loads floor_1 as the map and floor_1_areas as the
            // hidden image, since getInt(null) reads static fields.
            mapView.setImageResources(zone_id == 0 ? field.getInt(null) : zone_id, field_zone.getInt(null));

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Drops any "zone" argument, re-reads position and queues floor_<position> as the visible
     * image. A missing field, or a null mapView, is printed rather than thrown.
     */
    public void loadFloorMap(){
        getArguments().remove("zone");
        position = getArguments().getInt("position");
        try {
            Field field = FloorDrawables.class.getField("floor_" + position);
            mapView.setImageResourceMap(field.getInt(null));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
    }


    /**
     * Implements the method-less listener type only to carry the owning fragment, and
     * AreaColorFinder casts the listener back to this class.
     */
    public static class AreaListenerAdapter implements  OnAreaObtainedListener{
        public ZoneMapFragment zoneMapFragment;

        AreaListenerAdapter(ZoneMapFragment fr){
            zoneMapFragment = fr;
        }
    }
}
