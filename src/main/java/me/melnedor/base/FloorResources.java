/*
 * Holds only the plan ids, without areas images; they are the same drawables FloorDrawables lists
 * as floor_0 to floor_2.
 */
package me.melnedor.base;

import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * The floors of the centre's plan, read by name (floor_0, floor_1, ...) by the floor pager, which
 * counts them.
 */
public class FloorResources {
    public static int floor_0 = R.drawable.floor_0;
    public static int floor_1 = R.drawable.floor_1;
    public static int floor_2 = R.drawable.floor_2;
}
