package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the weather server (TianqiFragment's default URL, which can't be had): answers
 * GET /wtr-v3/weather/all?locationKey=weathercn:<city number>&days=<n>&... on loopback with the
 * current weather, n days of low/high and 24 hourly values from the current hour, China time. The
 * weather is made up but computed from the city number and the hour (a daily curve around a mean
 * set by the city and the day). A locationKey that is no China Weather number (101 + 6 digits)
 * gets 404. Point the app at it with -Dweather.base.url=<the URL start returns>.
 */
public final class WeatherStubServer {
    private static final String[] CODES = {"0", "1", "2", "7", "3", "8", "18", "14"};
    private static final ZoneOffset CHINA = ZoneOffset.ofHours(8);
    private HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0: any free port); returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wtr-v3/weather/all", WeatherStubServer::handle);
        server.start();
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("weather stand-in server at " + new WeatherStubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String key = query.getOrDefault("locationKey", "");
        int status;
        String body;
        if (!"GET".equals(ex.getRequestMethod())) {
            status = 405;
            body = "{\"status\":405}";
        } else if (!key.matches("weathercn:101\\d{6}")) {
            status = 404;
            body = "{\"status\":404,\"message\":\"unknown location\"}";
        } else {
            int days = 1;
            try {
                days = Math.max(1, Math.min(15, Integer.parseInt(query.getOrDefault("days", "1"))));
            } catch (NumberFormatException ignored) {
            }
            status = 200;
            body = new Gson().toJson(weather(Long.parseLong(key.substring("weathercn:".length())), days, ZonedDateTime.now(CHINA)));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> weather(long city, int days, ZonedDateTime now) {
        ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        List<Map<String, String>> daily = new ArrayList<>();
        for (int d = 0; d < days; d++) {
            int mean = mean(city, hour.plusDays(d));
            daily.add(Map.of("from", String.valueOf(mean - 6), "to", String.valueOf(mean + 6)));
        }
        List<String> temps = new ArrayList<>(), codes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            temps.add(String.valueOf(temperature(city, hour.plusHours(i))));
            codes.add(code(city, hour.plusHours(i)));
        }
        String pubTime = now.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"));
        return Map.of(
                "current", Map.of("temperature", Map.of("value", temps.get(0)), "weather", codes.get(0)),
                "forecastDaily", Map.of("temperature", Map.of("value", daily)),
                "forecastHourly", Map.of(
                        "temperature", Map.of("value", temps, "pubTime", pubTime),
                        "weather", Map.of("value", codes)));
    }

    /** The day's mean temperature: 8 to 26 ℃, set by the city and moving by up to 4 ℃ from day to day. */
    private static int mean(long city, ZonedDateTime t) {
        return 10 + (int) Math.floorMod(city * 31, 15L) + (int) Math.floorMod(city + t.toLocalDate().toEpochDay() * 7, 5L) - 2;
    }

    /** Lowest (mean - 6) at 3:00, highest (mean + 6) at 15:00. */
    private static int temperature(long city, ZonedDateTime t) {
        return mean(city, t) + (int) Math.round(6 * Math.sin((t.getHour() - 9) * Math.PI / 12));
    }

    /** One weather code per city and quarter of a day. */
    private static String code(long city, ZonedDateTime t) {
        return CODES[(int) Math.floorMod(city + t.toLocalDate().toEpochDay() * 3 + t.getHour() / 6, (long) CODES.length)];
    }
}
