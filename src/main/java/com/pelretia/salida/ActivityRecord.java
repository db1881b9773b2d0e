/*
 * A mutable pair of activity type and repeat count, with a static helper that replaces
 * LocationUtils.lastActivity.
 */
package com.pelretia.salida;

/**
 * The activity recognised last and how many times in a row.
 */
public class ActivityRecord {
    public int activityType;
    public int repeatCount;

    /**
     * A first sighting counts once.
     */
    public ActivityRecord(int activityType) {
        this(activityType, 1);
    }

    public ActivityRecord(int activityType, int repeatCount) {
        this.activityType = activityType;
        this.repeatCount = repeatCount;
    }

    /** The activity was notified: counting starts again from it. */
    public static void setLastActivity(int activityType) {
        // A new record rather than an update, with a count of 0 instead of a first sighting's 1;
        // holders of the old record keep its values.
        LocationUtils.lastActivity = new ActivityRecord(activityType, 0);
    }

    @Override
    public String toString() {
        // E.g. type 7 seen three times prints [7 x3].
        return "[" + activityType + " x" + repeatCount + "]";
    }
}
