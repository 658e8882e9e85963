/*
 * Shared helpers of the SDK. They read facts about the app (its label, debuggable flag, ad id and
 * SDK version) and post JSON to the SDK server, whose base address comes from the SDK's own
 * preferences. sendSettingsMessage builds the settings JSON from those facts and sends it through
 * postJson. It records a success in the same preferences, so later calls skip the post.
 */
package com.sollabex.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Util {

    private static final String TAG = "TwineSDK";
    private static final String VERSION = "1.0.0";

    /**
     * The SDK's own settings store. SERVER_URL_KEY holds the base address of the SDK's server;
     * without it, DEFAULT_SERVER_URL is used.
     */
    public static final String PREFERENCES_NAME = "twine_sdk";
    public static final String SERVER_URL_KEY = "server_url";
    public static final String DEFAULT_SERVER_URL = "https://sdk.sollabex.example";
    /**
     * Set to true only after a settings post that got a 2xx answer.
     */
    private static final String SETTINGS_SENT_KEY = "settings_sent";

    public static String getVersion() {
        return VERSION;
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * @return true for a debuggable build of the app
     */
    public static boolean isTest(Context context) {
        // Tests only the FLAG_DEBUGGABLE bit, so any other flags set on the app have no effect on
        // the result.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAdId(Context context) {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }

    /**
     * Posts the SDK's settings (app name, version, test flag and ad id) to the settings endpoint
     * once; later calls do nothing after a post went through.
     */
    public static synchronized void sendSettingsMessage(Context context) {
        // Static synchronization keeps two concurrent calls from both seeing the flag unset and
        // both posting.
        SharedPreferences prefs = preferences(context);
        if (prefs.getBoolean(SETTINGS_SENT_KEY, false)) {
            return;
        }
        try {
            String json = new JSONObject()
                    .put("appName", getApplicationName(context))
                    .put("version", getVersion())
                    .put("test", isTest(context))
                    .put("adId", getAdId(context))
                    .toString();
            // The flag is written only when postJson returns true, so a failed post leaves it
            // unset and the next call tries again. commit() writes the flag before returning.
            if (new Util().postJson("settingsEndpoint", json, context)) {
                prefs.edit().putBoolean(SETTINGS_SENT_KEY, true).commit();
            }
        } catch (JSONException e) {
            log("Cannot build the settings message", e);
        }
    }

    /**
     * POSTs the JSON to the named endpoint of the SDK's server.
     *
     * @return true when the server took it
     */
    public boolean postJson(String endpointName, String json, Context context) {
        HttpURLConnection connection = null;
        try {
            // A stored address overrides the default. The endpoint name is appended after one
            // slash, as in base + "/settingsEndpoint".
            String server = preferences(context).getString(SERVER_URL_KEY, DEFAULT_SERVER_URL);
            connection = (HttpURLConnection) new URL(server + "/" + endpointName).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // The body is encoded as UTF-8 to match the charset declared in the Content-Type
                // header.
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any 2xx code counts as taken, for example 204. Codes such as 301 or 500 return
            // false.
            return code >= 200 && code < 300;
        } catch (IOException e) {
            log("Cannot post to " + endpointName, e);
            return false;
        } finally {
            // connection is still null when the address fails to parse, which is why it is checked
            // here.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static void log(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
