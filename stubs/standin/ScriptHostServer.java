package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the player helper scripts' host, which can't be had here. It holds one version of
 * each script: /api/?a=js_helper&phv=N&thv=M tells which of them is newer than the versions sent,
 * /appscripts/NAME serves a script.
 */
public class ScriptHostServer extends StubServer {

    private final int playerHelperVersion;
    private final int tubesHelperVersion;
    private final Map<String, String> scripts = new HashMap<>();

    public ScriptHostServer(int playerHelperVersion, int tubesHelperVersion) throws IOException {
        super();
        this.playerHelperVersion = playerHelperVersion;
        this.tubesHelperVersion = tubesHelperVersion;
        scripts.put("MediaPlayerHelper.js", "var MediaPlayerHelper = { version: " + playerHelperVersion + " };\n");
        scripts.put("TubesPlayerHelper.js", "var TubesPlayerHelper = { version: " + tubesHelperVersion + " };\n");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/appscripts/") && scripts.containsKey(path.substring(12))) {
            send(exchange, 200, scripts.get(path.substring(12)));
        } else if (path.equals("/api/")) {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getQuery();
            for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
            try {
                JSONObject answer = new JSONObject();
                putNewer(answer, "phv", query.get("phv"), playerHelperVersion);
                putNewer(answer, "thv", query.get("thv"), tubesHelperVersion);
                send(exchange, 200, answer.toString());
            } catch (NumberFormatException | JSONException e) {
                send(exchange, 400, e.toString());
            }
        } else {
            send(exchange, 404, "Not found: " + path);
        }
    }

    private static void putNewer(JSONObject answer, String name, String sentVersion, int version) throws JSONException {
        boolean newer = version > Integer.parseInt(sentVersion);
        answer.put(name, newer);
        if (newer) {
            answer.put(name + "_version", version);
        }
    }
}
