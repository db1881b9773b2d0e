/*
 * Runs a subclass's execute() on a new thread, logs any Throwable it throws as a warning, and
 * afterwards hands the task to the callback, cast to TaskQueue, through onTaskFinished. run2
 * instead calls execute() on the caller's thread with no logging and no callback.
 */
package com.pelretia.salida;

public abstract class BackgroundTask {

    public void start(final TaskCallback callback) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    execute();
                } catch (Throwable e) {
                    String className = BackgroundTask.this.getClass().getSimpleName();
                    String msg = "Error while executing task [" + className + "]: ";
                    Logger.log(Logger.LogLevel.LogPriority.W, "SLD-TaskError", msg, e);
                } finally {
                    // Reached after success and failure alike; with a null callback nobody is told
                    // that the task finished.
                    if (callback != null) {
                        ((TaskQueue) callback).onTaskFinished(BackgroundTask.this);
                    }
                }
            }
        }).start();
    }

    public abstract void execute();

    /** Runs the task, reporting to the callback (a TaskQueue) when it is done. */
    public void start2(final TaskCallback callback) {
        start(callback);
    }

    public void run2() {
        execute();
    }

    public interface TaskCallback {
    }

    public interface TaskFinishedListener extends TaskCallback {
        void onTaskFinished(BackgroundTask task);
    }
}
