/*
 * Runs a background service that follows the device location through Google Play services and
 * turns each fix into a weather broadcast. A start command connects a GoogleApiClient, and
 * onConnected starts a location settings check. Only a successful result in onResult sets the
 * fused provider and the Retrofit client, and then startLocationUpdates either uses the last known
 * fix or asks for periodic updates. Each fix leads to a geo lookup, then a weather request by
 * country and city, then an app-scoped broadcast with city, temperature and icon. Local broadcasts
 * on LOCATION_SERVICE_COMMAND either stop tracking or run the settings check again.
 */
package com.ixbeTec;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.squareup.okhttp.OkHttpClient;
import com.ixbeTec.models.GeoLookupResponse;
import com.ixbeTec.models.WeatherData;
import com.zalnorio.utils.PreferencesConstants;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * The service is its own connection callback, location listener and settings result callback, so
 * `this` is handed to each of those APIs and this one instance receives every callback.
 */
public class LocationForecastService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        ResultCallback<LocationSettingsResult> {

    private static final String LOG_TAG = LocationForecastService.class.getName();
    /**
     * Sent as the key argument of both WunderGroundApi calls, the geo lookup and the weather
     * request.
     */
    private static final String WUNDERGROUND_API_KEY = "YOUR_WUNDERGROUND_API_KEY";

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final int UPDATE_INTERVAL = 86400000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final int FASTEST_UPDATE_INTERVAL = UPDATE_INTERVAL / 2;

    /**
     * Delay in milliseconds before periodic updates are requested when a last known fix was
     * already used.
     */
    private static final int ONE_MINUTE = 60000;
    public static final String STOP_TRACKING = "STOP_TRACKING";
    public static final String RETRY_LOCATION_UPDATES = "RETRY_LOCATION_UPDATES";

    /**
     * Action of the local broadcasts handled by messagesReceiver. It equals the fully qualified
     * class name, so senders should use this constant and add STOP_TRACKING or
     * RETRY_LOCATION_UPDATES as boolean extras.
     */
    public static final String LOCATION_SERVICE_COMMAND =
            LocationForecastService.class.getName();
    private static final int HTTP_OK = 200;
    private GoogleApiClient googleApiClient;
    /**
     * Stays null until a settings check succeeds in onResult, which is why the receiver and
     * onDestroy test it before removing updates.
     */
    private FusedLocationProviderApi locationProviderApi;
    private Location location;
    private LocationRequest locationRequest;
    private WunderGroundApi groundApi;
    /**
     * Last geo lookup that carried a non-null location, kept as a fallback when a later lookup
     * returns none.
     */
    private GeoLookupResponse lastResolvedLocation;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the service, and the delayed update request runs there.
     */
    private Handler handler = new Handler();
    private BroadcastReceiver messagesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean shouldStop = intent.getBooleanExtra(STOP_TRACKING, false);

