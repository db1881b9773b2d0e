/*
 * Filename filter that accepts only names ending in ".log", with case-sensitive matching.
 */
package com.pelretia.salida;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The inside log files (".log").
 */
public class InsideLogFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".log");
    }
}
