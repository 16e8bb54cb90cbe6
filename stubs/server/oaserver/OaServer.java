/*
 * Replacement of the app's OA server for the tests (its own server cannot be had). It runs on the
 * JDK's HTTP server at 127.0.0.1 on a free port, keeps its state in memory, seeded from data.json
 * beside this file, and answers each endpoint the app calls from that state. start() also points
 * the app's base addresses (Const.RTOA) at it through their system properties.
 */
package oaserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class OaServer {
    private static HttpServer server;
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    private OaServer() {
        InputStream seed = OaServer.class.getResourceAsStream("data.json");
        data = gson.fromJson(new InputStreamReader(seed, StandardCharsets.UTF_8), JsonObject.class);
        routes.put("client/av/avd.htm", this::changePassword);
    }

    /** Starts the server once per JVM and sets the base-address properties to it. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        OaServer oa = new OaServer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", oa::handle);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("URL_BASE", base);
        System.setProperty("URL_BASE_TEAM", base + "team/");
        System.setProperty("URL_TEST_BASE", base + "test/");
        System.setProperty("URL_TEST_BASE2", base + "test2/");
        System.setProperty("CIM_SERVER_HOST", "127.0.0.1");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Function<Map<String, String>, Object> route = routes.get(exchange.getRequestURI().getPath().substring(1));
        byte[] body;
        synchronized (this) {
            body = route == null ? new byte[0] : gson.toJson(route.apply(params)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            all.write(buffer, 0, n);
        }
        return all.toByteArray();
    }

    /** The first row of a table whose field has the given value, or null. */
    private JsonObject row(String table, String field, String value) {
        for (JsonElement row : data.getAsJsonArray(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> msg(Object msg) {
        return Collections.singletonMap("msg", msg);
    }

    /** uid, p1 the old password, p2 and p3 the new one twice. */
    private Object changePassword(Map<String, String> p) {
        JsonObject user = row("users", "uid", p.get("uid"));
        if (user == null) {
            return msg("用户不存在");
        }
        if (!user.get("password").getAsString().equals(p.get("p1"))) {
            return msg("原密码错误");
        }
        if (p.get("p2") == null || !p.get("p2").equals(p.get("p3"))) {
            return msg("两次输入的新密码不一致");
        }
        user.addProperty("password", p.get("p2"));
        return msg("1");
    }
}
