package com.pelretia.salida;

/**
 * Subscriber that logs the result of uploading the inside log files.
 */
public class InsideLogUploadSubscriber extends BaseSubscriber<Boolean> {

	/**
	 * Class constructor
	 */
	public InsideLogUploadSubscriber() {
		super();
	}

	@Override
	public void onError(Throwable e) {
		// Errors are logged at debug priority and are not retried here.
		Logger.log(Logger.LogLevel.LogPriority.D, "SLD-CronWorker", "Error uploading inside log files", e);
	}

	@Override
	public void onCompleted() {
		// Completion is logged whatever value was emitted.
		Logger.debug("SLD-CronWorker", "Upload inside inside log files OK");
	}
}
