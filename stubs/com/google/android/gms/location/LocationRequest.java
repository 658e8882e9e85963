package com.google.android.gms.location;

/**
 * Stand-in of Google Play services: how often locations are wanted. The stand-in's updates run at
 * the interval; the fastest interval and the priority are taken and not used.
 */
public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    /**
     * Stays 0 unless setInterval is called; Play services starts at one hour.
     */
    private long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
