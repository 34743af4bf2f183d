/*
 * A loopback HTTP server that rereads the tab-separated app list on every request, so edits show
 * without a restart. The list endpoint accepts only POST, else 405, and answers HTTP 200 even when
 * key is missing, building icon URLs from the request's Host header. An icon request whose file
 * name is an app's package plus .png gets a 48 by 48 PNG filled with the colour in that app's
 * fourth column; any other gets 404.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad backend that ApiProvider reaches (its host can't be had here): a small HTTP
 * server on this machine. POST {BASE_PATH}get_all_more_app with the form field key answers the
 * apps of stubs/backend/apps.tsv as AppData JSON; a missing or empty key gets status false and
 * status_code 400. Each app's icon is served as a PNG under {BASE_PATH}icons/.
 * Runs on its own too (README.md): backend.AdBackend [port] prints its base URL.
 */
public class AdBackend {

    public static final String BASE_PATH = "/virus/v1/index.php/api/";
    static final String DATA_FILE = "stubs/backend/apps.tsv";

    private final HttpServer server;

    public AdBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH + "get_all_more_app", this::moreApps);
        server.createContext(BASE_PATH + "icons/", this::icon);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    static List<String[]> apps() throws IOException {
        List<String[]> apps = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) apps.add(line.split("\t"));
        }
        return apps;
    }

    private void moreApps(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String key = null;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], "UTF-8").equals("key")) {
                key = URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        if (key == null || key.isEmpty()) {
            result.put("status", false);
            result.put("status_code", 400);
        } else {
            List<Map<String, Object>> data = new ArrayList<>();
            String iconBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + BASE_PATH + "icons/";
            for (String[] app : apps()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", app[0]);
                item.put("package", app[1]);
                item.put("rating", Float.parseFloat(app[2]));
                item.put("icon", iconBase + app[1] + ".png");
                data.add(item);
            }
            result.put("status", true);
            result.put("status_code", 200);
            result.put("data", data);
        }
        send(exchange, 200, "application/json", new Gson().toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        for (String[] app : apps()) {
            if (name.equals(app[1] + ".png")) {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.decode(app[3]).getRGB();
                for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
                return;
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AdBackend backend = new AdBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }
}
