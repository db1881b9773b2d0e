/*
 * Task manager whose released flag both blocks new work and makes the readiness check fail.
 */
package com.pelretia.salida;

/**
 * A BaseTaskManager that its tasks report back to. Once released it runs nothing more.
 */
public class TaskQueue extends BaseTaskManager implements BackgroundTask.TaskCallback {
    public TaskCallback callback;
    public boolean released;

    public TaskQueue(String tag) {
        super(tag);
    }

    public boolean isBusy() {
        return executing;
    }

    /** Drops the queued tasks and tells the callback. */
    public void shutdown() {
        // Set before release runs, so isReady and TaskExecutor.submit refuse work from this point
        // on.
        released = true;
        listener = callback;
        release();
    }

    @Override
    public void onReset() {
        // Clears the busy flag when the manager resets, so isBusy reports idle.
        executing = false;
    }

    @Override
    public boolean isReady() {
        return !released;
    }
}
