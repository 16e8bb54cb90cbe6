/*
 * Replacement of the app's OA server for the tests (its own server cannot be had). It runs on the
 * JDK's HTTP server at 127.0.0.1 on a free port, keeps its state in memory, seeded from data.json
 * beside this file, and answers each endpoint the app calls from that state; each area's
 * endpoints are in a class of their own. start() also points the app's base addresses
 * (Const.RTOA) at it through their system properties: URL_BASE at /, URL_BASE_TEAM at /team/.
 * Requests that carry no uid are answered for the session user: the one who logged in last
 * (the first user until then). A request's headers count as parameters too. An answer given as
 * bytes is sent as it is (a file).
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class OaServer {
    static final int PAGE = 5;
    private static HttpServer server;
    private final Gson gson = new Gson();
    final JsonObject data;
    String session;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    private OaServer() {
        InputStream seed = OaServer.class.getResourceAsStream("data.json");
        data = gson.fromJson(new InputStreamReader(seed, StandardCharsets.UTF_8), JsonObject.class);
        session = rows("users").get(0).get("uid").getAsString();
        route("client/av/avd.htm", this::changePassword);
        route("client/oauth/validate.htm", this::login);
        Field.register(this);
        Traffic.register(this);
        Stock.register(this);
        Report.register(this);
        Task.register(this);
        Crowd.register(this);
        Plan.register(this);
        Main.register(this);
        Pages.register(this);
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

    void route(String path, Function<Map<String, String>, Object> answer) {
        routes.put(path, answer);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] form = readAll(exchange.getRequestBody());
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(form, StandardCharsets.UTF_8), params);
        }
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            params.putIfAbsent(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        Function<Map<String, String>, Object> route = routes.get(exchange.getRequestURI().getPath().substring(1));
        byte[] body;
        synchronized (this) {
            Object answer = route == null ? "" : route.apply(params);
            body = answer instanceof byte[] ? (byte[]) answer
                    : route == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        // a page (see Pages) is HTML
        exchange.getResponseHeaders().set("Content-Type", body.length > 0 && body[0] == '<' ? "text/html; charset=utf-8"
                : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Form or query fields; a repeated field keeps its values joined by commas. */
    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.merge(key, value, (a, b) -> a + "," + b);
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

    List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** The rows of a table whose field has the given value. */
    List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row of a table whose field has the given value, or null. */
    JsonObject row(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    void add(String table, JsonObject row) {
        data.getAsJsonArray(table).add(row);
    }

    int nextId(String table) {
        int id = 0;
        for (JsonObject row : rows(table)) {
            id = Math.max(id, row.get("id").getAsInt());
        }
        return id + 1;
    }

    /** Page pno (from 1, PAGE rows each) of the rows. */
    static <T> List<T> page(List<T> rows, String pno) {
        int from = (Integer.parseInt(pno) - 1) * PAGE;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
    }

    static int pages(List<?> rows) {
        return (rows.size() + PAGE - 1) / PAGE;
    }

    /** An answer object from alternating names and values. */
    static Map<String, Object> obj(Object... namesAndValues) {
        Map<String, Object> obj = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            obj.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return obj;
    }

    static Map<String, Object> msg(Object msg) {
        return Collections.singletonMap("msg", msg);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * username and password; the user becomes the session user. status_login is the user's
     * status (5 the main screen, 9 and 10 crowdfunding, 11 reports only), 3 a wrong password and
     * -1 an unknown user.
     */
    private Object login(Map<String, String> p) {
        JsonObject user = row("users", "username", p.get("username"));
        if (user == null) {
            return obj("status_login", "-1");
        }
        if (!user.get("password").getAsString().equals(p.get("password"))) {
            return obj("status_login", "3");
        }
        session = user.get("uid").getAsString();
        JsonObject dept = row("depts", "id", user.get("dept").getAsString());
        return obj("userid", session, "deptid", user.get("dept").getAsString(), "deptname", dept.get("name"),
                "post", user.get("post"), "name", user.get("name"), "resp", user.has("resp") ? user.get("resp") : 0,
                "img", user.get("img"), "zone", user.get("zone"),
                "status_login", user.has("status") ? user.get("status").getAsString() : "5");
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
        // the tip to change the initial password (type 2) ends with the change
        for (JsonObject tip : where("tips", "uid", p.get("uid"))) {
            if (tip.get("type").getAsInt() == 2) {
                data.getAsJsonArray("tips").remove(tip);
            }
        }
        return msg("1");
    }
}
