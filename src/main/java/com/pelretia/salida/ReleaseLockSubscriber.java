/*
 * Calls SalidaImpl.releaseImpl on the held instance when the observed stream ends, on completion
 * and on error alike.
 */
package com.pelretia.salida;

public class ReleaseLockSubscriber extends BaseSubscriber {

	/** Pending work to finish */
	public final SalidaImpl pendingWork;

	/**
	 * Class constructor
	 */
	public ReleaseLockSubscriber(SalidaImpl pendingWork) {
		super();
		this.pendingWork = pendingWork;
	}

	@Override
	public void onCompleted() {
		SalidaImpl.releaseImpl(pendingWork);
	}

	@Override
	public void onError(Throwable e) {
		SalidaImpl.releaseImpl(pendingWork);
	}
}
