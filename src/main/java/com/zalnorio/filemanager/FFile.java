/*
 * A File that also records how deep its relative path lies below the list's root. The depth is
 * computed once, in the constructor.
 */
package com.zalnorio.filemanager;

import java.io.File;

/**
 * A file of the file lists, made from the list's root folder and its path below that folder.
 */
public class FFile extends File {

    private final int depth;

    /**
     * @param root         the list's root folder
     * @param relativePath the path below the root, "/"-separated
     */
    public FFile(File root, String relativePath) {
        super(root, relativePath);
        // Leading and trailing slashes are stripped, and a run of slashes counts as one. So
        // "a.zip" gives 0 and "/music//a.mp3/" gives 1.
        depth = relativePath.replaceAll("^/+|/+$", "").split("/+").length - 1;
    }

    /**
     * @return how many folders lie between the root and this file: 0 for the root's own children
     */
    public int depth() {
        return depth;
    }

    /**
     * @return an id that stays the same for the same file
     */
    public long getId() {
        return getAbsolutePath().hashCode();
    }
}
