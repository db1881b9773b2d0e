/*
 * Runs BackgroundTasks one at a time in the order they were added. The running task stays at the
 * head of the list until onTaskFinished removes it, and executeNext starts whatever sits at index
 * 0, so the list is both queue and current-task record. addTask, checkQueue, executeNext and the
 * count helpers touch the list under lock, while executing marks that a task was started and not
 * yet finished. Once no task can start and finishing is set, release() nulls the list and fires
 * the TaskCallback; a later addTask recreates the list.
 */
package com.pelretia.salida;

import java.util.List;
import java.util.Vector;

public abstract class BaseTaskManager implements BackgroundTask.TaskFinishedListener {
    public final String tag;
    public List<BackgroundTask> tasks;
    public boolean executing;
    public Object lock = new Object();

    public boolean finishing;
    public TaskCallback listener;

    public BaseTaskManager(String tag) {
        this.tag = tag;

        tasks = new Vector<>();
    }

    // atomic addTask
    public void addTask(BackgroundTask task, boolean checkState) {
        boolean newTask = false;
        if (task != null) {
            synchronized (lock) {
                if  (this.tasks == null) {
                    this.tasks = new Vector<>();
                }

                this.tasks.add(task);
                newTask = true;
            }
        }

        if (newTask) {
            Logger.verbose(tag, "New task added [" + task.getClass().getSimpleName() +"]. Task pool size: "+ getTaskCount());
            // With checkState false the task is only queued, and checkQueue must be called later
            // for it to start; a null task is ignored without logging.
            if (checkState) {
                checkQueue();
            }
        }
    }

    public synchronized void checkQueue() {
        if (isTaskListNull()) {
            Logger.warn(tag, "The tasks list is null. This should never happen!!");
            return;
        }

        // Execute next task only if current task is finished
        if (!executing) {
            executeNext();
        } else if (getTaskCount() > 20) {
            // More than 20 queued tasks while one is still marked executing is taken as a stuck
            // head. With 21 queued, the head is dropped, executing is cleared and the next task
            // starts, leaving 20 in the list.
            Logger.warn(tag, "Too much tasks queued ["+ getTaskCount() +"]. Maybe last task has crashed, so remove it and continue executing tasks.");

            // atomic tasks.remove
            synchronized (lock) {
                if (this.tasks != null) {
                    this.tasks.remove(0);
                }
            }
            executing = false;
            executeNext();
        }
    }

    // Atomic if task is executed properly marks state on executing
    public boolean executeNext() {
        BackgroundTask task;
        synchronized (lock) {
            if (this.tasks != null && this.tasks.size() > 0) {
                task = this.tasks.get(0);
            } else {
                task = null;
            }
        }

        if (task != null) {
            executing = true;
            Logger.verbose(tag, "Executing task [" + task.getClass().getSimpleName() +"]. Task pool size: "+ getTaskCount());
            // Passes this manager as the finish listener, so the task's completion comes back
            // through onTaskFinished.
            task.start2(this);
            return true;
        } else {
            if (isTaskListNull()) {
                Logger.warn(tag, "The tasks list is null. This should never happen!!");
                return false;
            }
            Logger.verbose(tag, "No tasks to execute. Task pool size: "+ getTaskCount());
        }

        return false;
    }

    public abstract void onReset();

    // method invoked by BackgroundTask to signal it finished properly
    @Override
    public synchronized void onTaskFinished(BackgroundTask task) {
        Logger.verbose(tag, "Task finished [" + task.getClass().getSimpleName() +"]. Task pool size: "+ (isTaskListNull()?"[null list]":getTaskCount()));

        // atomic tasks.remove
        boolean removed = false;
        synchronized (lock) {
            if (this.tasks != null) {
                this.tasks.remove(task);
                removed = true;
            }
        }

        if (removed) {
            Logger.verbose(tag, "Task removed [" + task.getClass().getSimpleName() +"]. Task pool size: "+ (isTaskListNull()?"[null list]":getTaskCount()));
        }

        // getTaskCount returns -1 for a null list, so this also clears executing after release.
        // executeNext never clears the flag itself, which is why it is reset here when nothing is
        // left.
        if (getTaskCount() <= 0) {
            executing = false;
        }

        // When nothing more can start and finishing is set, the manager releases itself and fires
        // the TaskCallback.
        if (!executeNext()) {
            if (finishing) {
                release();
            }
        }
    }

    public abstract boolean isReady();

    public final void release() {
        onReset();

        tasks = null;

        finishing = false;
        if (listener != null) {
            listener.onFinished();
        }

        listener = null;
    }

    public final int getTaskCount() {
        // atomic getTaskCount
        synchronized (lock) {
            // -1 distinguishes a released, null list from an empty one.
            return this.tasks != null ? this.tasks.size() : -1;
        }
    }

    public final boolean isTaskListNull() {
        // atomic isTaskListNull
        synchronized (lock) {
            return this.tasks == null;
        }
    }

    public interface TaskCallback {
        void onFinished();
    }
}
