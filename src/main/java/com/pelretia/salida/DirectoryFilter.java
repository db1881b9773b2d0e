package com.pelretia.salida;

import java.io.File;
import java.io.FilenameFilter;

public class DirectoryFilter implements FilenameFilter {
    @Override
    public boolean accept(File file, String s) {
        // Only the File argument is tested, and the name is ignored.
        return file.isDirectory();
    }
}
