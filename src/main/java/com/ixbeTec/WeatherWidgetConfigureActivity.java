/*
 * Runs when a weather widget is placed, and also hosts a location-settings resolution. With the
 * configure action it reads the widget id and makes sure both location permissions are granted,
 * showing a rationale dialog or the system prompt as needed. It then checks Play Services, starts
 * the location forecast service and returns RESULT_OK with the widget id. Launched with any other
 * action, it only starts the resolution held in the SETTINGS_RESOLUTION_STATUS extra and, once
 * that returns, asks the service by local broadcast to retry location updates.
 */
package com.ixbeTec;

import android.Manifest;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.zalnorio.R;
import com.zalnorio.utils.GooglePlayServicesAvailabilityUtil;
import com.zalnorio.utils.ToastUtils;
import com.google.android.gms.common.api.Status;

/**
 * Responsible for creating appWidget. On widget creation request permission to use location services.
 */
public class WeatherWidgetConfigureActivity extends FragmentActivity {

    private static final String LOG_TAG = WeatherWidgetConfigureActivity.class.getName();
    /**
     * Request codes that tell results apart in onRequestPermissionsResult and onActivityResult;
     * PLAY_SERVICES_REQUEST_CODE goes to the availability check and is not handled in
     * onActivityResult.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1;
    private static final int PLAY_SERVICES_REQUEST_CODE = 2;
    private static final int LOCATION_SETTINGS_RESOLUTION_REQUEST_CODE = 3;
    private static final String INTENT_ACTION_INITIAL_CONFIGURE = AppWidgetManager.ACTION_APPWIDGET_CONFIGURE;
    /**
     * Extra key under which a launching intent supplies the Status for the settings resolution
     * path.
     */
    protected static final String SETTINGS_RESOLUTION_STATUS = "SETTINGS_RESOLUTION_STATUS";

    /**
     * Order matters: index 0 is coarse and 1 is fine, matching the rationale checks and the
     * grantResults indexes in onRequestPermissionsResult.
     */
    private String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Overwritten from the configure intent; stays -1 only if that intent carries no extras.
     */
    private int appWidgetId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configure_weather_widget);
        setTitle(R.string.weather_widget);
        Intent intent = getIntent();

        String action = intent.getAction();

        // Any launch other than the initial configure action is treated as a request to resolve
        // location settings.
        if (action == null || !action.equals(INTENT_ACTION_INITIAL_CONFIGURE)) {
            // The extra must be a Status, or reading it throws.
            Status status = intent.getParcelableExtra(SETTINGS_RESOLUTION_STATUS);
            if (status != null) {
                try {
                    // Shows the system settings dialog; its outcome returns in onActivityResult
                    // under LOCATION_SETTINGS_RESOLUTION_REQUEST_CODE.
                    status.startResolutionForResult(this, LOCATION_SETTINGS_RESOLUTION_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    Log.e(LOG_TAG, "IntentSender.SendIntentException: " + e.getMessage());
                }
            }
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // This id must go back in the result intent for the host to keep the widget.
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            checkLocationPermission();
        }
    }

    private void checkLocationPermission() {

        // A rationale is shown if the system asks for it for either permission; otherwise the
        // prompt appears directly, and the activity finishes later in a callback.
        if (!areAllPermissionsGranted(locationPermissions)) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, locationPermissions[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, locationPermissions[1])) {
                showExplanation();
            } else {
                requestPermissions();
            }

        } else {
            onPermissionGranted();
            // Finished at once here because no asynchronous prompt is pending when permissions are
            // already held.
            finish();
        }
    }

    /**
     * Actions to perform when successfully requested location services
     */
    private void onPermissionGranted() {
        // If Play Services is unavailable, a toast is shown and no result is set, so the activity
        // ends with its default result.
        if (!GooglePlayServicesAvailabilityUtil.isGooglePlayServicesAvailable(this, PLAY_SERVICES_REQUEST_CODE)) {
            ToastUtils.display(this, R.string.play_services_not_available);
        } else {
            startLocationService();

            // RESULT_OK with the widget id tells the host to keep the new widget; it is delivered
            // when the caller finishes the activity.
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);
        }
    }

    private void startLocationService() {
        Intent intent = new Intent(this, LocationForecastService.class);
        startService(intent);
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, locationPermissions,
                PERMISSIONS_REQUEST_CODE);
    }

    private void showExplanation() {
        DialogFragment explanationDialogFragment = new LocationPermissionExplanation();
        explanationDialogFragment.show(getSupportFragmentManager(),
                LocationPermissionExplanation.FRAGMENT_TAG);
    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private boolean areAllPermissionsGranted(String[] permissions) {
        for (String perm : permissions) {
            if (ActivityCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Widget won't be added on permissions deny.
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Both coarse and fine must be granted, so granting only coarse still cancels the widget;
        // the activity finishes in every case for this request code.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // grantResults is empty when the request was interrupted
            if (grantResults.length > 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else {
                setResult(RESULT_CANCELED);
                ToastUtils.display(this, R.string.location_permission_needed);
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the settings resolution request is handled; other request codes leave the activity
        // open.
        switch (requestCode) {
            case LOCATION_SETTINGS_RESOLUTION_REQUEST_CODE:
                // Only cancellation adds a toast; any result code then leads to the retry
                // broadcast and finish().
                switch (resultCode) {
                    case RESULT_CANCELED: {
                        ToastUtils.displayShort(this, R.string.turn_on_location_in_settings);
                        break;
                    }
                }
                // Asks the location service through a local broadcast to retry updates, whether or
                // not the user turned location on.
                Intent intent = new Intent(LocationForecastService.LOCATION_SERVICE_COMMAND);
                intent.putExtra(LocationForecastService.RETRY_LOCATION_UPDATES, true);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
        }
    }

    /**
     * Rationale dialog shown before the permission prompt; its positive button calls back into the
     * host activity to request permissions.
     */
    public static class LocationPermissionExplanation extends DialogFragment {

        private static final String FRAGMENT_TAG = LocationPermissionExplanation.class.getName();

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.location_permission_explanation)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The cast is guarded, so the button does nothing when attached to
                            // another activity.
                            if (getActivity() instanceof WeatherWidgetConfigureActivity)
                            ((WeatherWidgetConfigureActivity) getActivity()).requestPermissions();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No permission request is made and no result is set: the default
                            // RESULT_CANCELED makes the host drop the widget.
                            LocationPermissionExplanation.this.dismiss();
                            getActivity().finish();
                        }
                    })
                    .create();
        }
    }
}
