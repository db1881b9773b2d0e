package com.pelretia.salida;

import java.io.File;
import java.io.FilenameFilter;

public class DirectoryFilter implements FilenameFilter {
    @Override
    public boolean accept(File file, String s) {
        // The entry with the given name inside the folder is tested.
        return new File(file, s).isDirectory();
    }
}
