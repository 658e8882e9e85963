/*
 * Retrofit interface for a weather web API: one call finds the location for a latitude and
 * longitude, the other fetches current conditions for a country code and city. Both deliver the
 * parsed model asynchronously to the Callback, filling each path placeholder from its @Path
 * argument.
 */
package com.ixbeTec;

import com.ixbeTec.models.GeoLookupResponse;
import com.ixbeTec.models.WeatherData;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface WunderGroundApi {

    @GET("/api/{apiKey}/geolookup/q/{latitude},{longitude}.json")
    void obtainLocation(
            @Path("apiKey") String apiKey,
            @Path("latitude") double latitude,
            @Path("longitude") double longitude,
            Callback<GeoLookupResponse> callback);

    @GET("/api/{apiKey}/conditions/q/{country_code}/{city}.json")
    void obtainWeatherData(
            @Path("apiKey") String apiKey,
            @Path("country_code") String countryCode,
            @Path("city") String city,
            Callback<WeatherData> callback);
}
