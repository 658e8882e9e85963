package com.google.android.gms.common.api;

/**
 * Stand-in of Google Play services: names an API that a client is built with.
 */
public final class Api {
}
