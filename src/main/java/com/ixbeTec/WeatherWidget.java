/*
 * Home-screen widget that shows the current temperature, location name and a weather icon.
 * Forecast data arrives as a broadcast whose action matches the broadcast_forecast_obtained
 * string. onReceive routes it to the private onUpdate, which caches valid values in static fields
 * and then redraws every instance of this widget through the framework onUpdate and buildUpdate.
 * Until a reading with location, temperature and icon is cached, the widget shows an updating
 * message and a clear-sky icon chosen by hour of day. Size changes are recorded per widget id, and
 * removing the last instance broadcasts a request to stop location tracking.
 */
package com.ixbeTec;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.zalnorio.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WeatherWidget extends AppWidgetProvider {

    /**
     * Sentinel for "no temperature received", used both as the getFloatExtra default and as the
     * initial cached value, so a reading of exactly -999 is treated as missing.
     */
    private static final int INVALID_VALUE = -999;
    /**
     * Intent extra keys under which the sender of the forecast broadcast stores its values; they
     * are read in the private onUpdate.
     */
    public static final String TEMPERATURE = "TEMPERATURE";
    public static final String LOCATION = "LOCATION";
    public static final String ICON = "ICON";

    /**
     * Static, so the last accepted reading outlives a single receiver instance within the process;
     * buildUpdate reads these rather than the incoming intent, so later redraws such as resizes
     * still show the last forecast.
     */
    private static float lastTemperature = INVALID_VALUE;
    private static String lastLocation = null;
    private static String lastIcon = null;

    /**
     * Indexes into each Integer[] put into widgetsSizeInfo: width sits at 0 and height at 1.
     */
    private static final int WIDGET_WIDTH_PER_ORIENTATION = 0;
    private static final int WIDGET_HEIGHT_PER_ORIENTATION = 1;

    // Map of [widgetId - [width, height]] for the current orientation
    private Map<Integer, Integer[]> widgetsSizeInfo = new HashMap<>();


    @Override
    public void onReceive(Context context, Intent intent) {
        // A forecast broadcast is handled here instead of going to the superclass, which
        // dispatches only the standard widget actions such as update, options changed and
        // disabled.
        if (intent.getAction().equals(context.getString(R.string.broadcast_forecast_obtained))) {
            onUpdate(context, intent);
        } else
            super.onReceive(context, intent);
    }

    /**
     * Create update with weather data: outdoor temperature, location and icon that represents current weather conditions.
     *
     * @param context
     * @param forecastIntent -> contains weather data
     */
    private void onUpdate(Context context, Intent forecastIntent) {

        // A missing TEMPERATURE extra yields INVALID_VALUE, so the check below then leaves the
        // cache untouched.
        float temperature = forecastIntent.getFloatExtra(TEMPERATURE, INVALID_VALUE);
        String location = forecastIntent.getStringExtra(LOCATION);
        String icon = forecastIntent.getStringExtra(ICON);

        // Values are cached only when both location and temperature are present; the icon is
        // stored even if null, and buildUpdate then still shows the updating message. Example:
        // 68.4 with no LOCATION extra keeps the previous reading, but the widgets are still
        // redrawn below.
        if (location != null && temperature != INVALID_VALUE) {
            lastTemperature = temperature;
            lastLocation = location;
            lastIcon = icon;
        }

        // Looks up every placed instance of this provider so all of them are redrawn, not only
        // one.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName =
                new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);

        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Put instructions how to update this widget.
     *
     * @param context
     * @param appWidgetManager
     * @param appWidgetIds
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // One RemoteViews is pushed to every instance through the provider's ComponentName, so
        // appWidgetIds is only passed on to buildUpdate and does not select which widgets change.
        ComponentName componentName = new ComponentName(context, WeatherWidget.class);
        appWidgetManager.updateAppWidget(componentName, buildUpdate(context, appWidgetIds));
    }

    /**
     * Notify us, when widget size has changed.
     *
     * @param context
     * @param appWidgetManager
     * @param appWidgetId
     * @param newOptions
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // The size is cached first, then all instances are redrawn from the current cached
        // forecast.
        calculateWidgetSize(context, appWidgetManager, appWidgetId);

        ComponentName thisAppWidgetComponentName =
                new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);

        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Cache latest widget size in the widgetsSizeInfo map.
     *
     * @param context
     * @param appWidgetManager
     * @param appWidgetId
     */
    private void calculateWidgetSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // A boolean resource resolved per configuration, so its value reflects the orientation at
        // the moment of the call.
        boolean isPortraitOrientation = context.getResources().getBoolean(R.bool.is_portrait);
        AppWidgetProviderInfo widgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        final int widgetWidthPerOrientation;
        final int widgetHeightPerOrientation;
        Bundle options = null;

        // Widget options exist only from API 16; on older releases options stays null and the
        // provider's declared minimum size is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        }
        final int pWidth, pHeight, lWidth, lHeight;
        // A zero min width is taken as options not yet filled in. By framework convention min
        // width and max height give the portrait size, max width and min height the landscape
        // size; e.g. min w 180, max w 250, min h 110, max h 160 give portrait 180x160 and
        // landscape 250x110.
        if (options != null && options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) > 0) {
            pWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            lWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            lHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            pHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        } else {
            // Fallback: both orientations use the declared minWidth and minHeight.
            lWidth = pWidth = widgetInfo.minWidth;
            pHeight = lHeight = widgetInfo.minHeight;
        }
        widgetWidthPerOrientation = isPortraitOrientation ? pWidth : lWidth;
        widgetHeightPerOrientation = isPortraitOrientation ? pHeight : lHeight;

        Integer[] widgetSizeInfo = {widgetWidthPerOrientation, widgetHeightPerOrientation};

        // Replaces any earlier entry for this id, so only the latest size per widget is kept.
        widgetsSizeInfo.put(appWidgetId, widgetSizeInfo);
    }

    /**
     * Put weather information for user to see inside widget view.
     *
     * @param context
     * @param appWidgetIds
     * @return
     */
    private RemoteViews buildUpdate(Context context, int[] appWidgetIds) {

        String forecast;
        int imageResource;

        RemoteViews updateViews = new RemoteViews(
                context.getPackageName(), R.layout.weather_widget);

        // All three cached values must be present; otherwise the widget shows the updating text
        // and a day or night clear icon.
        if (lastLocation == null || lastTemperature == INVALID_VALUE || lastIcon == null) {
            forecast = context.getString(R.string.updating_location);
            imageResource = getDefaultIcon();
        } else { // case: forecast obtained
            // Rounds to whole degrees and puts the location on a second line; e.g. 72.6 gives
            // "73°F" followed by the location.
            forecast = String.format("%.0f\u00B0F\n%s", lastTemperature, lastLocation);
            imageResource = getImageResourceFromName(lastIcon);
        }

        updateViews.setImageViewResource(R.id.icon, imageResource);
        updateViews.setTextViewText(R.id.forecast_message, forecast);

        return updateViews;
    }

    /**
     * @return default image drawable resource based on time of the day
     */
    private int getDefaultIcon() {
        // Hours 6 through 20 count as day, i.e. 06:00 to 20:59; e.g. 20:45 gives the day icon and
        // 21:00 the night one.
        final Calendar cal = Calendar.getInstance();

        if (6 <= cal.get(Calendar.HOUR_OF_DAY) && cal.get(Calendar.HOUR_OF_DAY) <= 20)
            return R.drawable.ic_weather_clear;
        else
            return R.drawable.ic_weather_nt_clear;
    }

    /**
     * Each weather image has 2 variations: day/night with the same name.
     *
     * @param lastIcon name of icon for current weather conditions.
     * @return resource drawable id
     */
    private int getImageResourceFromName(String lastIcon) {
        // Uses the same hour window as getDefaultIcon to pick the day or night table; a name
        // absent from the chosen table falls back to that table's clear icon.
        final Calendar cal = Calendar.getInstance();
        if (6 <= cal.get(Calendar.HOUR_OF_DAY) && cal.get(Calendar.HOUR_OF_DAY) <= 20) { // from 6 am to 8pm
            Integer icon = dayIcons.get(lastIcon);
            if (icon != null) {
                return icon;
            } else {
                return R.drawable.ic_weather_clear;
            }
        } else {
            Integer icon = nightIcons.get(lastIcon);
            if (icon != null) {
                return icon;
            } else {
                return R.drawable.ic_weather_nt_clear;
            }
        }
    }

    /**
     * Keys are the icon names carried in the ICON extra and must match exactly, including case.
     */
    private Map<String, Integer> dayIcons = new HashMap<String, Integer>() {
        {
            put("clear", R.drawable.ic_weather_clear);
            put("chanceflurries", R.drawable.ic_weather_chanceflurries);
            put("chancerain", R.drawable.ic_weather_chancerain);
            put("chancesleet", R.drawable.ic_weather_chancesleet);
            put("chancesnow", R.drawable.ic_weather_chancesnow);
            put("chancetstorms", R.drawable.ic_weather_chancetstorms);
            put("cloudy", R.drawable.ic_weather_cloudy);
            put("flurries", R.drawable.ic_weather_flurries);
            put("fog", R.drawable.ic_weather_fog);
            put("hazy", R.drawable.ic_weather_hazy);
            put("mostlycloudy", R.drawable.ic_weather_mostlycloudy);
            put("mostlysunny", R.drawable.ic_weather_mostlysunny);
            put("partlycloudy", R.drawable.ic_weather_partlycloudy);
            put("partlysunny", R.drawable.ic_weather_partlysunny);
            put("rain", R.drawable.ic_weather_rain);
            put("snow", R.drawable.ic_weather_snow);
            put("sleet", R.drawable.ic_weather_sleet);
            put("sunny", R.drawable.ic_weather_sunny);
            put("tstorms", R.drawable.ic_weather_tstorms);
        }
    };

    /**
     * At night sunny and mostlysunny map to the night clear icon, and partlysunny has no entry, so
     * it also falls back to the night clear icon.
     */
    private Map<String, Integer> nightIcons = new HashMap<String, Integer>() {
        {
            put("clear", R.drawable.ic_weather_nt_clear);
            put("chanceflurries", R.drawable.ic_weather_nt_chanceflurries);
            put("chancerain", R.drawable.ic_weather_nt_chancerain);
            put("chancesleet", R.drawable.ic_weather_nt_chancesleet);
            put("chancesnow", R.drawable.ic_weather_nt_chancesnow);
            put("chancetstorms", R.drawable.ic_weather_nt_chancetstorms);
            put("cloudy", R.drawable.ic_weather_nt_cloudy);
            put("flurries", R.drawable.ic_weather_nt_flurries);
            put("fog", R.drawable.ic_weather_nt_fog);
            put("hazy", R.drawable.ic_weather_nt_hazy);
            put("mostlysunny", R.drawable.ic_weather_nt_clear);
            put("mostlycloudy", R.drawable.ic_weather_nt_mostlycloudy);
            put("partlycloudy", R.drawable.ic_weather_nt_partlycloudy);
            put("rain", R.drawable.ic_weather_nt_rain);
            put("snow", R.drawable.ic_weather_nt_snow);
            put("sleet", R.drawable.ic_weather_nt_sleet);
            put("sunny", R.drawable.ic_weather_nt_clear);
            put("tstorms", R.drawable.ic_weather_nt_tstorms);
        }
    };

    /**
     * When user totally delete widget, location tracking should be stopped.
     *
     * @param context
     */
    @Override
    public void onDisabled(Context context) {
        // Reached when no instance of this widget remains, so tracking is stopped for the whole
        // app, not per widget.
        stopLocationTracking(context);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app's process registered for
     * LOCATION_SERVICE_COMMAND get the STOP_TRACKING flag; with none registered the broadcast is
     * dropped.
     */
    private void stopLocationTracking(Context context) {
        Intent intent = new Intent(LocationForecastService.LOCATION_SERVICE_COMMAND);
        intent.putExtra(LocationForecastService.STOP_TRACKING, true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
