/*
 * Opens a ZIP file by path, lists its entries and extracts single entries into a folder, each
 * under its display name.
 */
package com.zalnorio.utils.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A ZIP file, read with java.util.zip.
 */
public class Zip {

    private ZipFile zipFile;

    public Zip(String path) throws IOException {
        zipFile = new ZipFile(path);
    }

    /**
     * @return the entries in the archive's order
     */
    public List<? extends ZipEntry> entries() {
        // Copies the enumeration into a list, so callers can iterate over it more than once.
        return Collections.list(zipFile.entries());
    }

    /**
     * Writes the entry into the destination folder under its display name, creating the folder
     * when it is missing. A folder entry makes that folder.
     */
    public void uncompress(ZipEntry zEntry, String destination) throws IOException {
        // Only the last part of the name is kept, so "music/a.mp3" lands at destination/a.mp3 and
        // the archive's folders are not recreated.
        File target = new File(destination, new Entry(zEntry).getDisplayName());
        if (zEntry.isDirectory()) {
            // A folder that already exists is kept. Failure of mkdirs on a missing folder is an
            // error.
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("Cannot create " + target);
            }
            return;
        }
        File folder = target.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        try (InputStream in = zipFile.getInputStream(zEntry);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the entry.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
