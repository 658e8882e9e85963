/*
 * Wraps a ZipEntry to give its full name, the last part of that name and its folder flag.
 */
package com.zalnorio.utils.archive;

import java.util.zip.ZipEntry;

/**
 * An entry of an archive. Folder names end with '/'.
 */
public class Entry {

    ZipEntry zEntry;

    public Entry(ZipEntry zEntry) {
        this.zEntry = zEntry;
    }

    /**
     * @return the entry's name in the archive, e.g. "a/b/" or "a/b/c.txt"
     */
    public String getFullName() {
        return zEntry.getName();
    }

    /**
     * @return the last part of the name, without a folder's trailing '/': "b" for "a/b/"
     */
    public String getDisplayName() {
        String name = getFullName();
        if (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        // With no slash, lastIndexOf gives -1, so the whole name is kept and "c.txt" stays
        // "c.txt". "a/b/" first becomes "a/b", then "b".
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public boolean isDirectory() {
        return zEntry.isDirectory();
    }
}
