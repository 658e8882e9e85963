/*
 * Gathers device identity and hardware properties into a JSONObject. getDeviceData calls the
 * getters, most of which are thin reads of android.os.Build fields, plus screen metrics from
 * WindowManager and the Wi-Fi MAC address from WifiManager, and then puts each value under a fixed
 * display key.
 */
package com.talrolix.skydeosdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class TalrolixDeviceData {


    /**
     * All values are read before the object is built. A JSONException is swallowed, so the
     * returned object may hold only the keys put before the failure. Because org.json's put
     * removes the mapping for a null value, a getter that returns null leaves its key out.
     */
    protected JSONObject getDeviceData(final Context context) {

            String deviceName = getDeviceName();
            String deviceProduct = getDeviceProduct();
            String deviceManufacturer = getManufacturer();
            String deviceTags = getDeviceTags();
            String deviceAbi = getDeviceSupportedArchs();
            String deviceDisplay = getDisplay();
            // Only the screen and MAC getters use the context, and both call getSystemService on
            // it, so it must not be null.
            String screenStats = getScreenStats(context);
            String macAddress = getMacAddress(context);
            String deviceSerial = getSerial();
            String deviceBrand = getBrand();

            JSONObject mainObject = new JSONObject();
            try {
                mainObject.put("Model", deviceName);
                mainObject.put("Product", deviceProduct);
                mainObject.put("Display", deviceDisplay);
                mainObject.put("Brand", deviceBrand);
                mainObject.put("Tags", deviceTags);
                mainObject.put("Manufacturer", deviceManufacturer);
                mainObject.put("Serial", deviceSerial);
                mainObject.put("CPU_ABI", deviceAbi);
                mainObject.put("MAC Address", macAddress);
                mainObject.put("Screen Stats", screenStats);
            } catch (JSONException e) {
            }


        return mainObject;
    }

    protected String getDeviceName() {
        return android.os.Build.MODEL;
    }

    protected String getDeviceProduct() {
        return android.os.Build.PRODUCT;
    }

    protected String getDeviceTags() {
        return android.os.Build.TAGS;
    }

    protected String getDeviceSupportedArchs() {
        // CPU_ABI yields a single ABI name, not the full list the device supports.
        return android.os.Build.CPU_ABI;
    }

    protected String getDisplay(){
        return android.os.Build.DISPLAY;
    }


    protected String getManufacturer(){
        return android.os.Build.MANUFACTURER;
    }


    @SuppressLint("NewApi")
    protected String getSerial() {
        // Build.SERIAL exists from Gingerbread (SDK_INT 9) on; below that the "Serial" key holds an
        // empty string.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            return android.os.Build.SERIAL;
        } else {
            return "";
        }

    }

    protected String getBrand() {
        return android.os.Build.BRAND;
    }

    protected String getScreenStats(Context context) {
        // Produces width x height : density in dpi, for example 1080 wide, 1920 high and 480 dpi
        // give "1080x1920:480".
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        int density = metrics.densityDpi;
        return width + "x" + height + ":" + density;

    }

    protected String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The MAC address is taken from the current Wi-Fi connection info as reported by
        // WifiManager.
        WifiInfo wifiInfo = wm.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    protected String getLocale() {
        // The default locale's name, written in that same locale.
        return Locale.getDefault().getDisplayName();
    }

    protected long getTimeStamp() {
        // Integer division truncates to whole seconds, for example 1500000000999 ms becomes
        // 1500000000.
        return System.currentTimeMillis() / 1000L;
    }

    protected String getTimezone() {
        // The long display name of the default time zone, in the default locale, not its ID.
        return TimeZone.getDefault().getDisplayName();
    }

}
