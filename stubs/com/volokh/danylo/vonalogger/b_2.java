/*
 * STAND-IN for the file logger of com.volokh.danylo:vonalogger (not served), under the names the
 * presence SDK's code uses: b_2 is a logger, whose writer is c.
 */
package com.volokh.danylo.vonalogger;

public abstract class b_2 {
    /** The writer that holds the log files. */
    public b_2 c = this;

    /** Appends one line. */
    public abstract void write(String line);
}
