/*
 * Base for state-machine tasks: execute() simply calls run2(), which does nothing unless a
 * subclass overrides it.
 */
package com.pelretia.salida;

public abstract class StateTask extends BackgroundTask {
    public LocationStateMachine2 owner;

    public StateTask(LocationStateMachine2 owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        run2();
    }

    @Override
    public void run2() {
    }
}
