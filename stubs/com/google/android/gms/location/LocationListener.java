package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in of Google Play services: receives new locations.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
