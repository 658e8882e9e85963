package com.google.android.gms.common.api;

/**
 * Stand-in of Google Play services: the result of a call, with its status.
 */
public interface Result {
    Status getStatus();
}
