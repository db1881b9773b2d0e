/*
 * Saves one log text as a new UTF-8 file in the inside_logs folder under the app's files
 * directory, named by the current millisecond time. It completes on success and reports the
 * IOException on a write failure.
 */
package com.pelretia.salida;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.Subscriber;

/**
 * Writes one inside log to its own file in files/inside_logs/, then completes.
 */
public class InsideLogWriter implements Observable.OnSubscribe<Void> {
    public final AppContextHolder holder;
    public final String log;

    public InsideLogWriter(AppContextHolder holder, String log) {
        this.holder = holder;
        this.log = log;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        File folder = new File(holder.context.getFilesDir().getAbsolutePath() + "/inside_logs/");
        // The mkdirs result is ignored; if the folder cannot be made, opening the stream fails and
        // the error branch reports it.
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".log");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(log.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // On failure no completion is sent, so an onCompleted handler such as
            // InsideLogsSubscriber does not start an upload.
            subscriber.onError(e);
            return;
        }
        Logger.d("SLD-InsideLog", "Inside log saved in " + file.getName());
        subscriber.onCompleted();
    }
}
