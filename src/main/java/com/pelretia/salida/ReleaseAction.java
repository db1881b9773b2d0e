/*
 * Sends an outside-Google event to the current state, then clears and closes the machine's
 * building store.
 */
package com.pelretia.salida;

public class ReleaseAction extends StateTask {

	public ReleaseAction(LocationStateMachine2 owner) {
		super(owner);
	}

	@Override public void run2() {
		owner.state.onOutsideGoogle();
		LocationStateMachine2 con = owner;
		con.buildingStore.clear();
		con.buildingStore.close();
	}
}
