// Stand-in for the MET Norway location-forecast service (weather for the home badge): answers
// GET /weatherapi/locationforecast/2.0/compact?lat=..&lon=.. with a forecast in the service's JSON
// shape (properties.timeseries[].data.instant.details.air_temperature, next_1_hours/next_6_hours
// summary.symbol_code), computed from the coordinates asked: warmer near the equator, colder toward
// the poles and at night (UTC hour shifted by longitude); the sky from the coordinates. A request
// without valid lat/lon answers 400, like the service. Run: java stubs/WeatherServer.java [port];
// point the app at it with -Dvrum.endpoint.api.met.no=http://127.0.0.1:<port>.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer implements AutoCloseable {
    private static final String[] SKIES = {
        "clearsky_day", "fair_day", "partlycloudy_day", "cloudy", "fog", "rain", "heavyrainandthunder", "snow"
    };

    private final HttpServer server;

    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weatherapi/locationforecast/2.0/compact", this::handle);
    }

    public WeatherServer start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app for the host api.met.no. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Air temperature at a place and hour: 30 °C at the equator, 0.6 °C less per degree of latitude, 5 °C less at night. */
    public static double temperature(double lat, double lon, Instant at) {
        int localHour = Math.floorMod(at.atZone(java.time.ZoneOffset.UTC).getHour() + (int) Math.round(lon / 15.0), 24);
        double night = localHour < 6 || localHour >= 19 ? 5.0 : 0.0;
        return Math.round((30.0 - 0.6 * Math.abs(lat) - night) * 10.0) / 10.0;
    }

    /** The sky at a place: picked by the whole degrees of latitude and longitude; snow only where it freezes. */
    public static String sky(double lat, double lon, double temperature) {
        int index = (int) Math.floorMod((long) Math.floor(Math.abs(lat)) + (long) Math.floor(Math.abs(lon)), (long) SKIES.length);
        String sky = SKIES[index];
        if (sky.equals("snow") && temperature > 2.0) return "rain";
        return sky;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":\"lat and lon are required\"}");
            return;
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            send(exchange, 400, "{\"error\":\"coordinates out of range\"}");
            return;
        }
        Instant now = Instant.now().truncatedTo(ChronoUnit.HOURS);
        StringBuilder steps = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            Instant at = now.plus(i, ChronoUnit.HOURS);
            double temp = temperature(lat, lon, at);
            if (i > 0) steps.append(',');
            steps.append(String.format(Locale.ROOT,
                "{\"time\":\"%s\",\"data\":{\"instant\":{\"details\":{\"air_temperature\":%.1f}},"
                    + "\"next_1_hours\":{\"summary\":{\"symbol_code\":\"%s\"}},"
                    + "\"next_6_hours\":{\"summary\":{\"symbol_code\":\"%s\"}}}}",
                at, temp, sky(lat, lon, temp), sky(lat, lon + 1, temp)));
        }
        String body = String.format(Locale.ROOT,
            "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[%.4f,%.4f]},"
                + "\"properties\":{\"meta\":{\"updated_at\":\"%s\"},\"timeseries\":[%s]}}",
            lon, lat, now, steps);
        send(exchange, 200, body);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
        System.out.println("weather stand-in on " + server.baseUrl());
    }
}
