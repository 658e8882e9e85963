package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in of Google Tag Manager: loads a container from its default container file, a JSON
 * object of keys and values in res/raw. Nothing is fetched from the network.
 */
public class TagManager {

    private final Context context;

    private TagManager(Context context) {
        this.context = context;
    }

    public static TagManager getInstance(Context context) {
        // Returns a new instance on every call, unlike Tag Manager, whose getInstance gives one
        // shared instance.
        return new TagManager(context.getApplicationContext());
    }

    public PendingResult<ContainerHolder> loadContainerDefaultOnly(String containerId,
                                                                   int defaultContainerResourceId) {
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            JSONObject values = new JSONObject(bytes.toString("UTF-8"));
            return new PendingResult<>(new ContainerHolder(new Container(values)));
        } catch (IOException | JSONException e) {
            // Throws at once on an unreadable file, where Tag Manager gives a result with a
            // failing status.
            throw new IllegalStateException("Unreadable default container of " + containerId, e);
        }
    }
}
