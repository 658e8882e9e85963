/*
 * Plain data holder: a location with public country and city strings, no logic.
 */
package com.ixbeTec.models;

public class GeoLookupResponse {
    public Location location;

    public static class Location {
        public String country;
        public String city;
    }
}
