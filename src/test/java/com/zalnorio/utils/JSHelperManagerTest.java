/*
 * Runs JSHelperManager.updateJSHelperManager against a local ScriptHostServer that offers a given
 * player and tubes helper version. It then checks the two scripts in the app's files dir and the
 * versions kept in shared preferences. Each test stores the server's URL under JS_HELPER_HOST_URL,
 * starts the update and polls until JS_TUBES_HELPER reaches the offered tubes version or time runs
 * out. An expected file is either the bundled copy under assets js or the server's body, and
 * stopHost ends the server after every test.
 */
package com.zalnorio.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;

import standin.ScriptHostServer;

@RunWith(RobolectricTestRunner.class)
public class JSHelperManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences(PreferencesConstants.PREFRENCES_NAME, Context.MODE_PRIVATE);
    /**
     * Set either by a test or by the first update call; every test calls update, so it is set by
     * the time stopHost runs.
     */
    private ScriptHostServer host;

    @After
    public void stopHost() {
        host.stop();
    }

    private void update(int playerHelperVersion, int tubesHelperVersion, long waitMillis) throws Exception {
        // A host the test built keeps its own versions; the two version arguments only shape the
        // default host.
        if (host == null) host = new ScriptHostServer(playerHelperVersion, tubesHelperVersion);
        // commit, not apply, so the URL is written synchronously before the update starts.
        prefs.edit().putString(PreferencesConstants.JS_HELPER_HOST_URL, host.getUrl()).commit();
        JSHelperManager.getInstance().updateJSHelperManager(context);
        // Stops early only when the stored tubes version equals the offered one; in the no-newer
        // test it stays 5 against 4, so the loop runs the full 2000 ms.
        for (long end = System.currentTimeMillis() + waitMillis; System.currentTimeMillis() < end
                && prefs.getInt(PreferencesConstants.JS_TUBES_HELPER, 0) != tubesHelperVersion; ) {
            // The test runs on the main looper's thread, so tasks the update posts there run only
            // through this idle while the loop waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String file(String name) throws Exception {
        return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    private String asset(String name) throws Exception {
        try (InputStream in = context.getAssets().open("js/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void freshInstallCopiesAssetsAndDownloadsTheNewerScript() throws Exception {
        update(0, 3, 10000);

        assertEquals(asset("MediaPlayerHelper.js"), file("MediaPlayerHelper.js"));
        assertEquals("var TubesPlayerHelper = { version: 3 };\n", file("TubesPlayerHelper.js"));
        assertEquals(3, prefs.getInt(PreferencesConstants.JS_TUBES_HELPER, 0));
        assertEquals(0, prefs.getInt(PreferencesConstants.JS_PLAYER_HELPER, 0));
    }

    @Test
    public void nothingNewerDownloadsNothing() throws Exception {
        prefs.edit().putInt(PreferencesConstants.JS_PLAYER_HELPER, 2).putInt(PreferencesConstants.JS_TUBES_HELPER, 5).commit();
        update(2, 4, 2000);

        assertEquals(asset("TubesPlayerHelper.js"), file("TubesPlayerHelper.js"));
        assertEquals(asset("MediaPlayerHelper.js"), file("MediaPlayerHelper.js"));
        assertEquals(5, prefs.getInt(PreferencesConstants.JS_TUBES_HELPER, 0));
        assertEquals(2, prefs.getInt(PreferencesConstants.JS_PLAYER_HELPER, 0));
    }

    @Test
    public void droppedDownloadKeepsTheWorkingScript() throws Exception {
        // For script paths only, sends status 200 with length 0, which means a chunked body,
        // writes nine bytes, then swaps in a stream that throws, so the body never completes.
        host = new ScriptHostServer(0, 3) {
            @Override
            protected void handle(HttpExchange exchange) throws IOException {
                if (!exchange.getRequestURI().getPath().startsWith("/appscripts/")) {
                    super.handle(exchange);
                    return;
                }
                // a part of the script, then the connection drops before the last chunk
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write("var Tubes".getBytes(StandardCharsets.UTF_8));
                exchange.getResponseBody().flush();
                exchange.setStreams(null, new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("dropped");
                    }

                    @Override
                    public void close() throws IOException {
                        throw new IOException("dropped");
                    }
                });
            }
        };
        update(0, 3, 2000);

        // The cut-off body leaves the asset copy in place and the version at 0, so the poll waits
        // out all 2000 ms.
        assertEquals(asset("TubesPlayerHelper.js"), file("TubesPlayerHelper.js"));
        assertEquals(0, prefs.getInt(PreferencesConstants.JS_TUBES_HELPER, 0));
    }
}
