/*
 * Holds resource ids as mutable static ints. Each floor pairs a plan with its areas image, and the
 * three plans are the same drawables that FloorResources lists.
 */
package me.melnedor.base;

import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Each floor's plan and its areas image (one colour per zone, as the zone map's colour tables
 * read it), looked up by name: floor_N and floor_N_areas.
 */
public class FloorDrawables {
    public static int floor_0 = R.drawable.floor_0;
    public static int floor_0_areas = R.drawable.floor_0_areas;
    public static int floor_1 = R.drawable.floor_1;
    public static int floor_1_areas = R.drawable.floor_1_areas;
    public static int floor_2 = R.drawable.floor_2;
    public static int floor_2_areas = R.drawable.floor_2_areas;
}
