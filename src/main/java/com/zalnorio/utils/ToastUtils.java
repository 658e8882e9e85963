/*
 * Shows a string resource as a toast, for either the long or the short system duration.
 */
package com.zalnorio.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void display(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
    }

    public static void displayShort(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }
}
