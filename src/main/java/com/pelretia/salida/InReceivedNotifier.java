/*
 * Binds one inReceived callback to its building, so the notification can be run later as a
 * Runnable.
 */
package com.pelretia.salida;

public class InReceivedNotifier implements Runnable {

	public final InOutListener listener;
	public final Building building;

	public InReceivedNotifier(InOutListener listener, Building building) {

		this.listener = listener;
		this.building = building;
	}

	@Override
	public void run() {
		this.listener.inReceived(this.building);
	}
}
