/*
 * Holds the context and a delay in milliseconds, zero unless one is given, for each subclass's
 * run() to read.
 */
package com.sollabex.sdk;

import android.content.Context;

/**
 * Base of the SDK's messages. Each message does its work in run().
 */
public abstract class TwineMessage {

    protected Context context;
    protected Integer sleep;

    public TwineMessage(Context context) {
        this(context, 0);
    }

    /**
     * @param sleep milliseconds that the message may wait before it is sent
     */
    public TwineMessage(Context context, Integer sleep) {
        this.context = context;
        this.sleep = sleep;
    }

    public abstract void run();
}
