/*
 * Reports whether Play services can be used right now. Any status other than SUCCESS, such as an
 * update being required, counts as unavailable.
 */
package com.zalnorio.utils;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServicesAvailabilityUtil {

    /**
     * @return true when Play services say that they are available on the device
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity, int requestCode) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
                == ConnectionResult.SUCCESS;
    }
}
