/*
 * Logs an inside-log save error at debug priority; as an action, it doesn't stop the error.
 */
package com.pelretia.salida;

import rx.functions.Action1;

public class SaveLogErrorAction implements Action1<Throwable> {
	@Override
	public void call(Throwable error) {
		Logger.log(Logger.LogLevel.LogPriority.D, "SLD-InsideLog", "Error saving inside logs: ", error);
	}
}
