/*
 * Plain serializable record of one event. JsonConstruction reads its public fields for sending,
 * and Storage writes the whole object to a file.
 */
package com.sollabex.sdk.Behavioral;

import java.io.Serializable;

/**
 * One behavioural event as it is stored and sent.
 */
public class Payload implements Serializable {
    public String adId;
    public String timePoint;
    public String eventName;
    public String eventDetail;
    public String appName;
    public boolean test;
    public String version;
}
