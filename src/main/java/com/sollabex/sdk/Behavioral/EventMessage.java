/*
 * Records a named behavioral event with optional detail and sends it off the calling thread. The
 * fluent setters fill the name and detail, and run() or buildJson() hands a Runnable to
 * AsyncTask.execute. That Runnable builds a Payload with ad id, millisecond timestamp, app name,
 * test flag and version, stores it through Storage, serializes it with JsonConstruction and posts
 * it through Util.postJson.
 */
package com.sollabex.sdk.Behavioral;

import android.content.Context;
import android.os.AsyncTask;

import com.sollabex.sdk.Storage;
import com.sollabex.sdk.TwineMessage;
import com.sollabex.sdk.Util;

import java.util.Date;

public class EventMessage extends TwineMessage {
    /**
     * Both default to empty strings, so an event sent without setName or setDetail carries empty
     * values, not null.
     */
    private String eventName = "";
    private String eventDetail = "";

    public EventMessage(Context context) {
        super(context);
    }

    public EventMessage(Context context, Integer sleep) {
        super(context, sleep);
    }

    public EventMessage setName(String name) {
        this.eventName = name;
        return this;
    }

    public EventMessage setDetail(String eventDetail) {
        this.eventDetail = eventDetail;
        return this;
    }

    public void buildJson() {

        // The Runnable reads eventName and eventDetail when it runs on the background thread, not
        // when buildJson is called.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // serialize data and push to storage
                Storage<Payload> st = new Storage<Payload>(100, "twine.event");

                Util u = new Util();

                Util.sendSettingsMessage(context);

                Util.getVersion();

                Payload p = new Payload();

                p.adId = Util.getAdId(context);
                p.timePoint = String.valueOf(new Date().getTime());
                p.eventName = eventName;
                p.eventDetail = eventDetail;
                p.appName = Util.getApplicationName(context);
                p.test = Util.isTest(context);
                p.version = Util.getVersion();

                st.push(p, context);
                JsonConstruction jCon = new JsonConstruction();

                String json = jCon.buildJson(p);

                u.postJson("behavioralEndpoint", json, context);
            }
        };
        AsyncTask.execute(r);
    }


    @Override
    public void run() {
        buildJson();
    }
}
