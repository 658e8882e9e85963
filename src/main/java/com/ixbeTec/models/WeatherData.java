/*
 * Plain data holder: a current observation with two float temperatures and an icon string.
 */
package com.ixbeTec.models;

public class WeatherData {
    public CurrentObservation current_observation;

    public static class CurrentObservation {
        public float temp_c;
        public float temp_f;
        public String icon;
    }
}
