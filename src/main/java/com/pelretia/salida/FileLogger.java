package com.pelretia.salida;

import java.io.File;
import java.io.IOException;

public class FileLogger {

	/** Target log file name */
	public String logName;

	/** Suffix for the log data */
	public String suffix;

	/** Instance of the vonalogger logger used to write the logs to file */
	public com.volokh.danylo.vonalogger.b_2 logger;

	/**
	 * Class constructor
	 *
	 * @param logName Log file name
	 * @param logFolder The folder where log data should be saved
	 * @param logSuffix Log file name prefix
	 * @param maxFileSize Maximum size of the log file
	 * @param logEnabled Determines if log data should be saved
	 * @param suffix Suffix for the log data
	 *
	 * @throws IOException Error creating the file logger
	 */
	public FileLogger(String logName, File logFolder, String logSuffix, int maxFileSize, boolean logEnabled, String suffix) throws IOException {
		super();

		this.logName = logName;
		this.suffix = suffix;

		// The file name is the prefix, an underscore and the name. For example, "in" and "a.log"
		// give "in_a.log". Null parts appear as the text "null".
		String name = logSuffix+"_" + logName;
		long size = maxFileSize;
		Boolean enabled = logEnabled;

		// These checks throw IllegalArgumentException, not IOException.
		if (logFolder == null) {
			throw new IllegalArgumentException("No log directory was specified. Please specify directory for log file");
		}
		if (name == null) {
			throw new IllegalArgumentException("No log file name was specified. Please specify log file name");
		}
		// Only zero is rejected; negative sizes pass.
		if (size == 0L) {
			throw new IllegalArgumentException("No max file size specified. Please specify max file size");
		}

		// suffix is kept in the field but not passed to the writer.
		logger = new com.volokh.danylo.vonalogger.c_2(logFolder, name, size, null, enabled);
	}
}
