package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in of Google's advertising id service: a random id made once per device and kept in the
 * stand-in's own preferences.
 */
public class AdvertisingIdClient {

    /**
     * Never throws here, even on the main thread, where Play services throws
     * IllegalStateException.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences("advertising_id_stand_in", Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            String id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("id", id).commit();
            }
            return new Info(id);
        }
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
