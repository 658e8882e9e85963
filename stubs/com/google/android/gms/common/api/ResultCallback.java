package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

/**
 * Stand-in of Google Play services: receives a result on the main thread.
 */
public interface ResultCallback<R extends Result> {
    void onResult(@NonNull R result);
}
