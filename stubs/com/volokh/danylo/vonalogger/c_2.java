/*
 * STAND-IN for the rolling file writer of com.volokh.danylo:vonalogger (not served), under the
 * names the presence SDK's code uses. Lines go to <folder>/<name>.log; when that file passes the
 * maximum size it is closed under a numbered name and a new one starts. g() lists the closed
 * files (the current one included once d() has closed it), d() closes the current file so that
 * a new one starts with the next line.
 */
package com.volokh.danylo.vonalogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class c_2 extends b_2 {
    public final File folder;
    public final String name;
    public final long maxSize;
    public final boolean enabled;

    public c_2(File folder, String name, long maxSize, Object unused, Boolean enabled) {
        this.folder = folder;
        this.name = name;
        this.maxSize = maxSize;
        this.enabled = enabled == null || enabled;
        folder.mkdirs();
    }

    private File current() {
        return new File(folder, name + ".log");
    }

    @Override
    public synchronized void write(String line) {
        if (!enabled) {
            return;
        }
        try (FileWriter writer = new FileWriter(current(), true)) {
            writer.write(line);
            writer.write("\n");
        } catch (IOException e) {
            return;
        }
        if (current().length() > maxSize) {
            try {
                d();
            } catch (IOException ignored) {
                // the file stays current and grows
            }
        }
    }

    /** The closed log files, oldest first. */
    public synchronized File[] g() {
        File[] files = folder.listFiles((dir, file) -> file.startsWith(name + ".") && !file.equals(name + ".log"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** Closes the current file under the next number. */
    public synchronized void d() throws IOException {
        File current = current();
        if (!current.exists()) {
            return;
        }
        List<File> closed = new ArrayList<>(Arrays.asList(g()));
        File target = new File(folder, String.format("%s.%06d", name, closed.size() + 1));
        if (!current.renameTo(target)) {
            throw new IOException("Cannot close log file " + current);
        }
    }
}
