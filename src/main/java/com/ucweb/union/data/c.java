package com.ucweb.union.data;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A key's data source: the {@link #folder} of its log files, made when missing, and the prefix
 * {@link #d} of their names.
 */
public final class c {

    public final String folder;

    public final String d;

    public c(String key) {
        File folder = new File(com.ucweb.union.base.component.b.a.getFilesDir(), "statistic/" + key);
        // The result is ignored. If a plain file already holds this path, the folder stays missing
        // and listing it gives null.
        folder.mkdirs();
        this.folder = folder.getPath();
        // For example, key "first" gives the prefix "first_".
        this.d = key + "_";
    }

    /** Takes the files whose names start with the prefix. */
    public static final class a implements FilenameFilter {

        private final String prefix;

        public a(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean accept(File dir, String name) {
            return name.startsWith(prefix);
        }
    }
}
