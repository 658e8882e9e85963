package com.google.android.gms.common;

/**
 * Stand-in of Google Play services (its client talks to the Play services app, which this host
 * lacks): the outcome of connecting to Play services.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * A fixed text for SERVICE_MISSING; Play services gives null for a result built from a code
     * alone.
     */
    public String getErrorMessage() {
        return errorCode == SERVICE_MISSING ? "Google Play services are missing on this device" : null;
    }
}
