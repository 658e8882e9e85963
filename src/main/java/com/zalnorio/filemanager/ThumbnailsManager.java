/*
 * Stores the Context given at construction in a field for the class's own use.
 */
package com.zalnorio.filemanager;

import android.content.Context;

/**
 * Makes the thumbnails of the file lists' rows.
 */
public class ThumbnailsManager {

    private Context context;

    public ThumbnailsManager(Context context) {
        this.context = context;
    }
}
