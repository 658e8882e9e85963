package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the event-reporting SDK's server, which can't be had here: takes the posts to its
 * endpoints and keeps what it received for its caller to read.
 */
public class TwineServer extends StubServer {

    private final List<String[]> received = new ArrayList<>();

    public TwineServer() throws IOException {
        super();
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "POST only");
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
        }
        synchronized (received) {
            received.add(new String[]{exchange.getRequestURI().getPath().substring(1), body.toString("UTF-8")});
        }
        send(exchange, 200, "{}");
    }

    /**
     * @return the bodies posted to the endpoint so far, oldest first
     */
    public List<String> received(String endpointName) {
        List<String> bodies = new ArrayList<>();
        synchronized (received) {
            for (String[] post : received) {
                if (post[0].equals(endpointName)) {
                    bodies.add(post[1]);
                }
            }
        }
        return bodies;
    }
}
