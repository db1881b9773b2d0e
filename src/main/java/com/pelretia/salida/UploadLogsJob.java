package com.pelretia.salida;

public class UploadLogsJob extends StateTask {
	/**
	 * Class constructor
	 *
	 * @param owner Instance of LocationStateMachine2 owner of this task
	 */
	public UploadLogsJob(LocationStateMachine2 owner) {
		super(owner);
	}

	@Override
	public void run2() {
		// Running the job only forwards onInSession to the owner's current state.
		this.owner.state.onInSession();
	}
}
