/*
 * Opens an archive from a path and reads its entries once into a list of Entry wrappers, then
 * answers tree-style queries over that fixed list. Hierarchy is not stored: parents, children and
 * recursive listings are all worked out by string matching on each entry's full name with '/' as
 * the separator. Listing, counting and extraction all read the list built in the constructor, and
 * extraction passes the chosen entry's underlying ZipEntry to the Zip object.
 */
package com.zalnorio.utils.archive;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;

/**
 * The entry list is built in the constructor and not refreshed, so queries reflect the archive as
 * it was when opened.
 */
public class Archive {

    private int type = ZIP;
    public static final String TAG = Archive.class.getSimpleName();
    public static final int RAR = 1, ZIP = 0;
    private Zip zip;
    private List<Entry> entries;

    /**
     * The Zip must be opened before init runs, because init iterates its entries; an IOException
     * from either step leaves no object.
     */
    public Archive(String path, int type) throws IOException {
        this.type = type;
        zip = new Zip(path);
        entries = init();
    }

    public Archive(String path, String mime) throws IOException, UnsupportedArchiveException {
        this(path, getTypeFromMime(mime, path));
    }

    /**
     * Exact, case-sensitive matching: "application/octet-stream" gives ZIP (0),
     * "application/x-rar-compressed" gives RAR (1), "text/plain" throws
     * UnsupportedArchiveException.
     */
    private static int getTypeFromMime(String mime, String path) throws UnsupportedArchiveException {
        int type = ZIP;

        if (mime.equals("application/x-rar-compressed"))
            type = RAR;
        else if (mime.equals("application/zip")||(mime.equals("application/octet-stream")))
            type = ZIP;
        else throw new UnsupportedArchiveException(mime+" unsupported");

        return type;
    }

    /**
     * With no dot, lastIndexOf gives -1, so the whole path comes back; "a/b.zip" gives "zip".
     */
    private static String getExtension(String path) {
        return path.substring(path.lastIndexOf(".") + 1);
    }

    private List<Entry> init() throws IOException {
        
        List<Entry> entries = new LinkedList<>();

        for (ZipEntry zEntry : zip.entries()) {
            entries.add(new Entry(zEntry));
        }
        
        return entries;
    }

    public int getType() {
        return type;
    }

    /**
     * Drops the last character, then cuts after the last '/': "a/b/" becomes "a/b" then "a/", and
     * "a/b/c.txt" becomes "a/b/". A top-level name reduces to "", so the result is an entry named
     * "" or null. A linear scan returns the first match.
     */
    public Entry getParent(Entry entry) {
        String parentPath = entry.getFullName().substring(0, entry.getFullName().length() - 1);
        parentPath = parentPath.substring(0, parentPath.lastIndexOf(getFileSeparator()) + 1);

        for (Entry parentEntry : entries)
            if (parentEntry.getFullName().equals(parentPath))
                return parentEntry;

        return null;
    }

    public List<Entry> getDir(Entry entry) {
        if (entry != null)
            return getDir(entry.getFullName());
        else return null;
    }

    public List<Entry> getAllFiles() {
        LinkedList<Entry> entries = new LinkedList<>();
        for (Entry e:this.entries) {
            if (!e.isDirectory()) {
                entries.add(e);
            }
        }
        return entries;
    }

    /**
     * Entry must be non-null, since getDir returns null for null and the loop would throw.
     * Subfolders are expanded depth-first, so only files end up in the result.
     */
    public List<Entry> getAllFilesInDir(Entry entry) {
        List<Entry>entries = new LinkedList<>();
        List<Entry>dir = getDir(entry);
        for (Entry e:dir) {
            if (e.isDirectory()) {
                entries.addAll(getAllFilesInDir(e));
            } else {
                entries.add(e);
                Log.d(TAG, e.getFullName());
            }
        }
        return entries;
    }

    /**
     * Directories add the files found under them, not themselves: ["a/", "x.txt"] where "a/" holds
     * two files gives 3.
     */
    public int countFiles(List<Entry> entries) {
        int files = 0;
        for (Entry e:entries) {
            files += countFiles(e);
        }
        return files;
    }

    public int countFiles(Entry e) {
        int files = 0;
        if (e.isDirectory()) {
            files += getAllFilesInDir(e).size();
        } else {
            files ++;
        }
        return files;
    }

    /**
     * The empty prefix matches every name, and the direct-child check in getDir keeps only
     * top-level entries.
     */
    public List<Entry> getRootDir() {
        return getDir("");
    }

    // Direct children of the given path: folders first, then files
    private List<Entry> getDir(String path) {
        LinkedList<Entry> folder = new LinkedList<>();
        LinkedList<Entry> tempFiles = new LinkedList<>();
        for (Entry entry : entries) {
                // The length check excludes the entry whose name equals the path itself, such as
                // the folder being listed.
                if (entry.getFullName().startsWith(path) && entry.getFullName().length() > path.length()) {
                if (entry.isDirectory()) {
                    // Exact equality with path plus display name, plus a trailing '/' for folders,
                    // keeps direct children only; deeper entries that share the prefix are
                    // skipped.
                    if (entry.getFullName().equals(path + entry.getDisplayName() + getFileSeparator()))
                        folder.addFirst(entry);
                } else {
                    if (entry.getFullName().equals(path + entry.getDisplayName()))
                        tempFiles.addFirst(entry);
                }
                
            }
        }
        // Both groups were filled with addFirst, so within folders and within files the order is
        // the reverse of archive order.
        folder.addAll(tempFiles);
        return folder;
    }

    /**
     * Returns the field itself, so changes made by a caller alter what every other query here
     * sees.
     */
    public List<Entry> entries() {
        return entries;
    }

    /**
     * Fixed to '/' on every platform, matching how zip entry names separate folders.
     */
    public char getFileSeparator() {
        return '/';
    }

    public void extract(Entry e, String destination) throws IOException {

            zip.uncompress(e.zEntry, destination);

    }
}
