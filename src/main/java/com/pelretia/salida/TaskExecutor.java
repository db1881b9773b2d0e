/*
 * Task queue of the location state machine; stateHolder points back at the machine that owns it.
 */
package com.pelretia.salida;

/**
 * Runs the state machine's tasks one at a time, in the order they are submitted.
 */
public class TaskExecutor extends TaskQueue {
    public final LocationStateMachine2 stateHolder;

    public TaskExecutor(LocationStateMachine2 stateHolder) {
        super("SLD-LocationStateMachn");
        this.stateHolder = stateHolder;
    }

    public void submit(BackgroundTask task, boolean start) {
        // Tasks submitted after shutdown are silently dropped.
        if (!released) {
            addTask(task, start);
        }
    }
}
