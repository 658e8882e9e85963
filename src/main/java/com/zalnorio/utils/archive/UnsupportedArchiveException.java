/*
 * Checked exception that carries a message about an archive that cannot be handled.
 */
package com.zalnorio.utils.archive;

public class UnsupportedArchiveException extends Exception {

    public UnsupportedArchiveException(String message) {
        super(message);
    }
}
