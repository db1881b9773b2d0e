/*
 * Runnable that sets the picker's suppressClear flag back to false when run.
 */
package me.melnedor.base.utils;

public class ClearSuppressRunnable implements Runnable {

    public final LazyDatePicker picker;

    public ClearSuppressRunnable(LazyDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.suppressClear = false;
    }
}
