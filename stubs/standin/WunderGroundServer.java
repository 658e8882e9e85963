package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in of the WunderGround API, which can't be had here: serves geolookup and conditions for
 * the few places that it holds.
 */
public class WunderGroundServer extends StubServer {

    /**
     * Any API key in the path is accepted and never checked, unlike the WunderGround API, which
     * answers a request with an unknown key with an error.
     */
    private static final Pattern GEOLOOKUP = Pattern.compile("/api/[^/]+/geolookup/q/([^,/]+),([^/]+)\\.json");
    private static final Pattern CONDITIONS = Pattern.compile("/api/[^/]+/conditions/q/([^/]+)/([^/]+)\\.json");
    /** A place farther than this from the coordinates is not near them. */
    private static final double NEAR_KM = 50;

    private static final class Place {
        final String country, city, icon;
        final double latitude, longitude, temperatureF;

        Place(String country, String city, double latitude, double longitude, double temperatureF, String icon) {
            this.country = country;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
            this.temperatureF = temperatureF;
            this.icon = icon;
        }
    }

    private final List<Place> places = Arrays.asList(
            new Place("US", "Boston", 42.3601, -71.0589, 72.6, "mostlysunny"),
            new Place("US", "Chicago", 41.8781, -87.6298, 55.1, "rain"),
            new Place("UK", "London", 51.5074, -0.1278, 48.4, "cloudy"));

    public WunderGroundServer() throws IOException {
        super();
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher geolookup = GEOLOOKUP.matcher(path);
        Matcher conditions = CONDITIONS.matcher(path);
        try {
            if (geolookup.matches()) {
                Place place = nearest(Double.parseDouble(geolookup.group(1)), Double.parseDouble(geolookup.group(2)));
                JSONObject answer = new JSONObject();
                if (place != null) {
                    answer.put("location", new JSONObject().put("country", place.country).put("city", place.city));
                }
                send(exchange, 200, answer.toString());
                return;
            }
            if (conditions.matches()) {
                for (Place place : places) {
                    if (place.country.equals(conditions.group(1)) && place.city.equals(conditions.group(2))) {
                        send(exchange, 200, new JSONObject().put("current_observation", new JSONObject()
                                .put("temp_f", place.temperatureF)
                                .put("temp_c", (place.temperatureF - 32) * 5 / 9)
                                .put("icon", place.icon)).toString());
                        return;
                    }
                }
            }
            send(exchange, 404, "Not found: " + path);
        } catch (NumberFormatException | JSONException e) {
            send(exchange, 400, e.toString());
        }
    }

    private Place nearest(double latitude, double longitude) {
        Place nearest = null;
        double nearestKm = NEAR_KM;
        for (Place place : places) {
            double km = distanceKm(latitude, longitude, place.latitude, place.longitude);
            if (km <= nearestKm) {
                nearest = place;
                nearestKm = km;
            }
        }
        return nearest;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
