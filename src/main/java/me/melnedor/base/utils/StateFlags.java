/*
 * Mutable holder of two boolean flags and a count, all public and set through the constructor.
 */
package me.melnedor.base.utils;

public class StateFlags {

    public boolean active;
    public boolean enabled;
    public int count;

    public StateFlags(boolean active, boolean enabled, int count) {
        this.active = active;
        this.enabled = enabled;
        this.count = count;
    }
}
