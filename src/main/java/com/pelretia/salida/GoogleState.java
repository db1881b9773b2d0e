/*
 * Task that, when run, sends the in-Google event to the owner's current location state.
 */
package com.pelretia.salida;

public class GoogleState extends StateTask {

    public GoogleState(LocationStateMachine2 machine) {
        super(machine);
    }

    @Override
    public void execute() {
        owner.state.onInGoogle();
    }
}
