/*
 * Replacement OA server (see OaServer): the main screen's tips, the app update and its file,
 * offline push messages, messages, the address book, notices, clock-ins, field sign-ins and the
 * clock-in photo.
 */
package oaserver;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Main {

    static void register(final OaServer s) {
        // type 0: nothing to tell this user.
        s.route("client/msg.htm", p -> {
            JsonObject tip = s.row("tips", "uid", p.get("uid"));
            return tip != null ? tip : OaServer.obj("type", 0, "msg", "");
        });
        s.route("client/android/update.htm", p -> s.data.get("update"));
        // The app package served here is only UTF-8 text, the line "OA <version> package" repeated
        // 300 times, so a download gets bytes of some size but not an Android package, which is a
        // ZIP archive that an installer could open.
        s.route("client/android/apk/hbrt_oa.apk", p -> ("OA " + s.data.getAsJsonObject("update").get("version").getAsString()
                + " package\n").repeat(300).getBytes(StandardCharsets.UTF_8));
        // each message is handed out once
        s.route("client/chat/im/offline/message.htm", p -> {
            List<JsonObject> waiting = s.where("offlineMessages", "account", p.get("account"));
            waiting.forEach(s.data.getAsJsonArray("offlineMessages")::remove);
            return waiting;
        });
        s.route("client/message/list.htm", p -> {
            List<JsonObject> mine = s.where("messages", "uid", p.get("uid"));
            Collections.reverse(mine);
            return OaServer.obj("list", mine);
        });
        // Reading a message marks it read.
        s.route("client/message/detail.htm", p -> {
            for (JsonObject message : s.where("messages", "uid", p.get("uid"))) {
                if (message.get("id").getAsString().equals(p.get("id"))) {
                    message.addProperty("status", 1);
                    return OaServer.obj("message", message);
                }
            }
            return OaServer.obj("message", null);
        });
        s.route("client/address/list.htm", p -> {
            List<Object> book = new ArrayList<>();
            for (JsonObject dept : s.rows("depts")) {
                List<Object> list = new ArrayList<>();
                for (JsonObject user : s.where("users", "dept", dept.get("id").getAsString())) {
                    list.add(OaServer.obj("uid", user.get("uid").getAsInt(), "name", user.get("name"), "position", user.get("post"),
                            "img", user.get("img"), "tel", user.get("tel"), "phone", user.get("phone"), "email", user.get("email"),
                            "addr", user.get("addr")));
                }
                if (!list.isEmpty()) {
                    book.add(OaServer.obj("deptname", dept.get("name"), "list", list));
                }
            }
            return OaServer.obj("book", book);
        });
        s.route("client/index.htm", p -> {
            List<JsonObject> informs = s.rows("informs");
            Collections.reverse(informs);
            return OaServer.obj("type", "1", "inform", informs);
        });
        // msg "1" when the phone is on a company Wi-Fi.
        s.route("client/check/index.htm", p -> OaServer.obj("msg",
                s.data.getAsJsonArray("companyWifi").toString().contains("\"" + p.get("ssid") + "\"") ? "1" : "0",
                "status", "1", "time", OaServer.now()));
        s.route("client/check/add.htm", p -> {
            if (s.row("users", "uid", p.get("uid")) == null) {
                return OaServer.msg("用户不存在");
            }
            JsonObject punch = new JsonObject();
            punch.addProperty("uid", p.get("uid"));
            punch.addProperty("time", p.get("time") != null ? p.get("time") : OaServer.now());
            punch.addProperty("type", Integer.parseInt(p.get("type")));
            punch.addProperty("wifiname", "1".equals(p.get("type")) ? p.get("ssid") : "");
            punch.addProperty("location", "1".equals(p.get("type")) ? "" : p.get("location"));
            punch.addProperty("mark", p.getOrDefault("mark", ""));
            punch.addProperty("img", Integer.parseInt(p.getOrDefault("img", "0")));
            punch.addProperty("cm", "");
            s.add("punches", punch);
            return OaServer.msg("1");
        });
        // t 1 a sign-in, 2 a sign-out, 0 an automatic position.
        s.route("client/location/recordLocation.htm", p -> {
            if (s.row("users", "uid", p.get("userid")) == null) {
                return OaServer.obj("status", "0");
            }
            JsonObject record = new JsonObject();
            record.addProperty("uid", p.get("userid"));
            record.addProperty("time", OaServer.now());
            record.addProperty("content", p.get("content"));
            record.addProperty("t", p.get("t"));
            record.addProperty("lat", p.get("lnt"));
            record.addProperty("lng", p.get("lng"));
            s.add("fieldRecords", record);
            return OaServer.obj("status", "1");
        });
        s.route("client/oauth/putimg.htm", p -> {
            JsonObject image = new JsonObject();
            image.addProperty("id", s.nextId("images"));
            image.addProperty("uid", p.get("uid"));
            image.addProperty("type", p.get("type") == null ? "" : decode(p.get("type")));
            s.add("images", image);
            return OaServer.obj("id", image.get("id"));
        });
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private Main() {
    }
}
