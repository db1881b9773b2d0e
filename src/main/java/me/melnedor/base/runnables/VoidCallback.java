/*
 * A callback that takes no arguments and returns nothing, run through execute().
 */
package me.melnedor.base.runnables;

public interface VoidCallback {
    void execute();
}
