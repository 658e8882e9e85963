/*
 * Serializes a Payload into the JSON text of one behavioural event, with one key per field under
 * the field's own name. A JSON failure is rethrown unchecked, so callers need no catch.
 */
package com.sollabex.sdk.Behavioral;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConstruction {

    /**
     * @return the payload as a JSON object, one member a field
     */
    public String buildJson(Payload p) {
        try {
            // Android's JSONObject drops a key whose value is null, so an unset string field is
            // left out of the text rather than sent as null.
            return new JSONObject()
                    .put("adId", p.adId)
                    .put("timePoint", p.timePoint)
                    .put("eventName", p.eventName)
                    .put("eventDetail", p.eventDetail)
                    .put("appName", p.appName)
                    .put("test", p.test)
                    .put("version", p.version)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
