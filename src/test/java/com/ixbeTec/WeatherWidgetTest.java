/*
 * Robolectric tests of the weather widget. Forecasts sent straight to WeatherWidget, or produced
 * by LocationForecastService from simulated locations and the server set up in setUp, must show up
 * as text and icon on a widget created through the AppWidgetManager shadow. The Launcher shadow
 * makes provider-wide updates reach each widget, so getViewFor sees them. Tests control the local
 * hour through the JVM's default time zone, which tearDown restores. They poll with await, which
 * idles the main looper for asynchronous work.
 */
package com.ixbeTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.utils.PreferencesConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.WunderGroundServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherWidgetTest.Launcher.class)
public class WeatherWidgetTest {

    /** Plays the launcher: views pushed for the provider are shown on each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Without this routing, an update sent by provider name would not reach the views that
            // getViewFor returns.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    private WunderGroundServer server;
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        server = new WunderGroundServer();
        // Points the app's forecast server address at the test's server.
        app.getSharedPreferences(PreferencesConstants.PREFRENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(PreferencesConstants.WUNDERGROUND_API_URL, server.getUrl()).commit();
        installPlayServices(app);
        widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WeatherWidget.class, R.layout.weather_widget);
        setHour(12);
        // The icon is null here, so the widget keeps its placeholder, which
        // placeholderUntilAllThreeValuesCame checks.
        forecast("Nowhere", 50, null);
    }

    @After
    public void tearDown() {
        server.stop();
        // setHour changes the JVM's default zone, which would leak into later tests without this
        // reset.
        TimeZone.setDefault(zone);
    }

    private static void setHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Shifts the zone so local time reads the wanted hour. At 15:00 UTC, hour 2 gives an
        // offset of -13 hours, at 3600000 ms per hour.
        TimeZone.setDefault(new SimpleTimeZone((hour - utcHour) * 3600000, "test"));
    }

    private void forecast(String location, float temperature, String icon) {
        // Calls onReceive directly with the forecast-obtained action instead of sending a
        // broadcast.
        new WeatherWidget().onReceive(app, new Intent(app.getString(R.string.broadcast_forecast_obtained))
                .putExtra(WeatherWidget.LOCATION, location).putExtra(WeatherWidget.TEMPERATURE, temperature)
                .putExtra(WeatherWidget.ICON, icon));
    }

    private View widget() {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    }

    private String text() {
        return ((TextView) widget().findViewById(R.id.forecast_message)).getText().toString();
    }

    private int icon() {
        return shadowOf(((ImageView) widget().findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    private List<String> forecastLocations() {
        List<String> locations = new ArrayList<>();
        // Collects the location extra of every broadcast the app has sent, in order.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) locations.add(intent.getStringExtra(WeatherWidget.LOCATION));
        return locations;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 400 rounds of 25 ms, about 10 s, idling the main looper each round so posted
        // work can run. The final assert fails the test on timeout.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void installPlayServices(Context context) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Registers a package under the Play services name in the shadow package manager.
        shadowOf(context.getPackageManager()).installPackage(gms);
    }

    public static void moveTo(Context context, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The current wall-clock and elapsed times make the fix look fresh to whatever reads it.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    @Test
    public void serviceForecastReachesTheWidget() throws Exception {
        moveTo(app, 42.35, -71.06);
        Robolectric.buildService(LocationForecastService.class).create().startCommand(0, 1);

        await(() -> text().equals("73°F\nBoston"));
        assertEquals(R.drawable.ic_weather_mostlysunny, icon());

        // Advances the main looper's clock by a minute before the next move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        moveTo(app, 41.88, -87.63);
        await(() -> text().equals("55°F\nChicago"));

        // nowhere near a known place: the last resolved place is asked again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        moveTo(app, 0, 0);
        await(() -> forecastLocations().size() == 3);
        assertEquals(List.of("Boston", "Chicago", "Chicago"), forecastLocations());
    }

    @Test
    public void placeholderUntilAllThreeValuesCame() {
        assertEquals(app.getString(R.string.updating_location), text());
        assertEquals(R.drawable.ic_weather_clear, icon());

        forecast("Boston", 72.6f, "rain");
        // 72.6 is shown rounded to 73°F.
        assertEquals("73°F\nBoston", text());
        forecast(null, 60, "snow");
        // A forecast with no location leaves the previous text in place.
        assertEquals("73°F\nBoston", text());
    }

    @Test
    public void dayAndNightIcons() {
        forecast("Boston", 72.6f, "rain");
        assertEquals(R.drawable.ic_weather_rain, icon());
        forecast("Boston", 72.6f, "Rain");
        // Icon names are matched case-sensitively, so "Rain" is unknown and falls back to the
        // clear icon.
        assertEquals(R.drawable.ic_weather_clear, icon());

        setHour(2);
        forecast("Boston", 72.6f, "rain");
        // At 02:00 the night variants are used, and "partlysunny" maps to the night clear icon.
        assertEquals(R.drawable.ic_weather_nt_rain, icon());
        forecast("Boston", 72.6f, "partlysunny");
        assertEquals(R.drawable.ic_weather_nt_clear, icon());
    }

    @Test
    public void removingTheLastWidgetStopsTracking() {
        LocationForecastService service = Robolectric.buildService(LocationForecastService.class).create().get();
        new WeatherWidget().onDisabled(app);
        shadowOf(Looper.getMainLooper()).idle();
        // onDisabled, which comes when the last widget is removed, must make the running service
        // stop itself once the looper is idled.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
