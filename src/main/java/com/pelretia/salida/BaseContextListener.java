/*
 * Abstract BackgroundTask that holds a Context; start2 stores the callback before calling run2,
 * and notifyListener reports completion to that callback when one is set.
 */
package com.pelretia.salida;

import android.content.Context;

public abstract class BaseContextListener extends BackgroundTask {

    public final Context context;

    public BackgroundTask.TaskCallback listener;

    public BaseContextListener(Context context) {
        this.context = context;
    }

    @Override
    public void start2(BackgroundTask.TaskCallback listener) {
        this.listener = listener;
        run2();
    }

    public void notifyListener() {
        if (listener != null) {
            // The cast throws ClassCastException unless the callback is a TaskQueue.
            TaskQueue queue = (TaskQueue) listener;
            queue.onTaskFinished(this);
        }
    }

}
