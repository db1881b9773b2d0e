/*
 * Runs after the log upload and, under the Logger class lock, ends the upload claim set by
 * LogFileLister. If an upload is marked, it calls the logger's d() hook, writes each entry queued
 * in pendingLogs, clears that queue and resets uploading. It then completes without emitting.
 */
package com.pelretia.salida;

import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class LogUploadFinisher implements Observable.OnSubscribe<Integer> {
    @Override public void call(Subscriber<? super Integer> subscriber) {
        //Upload finished: write the log entries queued meanwhile
        synchronized (Logger.class) {
            if (Logger.isEnabled() && Logger.uploading) {
                // IO and state errors from the hook are printed and then ignored, so queued
                // entries are still written and the flag is still reset.
                try {
                    ((com.volokh.danylo.vonalogger.c_2) Logger.vonaLogger.c).d();
                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }
                ArrayList<Logger.LogEntry> pending = Logger.pendingLogs;
                if (pending != null && pending.size() != 0) {
                    // Iterates over a copy of the queue. The queue itself is cleared only after
                    // every entry has been written.
                    for (Logger.LogEntry entry : new ArrayList<>(Logger.pendingLogs)) {
                        Logger.write(entry);
                    }
                    Logger.pendingLogs.clear();
                }
                Logger.uploading = false;
            }
        }

        subscriber.onCompleted();
    }
}