            // Updates are removed before the client is disconnected, because removeLocationUpdates
            // takes that client. The pending delayed request is also cancelled so it cannot run
            // after disconnect, and stopSelf then leads to onDestroy.
            if (shouldStop) {
                if (null != locationProviderApi) {
                    locationProviderApi.removeLocationUpdates(googleApiClient,
                            LocationForecastService.this);
                }

                if (null != googleApiClient) {
                    googleApiClient.disconnect();
                }
                handler.removeCallbacks(requestLocationUpdatesTask);
                stopSelf();
            } else if (intent.getBooleanExtra(RETRY_LOCATION_UPDATES, false)) {
                // Runs the settings check again, for example after the settings screen has been
                // shown. If no client has been built yet, it only logs and returns.
                setupLocationUpdates();
            }
        }
    };

    /**
     * Asks for periodic fixes using locationRequest, so it must run only after a successful
     * settings check has set locationProviderApi and locationRequest. An IllegalStateException
     * from the call is logged and not rethrown, and in that case no updates are requested.
     */
    private Runnable requestLocationUpdatesTask = new Runnable() {
        @Override
        public void run() {
            try {
                locationProviderApi.requestLocationUpdates(googleApiClient,
                        locationRequest, LocationForecastService.this);
            } catch (IllegalStateException e) {
                Log.e(LOG_TAG, "Error: " + e.getMessage());
            }
        }
    };

    public LocationForecastService() {
    }

    @Override
    public void onCreate() {
        // Registered for the whole life of the service and unregistered in onDestroy, so the stop
        // and retry commands work only while the service exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(messagesReceiver,
                new IntentFilter(LOCATION_SERVICE_COMMAND));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messagesReceiver);
        // The pending request is cancelled before disconnecting, so it cannot try to request
        // updates on a client that is going away.
        handler.removeCallbacks(requestLocationUpdatesTask);
        if (null != googleApiClient && googleApiClient.isConnected()) {
            if (null != locationProviderApi) {
                locationProviderApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command comes back here. The client is built once and connect is called only
        // while it is not connected. The intent is never read, so the null intent of a sticky
        // restart does no harm.
        initGoogleClientAndLocationUpdates();
        // START_STICKY asks the system to recreate the service after it has been killed, which
        // runs this path again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Location obtainLastLocation() {
        // Returns null when the provider has no cached fix. The value is also stored in the
        // location field.
        location = locationProviderApi.getLastLocation(googleApiClient);

        if (null != location) {
            Log.d(LOG_TAG, String.format("Last known location: %f, %f", location.getLatitude(),
                    location.getLongitude()));
        }
        return location;
    }

    private void startLocationUpdates() {
        Location location = obtainLastLocation();

        // If a cached fix exists, weather is fetched for it at once, and periodic updates start
        // ONE_MINUTE (60000 ms) later. Without a cached fix, updates are requested immediately.
        if (null != location) {
            obtainLocationAndWeatherData(location.getLatitude(), location.getLongitude());
            // use the last known location now and start regular updates after one minute
            handler.postDelayed(requestLocationUpdatesTask, ONE_MINUTE);
        } else {
            requestLocationUpdatesTask.run();
        }
    }

    private void initGoogleClientAndLocationUpdates() {
        if (null == googleApiClient) {
            googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    private void setupLocationUpdates() {
        if (null == googleApiClient) {
            Log.e(LOG_TAG, "setupLocationUpdates(): googleApiClient is null");
            return;
        }

        // 86400000 ms is 24 hours, so the fastest interval is 43200000 ms, 12 hours, and fixes may
        // arrive at most twice a day.
        locationRequest = new LocationRequest()
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_UPDATE_INTERVAL)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                        builder.build());

        // onResult is called asynchronously once the check completes, and tracking starts only
        // from there.
        result.setResultCallback(this);
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult result) {
        Log.d(LOG_TAG, "Location settings result: " + result.getStatus());

        Status status = result.getStatus();

        // Only SUCCESS starts tracking. RESOLUTION_REQUIRED hands the status to the configure
        // activity, and every other code ends the flow with at most a log line.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.e(LOG_TAG, "Location settings resolution required");
                openSettingsResolutionScreen(status);
                break;

            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.e(LOG_TAG, "Settings change unavailable");
                break;

            case LocationSettingsStatusCodes.SUCCESS:
                Log.i(LOG_TAG, "Starting to request location updates");
                // This order matters. The provider and groundApi must be set before
                // startLocationUpdates, which may call obtainLocationAndWeatherData at once and so
                // use groundApi.
                locationProviderApi = LocationServices.FusedLocationApi;
                setupRestApi();
                startLocationUpdates();
                break;

            default:
                break;
        }
    }

    private void openSettingsResolutionScreen(Status status) {
        // The Status is passed as an extra so the activity can run the resolution.
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context.
        Intent resolutionIntent = new Intent(this, WeatherWidgetConfigureActivity.class);
        resolutionIntent.putExtra(WeatherWidgetConfigureActivity.SETTINGS_RESOLUTION_STATUS, status);
        resolutionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(resolutionIntent);
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(LOG_TAG, String.format("Location: lat: %f, long: %f",
                location.getLatitude(), location.getLongitude()));

        // Each new fix replaces the stored location and starts a new lookup and weather request.
        this.location = location;
        obtainLocationAndWeatherData(location.getLatitude(), location.getLongitude());
    }

    private void setupRestApi() {

        // The endpoint is read from shared preferences, with the public Weather Underground host
        // as the default, and groundApi is rebuilt on every successful settings check.
        String endpoint = getSharedPreferences(PreferencesConstants.PREFRENCES_NAME, MODE_PRIVATE)
                .getString(PreferencesConstants.WUNDERGROUND_API_URL, "https://api.wunderground.com");
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new OkClient(new OkHttpClient()));

        RestAdapter adapter = builder.build();
        groundApi = adapter.create(WunderGroundApi.class);
    }

    private void obtainLocationAndWeatherData(double latitude, double longitude) {
        // The call is asynchronous. The result arrives in the callback, and a failure is only
        // logged, with no retry.
        groundApi.obtainLocation(WUNDERGROUND_API_KEY, latitude, longitude,
                new Callback<GeoLookupResponse>() {
                    @Override
                    public void success(GeoLookupResponse geoLookupResponse, Response response) {
                        Log.d(LOG_TAG, "Success: " + response.getStatus());
                        // Only status 200 continues to the weather request, so another success
                        // status such as 204 is dropped.
                        if (response.getStatus() == HTTP_OK) {
                            obtainWeatherData(geoLookupResponse);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(LOG_TAG, "Error obtaining location: " + error.getMessage());
                    }
                });
    }

    private void obtainWeatherData(GeoLookupResponse geoLookupResponse) {
        // A response with a location replaces the cached one. Without a location, the last cached
        // response is used instead, and if there is none, nothing is requested.
        if (null != geoLookupResponse.location) {
            lastResolvedLocation = geoLookupResponse;
            obtainWeatherDataFromGeoLookupResponse(geoLookupResponse);
        } else {
            Log.e(LOG_TAG, "geoLookupResponse is null.");
            if (null != lastResolvedLocation) {
                Log.e(LOG_TAG, "Trying to use last known resolved location.");
                obtainWeatherDataFromGeoLookupResponse(lastResolvedLocation);
            }
        }
    }

    private void obtainWeatherDataFromGeoLookupResponse(final GeoLookupResponse geoLookupResponse) {
        // Weather is asked for by the country and city of the given response, which may be the
        // cached fallback.
        groundApi.obtainWeatherData(WUNDERGROUND_API_KEY, geoLookupResponse.location.country,
                geoLookupResponse.location.city,
                new Callback<WeatherData>() {
                    @Override
                    public void success(WeatherData weatherData, Response response) {
                        if (response.getStatus() == HTTP_OK) {
                            // Only the Fahrenheit temperature and the icon name from
                            // current_observation are forwarded, together with the city.
                            sendWeatherUpdate(geoLookupResponse.location.city,
                                    weatherData.current_observation.temp_f,
                                    weatherData.current_observation.icon);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(LOG_TAG, "Error obtaining weather data: " + error.getMessage());
                    }
                });
    }

    private void sendWeatherUpdate(String location, float temperature, String icon) {
        // The action comes from a string resource, and setPackage limits delivery to receivers in
        // this app's package.
        Intent widgetUpdateIntent = new Intent(getString(com.zalnorio.R.string.broadcast_forecast_obtained));
        widgetUpdateIntent.setPackage(getPackageName());
        widgetUpdateIntent.putExtra(WeatherWidget.LOCATION, location);
        widgetUpdateIntent.putExtra(WeatherWidget.ICON, icon);
        widgetUpdateIntent.putExtra(WeatherWidget.TEMPERATURE, temperature);
        sendBroadcast(widgetUpdateIntent);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(LOG_TAG, "Google client connected");
        // Every connection, including a reconnect, runs the full settings check and so may restart
        // the fetch sequence.
        setupLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // No reconnect is attempted here.
        if (cause == CAUSE_SERVICE_DISCONNECTED) {
            Log.e(LOG_TAG, "Disconnected. Please re-connect.");
        } else if (cause == CAUSE_NETWORK_LOST) {
            Log.e(LOG_TAG, "Network lost. Please re-connect.");
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Only logged. The service keeps running, and no location or weather work happens until
        // another start command or a retry broadcast.
        Log.e(LOG_TAG, String.format("Connection failed. Error: %s(code %d)",
                result.getErrorMessage(), result.getErrorCode()));
    }
}
