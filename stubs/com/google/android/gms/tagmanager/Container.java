package com.google.android.gms.tagmanager;

import org.json.JSONObject;

/**
 * Stand-in of Google Tag Manager (its SDK is not served): the values of a loaded container. A key
 * that it lacks gives false, 0 and "".
 */
public class Container {

    private final JSONObject values;

    Container(JSONObject values) {
        this.values = values;
    }

    public boolean getBoolean(String key) {
        return values.optBoolean(key, false);
    }

    public double getDouble(String key) {
        return values.optDouble(key, 0);
    }

    public String getString(String key) {
        return values.optString(key, "");
    }
}
