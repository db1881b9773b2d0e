package com.pelretia.salida;

public class CleanupJob extends StateTask {
	/**
	 * Class constructor
	 *
	 * @param owner Instance of LocationStateMachine2 owner of this task
	 */
	public CleanupJob(LocationStateMachine2 owner) {
		super(owner);
	}

	@Override
	public void run2() {
		// Running the job only forwards onOutLocal to the owner's current state.
		this.owner.state.onOutLocal();
	}
}
