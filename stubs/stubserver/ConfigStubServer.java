package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's config server (api/queryConfigByKey), which can't be had: it answers on
 * loopback from its own config file (ad_config.json beside this file), keyed by the form's "key":
 * code 200 with that entry's obj, closeAd and vacation, or code 222 for an unknown key.
 */
public class ConfigStubServer {
    public static final String DEFAULT_CONFIG = "stubs/stubserver/ad_config.json";
    private static final Gson GSON = new Gson();
    private final Map<String, Map<String, Object>> config;
    private HttpServer server;

    public ConfigStubServer(String configPath) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(configPath)), StandardCharsets.UTF_8);
        config = GSON.fromJson(json, new TypeToken<Map<String, Map<String, Object>>>() {
        }.getType());
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port); returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = GSON.toJson(answer(form(body).get("key"))).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    Map<String, Object> answer(String key) {
        Map<String, Object> entry = key == null ? null : config.get(key);
        Map<String, Object> answer = new HashMap<>();
        if (entry == null) {
            answer.put("code", 222);
            answer.put("msg", "no config for key");
            answer.put("closeAd", 0);
            answer.put("vacation", 0);
        } else {
            answer.putAll(entry);
            answer.put("code", 200);
            answer.put("msg", "success");
        }
        return answer;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String url = new ConfigStubServer(args.length > 1 ? args[1] : DEFAULT_CONFIG).start(port);
        System.out.println("config stand-in server at " + url);
    }
}
