/*
 * Robolectric tests of the behavioural-event path. An EventMessage must post its event JSON to the
 * server's behavioralEndpoint, store its Payload in the twine.event file and send the settings
 * message only once. Storage's capacity trimming is checked directly.
 */
package com.sollabex.sdk.Behavioral;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sollabex.sdk.Storage;
import com.sollabex.sdk.Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ObjectInputStream;
import java.util.List;

import standin.TwineServer;

@RunWith(RobolectricTestRunner.class)
public class EventMessageTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TwineServer server;

    @Before
    public void startServer() throws Exception {
        server = new TwineServer();
        // Points the SDK's postJson at the test's server through the same preference key that Util
        // reads.
        context.getSharedPreferences(Util.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(Util.SERVER_URL_KEY, server.getUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private JSONObject awaitEvent(int count) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 s. It then requires exactly count events and
        // returns the last one.
        for (int i = 0; i < 200 && server.received("behavioralEndpoint").size() < count; i++) Thread.sleep(50);
        List<String> events = server.received("behavioralEndpoint");
        assertEquals(count, events.size());
        return new JSONObject(events.get(count - 1));
    }

    @SuppressWarnings("unchecked")
    private List<Object> stored(String name) throws Exception {
        // Reads the file back as Storage wrote it, as one serialized list.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
            return (List<Object>) in.readObject();
        }
    }

    @Test
    public void eventReachesServerAndStorage() throws Exception {
        new EventMessage(context).setName("download").setDetail("song.mp3").run();

        JSONObject event = awaitEvent(1);
        assertEquals("download", event.getString("eventName"));
        assertEquals("song.mp3", event.getString("eventDetail"));
        assertEquals("Zalnorio", event.getString("appName"));
        assertEquals(Util.getVersion(), event.getString("version"));
        assertEquals("song.mp3", ((Payload) stored("twine.event").get(0)).eventDetail);
    }

    @Test
    public void unsetEventSettingsOnceAndStorageCapacity() throws Exception {
        new EventMessage(context).run();
        JSONObject event = awaitEvent(1);
        // An unset name and detail arrive as empty strings, not as missing keys.
        assertEquals("", event.getString("eventName"));
        assertEquals("", event.getString("eventDetail"));

        new EventMessage(context).setName("second").run();
        awaitEvent(2);
        // There are two events but only one settings post, since Util records the first successful
        // one.
        assertEquals(1, server.received("settingsEndpoint").size());
        // The settings message and the event carry the same ad id.
        assertEquals(event.getString("adId"), new JSONObject(server.received("settingsEndpoint").get(0)).getString("adId"));

        Storage<String> storage = new Storage<>(2, "capacity.test");
        for (String item : new String[]{"a", "b", "c"}) storage.push(item, context);
        // Capacity 2 keeps only the two newest of the three pushes.
        assertEquals(List.of("b", "c"), stored("capacity.test"));
    }
}
