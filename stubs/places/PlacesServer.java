// Stand-in for the Places "nearby search" web service, which can't be reached here: a small local
// HTTP server that answers /maps/api/place/nearbysearch/json from a data file of places
// (name, address, latitude, longitude, types; tab separated), keeping those of the asked type
// within the asked radius of the asked location.
// Start: java stubs/places/PlacesServer.java PORT stubs/places.tsv
package places;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PlacesServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Places stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + "/maps/api/place/nearbysearch/json?");
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        final List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                places.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The key parameter is never read, so a request without one still gets results, unlike the
        // real service, which answers REQUEST_DENIED.
        server.createContext("/maps/api/place/nearbysearch/json", exchange -> {
            int code = 200;
            String body;
            try {
                body = search(places, query(exchange.getRequestURI().getRawQuery()));
            } catch (RuntimeException e) {
                code = 400;
                body = "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String search(List<String[]> places, Map<String, String> params) {
        String[] location = params.get("location").split(",");
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        double radius = Double.parseDouble(params.get("radius"));
        String type = params.get("type");
        StringBuilder results = new StringBuilder();
        // Every matching place is returned in the data file's order, with no limit of 20 per page
        // and no next_page_token, unlike the real service, which pages its results and ranks them
        // by prominence by default.
        for (String[] place : places) {
            double placeLat = Double.parseDouble(place[2]);
            double placeLng = Double.parseDouble(place[3]);
            List<String> types = Arrays.asList(place[4].split(","));
            if ((type == null || types.contains(type)) && distance(lat, lng, placeLat, placeLng) <= radius) {
                results.append(results.length() == 0 ? "" : ",")
                        .append("{\"name\":").append(quote(place[0]))
                        .append(",\"vicinity\":").append(quote(place[1]))
                        .append(",\"geometry\":{\"location\":{\"lat\":").append(placeLat)
                        .append(",\"lng\":").append(placeLng).append("}}")
                        .append(",\"types\":[").append(types.stream().map(PlacesServer::quote).collect(Collectors.joining(",")))
                        .append("]}");
            }
        }
        return "{\"results\":[" + results + "],\"status\":\"" + (results.length() == 0 ? "ZERO_RESULTS" : "OK") + "\"}";
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
