package com.google.android.gms.location;

/**
 * Stand-in of Google Play services: the location requests whose settings are checked. Every
 * request that the stand-in knows is served by the gps or the network provider.
 */
public class LocationSettingsRequest {

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
