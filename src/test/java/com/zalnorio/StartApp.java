/*
 * Runs the whole app once inside Robolectric and prints what each part produces. The output covers
 * the weather widget after configuration and a forecast, the root of a small ZIP, a highlighted
 * search suggestion, a file-list count, the preferences after the script-helper update, a
 * remote-config value, device data and the posted SDK event. Every server address is first pointed
 * at a test server through the app's and the SDK's preferences. It asserts nothing, and its output
 * is there to be read.
 */
package com.zalnorio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.*;
import android.widget.TextView;

import com.ixbeTec.*;
import com.sollabex.sdk.Behavioral.EventMessage;
import com.sollabex.sdk.Util;
import com.zalnorio.browser.WebPageItem;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.utils.*;
import com.zalnorio.utils.archive.*;
import com.zalnorio.views.adapters.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.*;
import java.util.*;
import java.util.zip.*;

import standin.*;

/** The start: the app in its host, Robolectric, with the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherWidgetTest.Launcher.class)
public class StartApp {

    private static void idle() throws InterruptedException {
        // Sixty rounds of idling the main looper with 25 ms pauses, about 1.5 s in all, for work
        // that finishes asynchronously.
        for (int i = 0; i < 60; i++, Thread.sleep(25)) shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Object line) {
        System.out.println(line);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WunderGroundServer weather = new WunderGroundServer();
        ScriptHostServer scripts = new ScriptHostServer(2, 2);
        TwineServer twine = new TwineServer();
        SharedPreferences prefs = app.getSharedPreferences(PreferencesConstants.PREFRENCES_NAME, 0);
        // The weather and script-helper addresses go into the app's preferences. The SDK keeps its
        // server address in its own preferences file.
        prefs.edit().putString(PreferencesConstants.WUNDERGROUND_API_URL, weather.getUrl())
                .putString(PreferencesConstants.JS_HELPER_HOST_URL, scripts.getUrl()).commit();
        app.getSharedPreferences(Util.PREFERENCES_NAME, 0).edit().putString(Util.SERVER_URL_KEY, twine.getUrl()).commit();

        WeatherWidgetTest.installPlayServices(app);
        WeatherWidgetTest.moveTo(app, 42.36, -71.06);
        // Play services, a location and both permissions are set before the configure activity
        // runs, so the activity takes its success path and starts the service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(widgets).createWidget(WeatherWidget.class, R.layout.weather_widget);
        Robolectric.buildActivity(WeatherWidgetConfigureActivity.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup();
        // Robolectric records started services but does not run them, so the service is built from
        // the intent the activity started.
        Robolectric.buildService(LocationForecastService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle();
        show("Weather widget: " + ((TextView) shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.forecast_message)).getText());

        File zip = new File(app.getCacheDir(), "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Three empty entries: a folder, a file inside it and a file at the top level.
            for (String name : List.of("music/", "music/a.mp3", "b.txt")) out.putNextEntry(new ZipEntry(name));
        }
        StringBuilder root = new StringBuilder("ZIP root:");
        // Archive is given the path and the MIME type, and its root listing is printed by full
        // name.
        for (Entry e : new Archive(zip.getPath(), "application/zip").getRootDir()) root.append(' ').append(e.getFullName());
        show(root);

        BrowserSearchSuggestionsAdapter suggestions = new BrowserSearchSuggestionsAdapter(app,
                new ArrayList<>(List.of(new WebPageItem("Weather in Boston", "weather.example"))));
        suggestions.setPattern("boston");
        TextView title = suggestions.getView(0, null, null).findViewById(R.id.browser_autocomplete_title);
        // Html.toHtml turns the title's spans into markup, showing how the pattern was marked in
        // the row.
        show("Suggestion row: " + Html.toHtml((Spanned) title.getText()).trim());

        AdaptersTest.FilesFragment fragment = new AdaptersTest.FilesFragment();
        // commitNow attaches the fragment at once, so the adapter gets a fragment that is already
        // added to an activity.
        Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager().beginTransaction().add(fragment, "files").commitNow();
        // This file has depth 0, since a.zip sits directly in the cache folder.
        ArrayList<FFile> files = new ArrayList<>(List.of(new FFile(app.getCacheDir(), "a.zip")));
        show("File list count: " + new FileManagerAdapter(fragment, files, null).getCount());

        JSHelperManager.getInstance().updateJSHelperManager(app);
        idle();
        // Prints all of the app's preferences after the update has had time to run.
        show("Preferences: " + prefs.getAll());
        show("Remote config " + GTMUtils.HOMEPAGE_TIMER + ": " + GTMUtils.getIntValueFromKey(GTMUtils.HOMEPAGE_TIMER));

        // package-private in its SDK
        Object collector = ReflectionHelpers.callConstructor(Class.forName("com.talrolix.skydeosdk.TalrolixDeviceData"));
        show("Device data: " + ReflectionHelpers.callInstanceMethod(collector, "getDeviceData", ClassParameter.from(Context.class, app)));

        // The event goes to the SDK server, and the bodies that server received are printed after
        // idling.
        new EventMessage(app).setName("start").setDetail("demo").run();
        idle();
        show("Event post: " + twine.received("behavioralEndpoint"));
    }
}
