/*
 * Robolectric tests of the four outcomes of the widget configure screen. With permissions and Play
 * services, it returns OK for the widget and starts the forecast service. A refused permission
 * request cancels with a toast. Missing Play services shows a toast and sets no result. A
 * settings-resolution status sends the user to location settings and then broadcasts a retry. Each
 * test inspects the activity's result, toasts and started services through shadows.
 */
package com.ixbeTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.zalnorio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetConfigureActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants both location permissions and installs Play services only when asked. It then runs
     * the configure intent for widget id 7 through create, start and resume.
     */
    private Activity place(boolean permissions, boolean playServices) {
        if (permissions) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (playServices) {
            WeatherWidgetTest.installPlayServices(app);
        }
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        return Robolectric.buildActivity(WeatherWidgetConfigureActivity.class, intent).setup().get();
    }

    @Test
    public void placingStartsTheServiceAndKeepsTheWidget() {
        Activity activity = place(true, true);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The widget id must come back in the result intent, as the app widget contract requires
        // of a configure activity.
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(LocationForecastService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void explanationThenRefusalCancels() {
        // A true rationale flag makes the activity show its explanation dialog before asking. The
        // positive button then starts the request, which runs only once the main looper is idled.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Activity activity = place(false, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fine location at index 1 fixes the request order as coarse first, then fine.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);

        // Delivers two denials for request code 1, with the permission names left null.
        activity.onRequestPermissionsResult(1, new String[2], new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(app.getString(R.string.location_permission_needed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPlayServicesSetsNoResult() {
        Activity activity = place(true, false);

        assertEquals(app.getString(R.string.play_services_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getResultIntent());
        // No service may start when Play services are absent.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void resolutionThenRetryBroadcast() {
        // A one-element array is used because the anonymous receiver can capture only final
        // variables. Its slot records the retry flag from the broadcast.
        final boolean[] retry = new boolean[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                retry[0] = intent.getBooleanExtra(LocationForecastService.RETRY_LOCATION_UPDATES, false);
            }
        }, new IntentFilter(LocationForecastService.LOCATION_SERVICE_COMMAND));
        // Built without place, so no permissions or Play services are set up. The status extra
        // alone drives this case.
        Intent intent = new Intent(app, WeatherWidgetConfigureActivity.class)
                .putExtra(WeatherWidgetConfigureActivity.SETTINGS_RESOLUTION_STATUS, new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED));
        Activity activity = Robolectric.buildActivity(WeatherWidgetConfigureActivity.class, intent).setup().get();

        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Cancelling the settings screen still leads to a retry broadcast, a toast and finishing,
        // all of which happen once the main looper is idled.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(retry[0]);
        assertEquals(app.getString(R.string.turn_on_location_in_settings), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
