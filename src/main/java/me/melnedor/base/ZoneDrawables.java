/*
 * Maps each zone code to its highlighted-plan drawable through mutable static int fields. A zone
 * whose lower-cased code has no field here has no image to look up.
 */
package me.melnedor.base;

import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * The plan with one zone highlighted, looked up by the zone's code in lower case: zone_11z01, ...
 */
public class ZoneDrawables {
    /**
     * For example, a zone code 11Z01 in lower case becomes the field name zone_11z01.
     */
    public static int zone_11z01 = R.drawable.zone_11z01;
    public static int zone_11z02 = R.drawable.zone_11z02;
    public static int zone_11z03 = R.drawable.zone_11z03;
    public static int zone_11z04 = R.drawable.zone_11z04;
    public static int zone_11z05 = R.drawable.zone_11z05;
    public static int zone_11z11 = R.drawable.zone_11z11;
    public static int zone_11z12 = R.drawable.zone_11z12;
    public static int zone_11z13 = R.drawable.zone_11z13;
    public static int zone_11z14 = R.drawable.zone_11z14;
    public static int zone_11z21 = R.drawable.zone_11z21;
}
