/*
 * Replacement OA server (see OaServer): the web pages the app opens in its detail screen, plain
 * HTML made from the stored records, and the forms whose submit stores a new plan, assessment or
 * application. A done page closes the screen through the app's JavaScript bridge.
 */
package oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Pages {
    private static final String[] STATES = {"未审批", "已审批", "已打回", "已打回"}, READ = {"未读", "已读"};

    static void register(final OaServer s) {
        s.route("team/inform/manage/detailinform.htm", p -> record(s.row("informs", "id", p.get("id")),
                r -> page(r.get("subject"), "发布人", r.get("author"), "日期", r.get("time"), "内容", r.get("content"))));
        s.route("team/report/form/detailreport.htm", p -> record(s.row("reports", "id", p.get("id")), r -> {
            String author = Task.name(s, text(r.get("uid")));
            return page(author + " " + text(r.get("date")) + " 日报", "作者", author, "日期", r.get("time"),
                    "今日工作", r.get("content1"), "问题反馈", r.get("content2"), "明日计划", r.get("content3"), "评分", r.get("fs"));
        }));
        s.route("team/bpm/event/detail.htm", p -> record(s.row("events", "id", p.get("eventid")), Pages::event));
        s.route("team/bpm/apply/detail.htm", p -> record(s.row("approvals", "id", p.get("applyid")), Pages::event));
        s.route("team/traffic/file/detail.htm", p -> record(s.row("cars", "id", p.get("fid")),
                r -> page(r.get("carid1"), "品牌", r.get("pinpai"), "负责人", r.get("username"), "部门", r.get("descp"), "里程", r.get("km"))));
        s.route("team/assess/event/detail.htm", p -> record(s.row("assessEvents", "id", p.get("id")), Pages::event));
        s.route("team/assess/task/detail.htm", p -> record(s.row("assessTasks", "id", p.get("id")), Pages::event));
        // a day of the session user's attendance (id yyyyMMdd): each clock-in with its place and note
        s.route("team/check/user/detail.htm", p -> {
            String day = p.get("id").replaceFirst("(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3");
            List<Object> rows = new ArrayList<>();
            for (JsonObject punch : Field.days(s, s.session, day).getOrDefault(day, new ArrayList<>())) {
                rows.add(punch.get("time").getAsString().substring(11, 16));
                rows.add(text(punch.get(punch.get("type").getAsInt() == 1 ? "wifiname" : "location")) + " " + text(punch.get("mark")));
            }
            return page(day + " 考勤", rows.toArray());
        });

        s.route("team/assess/create/view.htm", p -> form("新建考核", "save.htm", "kind", "1", "名称"));
        s.route("team/report/form/reportfs.htm", p -> form("新建计划", "../../assess/create/save.htm", "kind", "2", "名称"));
        s.route("team/assess/create/save.htm", p -> {
            JsonObject event = created(s, "assessEvents", s.session, p.get("f0"));
            event.addProperty("kind", p.get("kind"));
            approval(s, "assessTasks", event);
            return done();
        });
        s.route("team/bpm/event/send/view.htm", p -> record(s.row("forms", "id", p.get("formid")),
                f -> form(text(f.get("name")), "save.htm", "formid", p.get("formid"), labels(f))));
        s.route("team/bpm/event/send/save.htm", p -> {
            JsonObject form = s.row("forms", "id", p.get("formid"));
            JsonObject event = created(s, "events", s.session, form.get("name").getAsString());
            event.addProperty("type", 1);
            JsonObject fields = new JsonObject();
            String[] labels = labels(form);
            for (int i = 0; i < labels.length; i++) {
                fields.addProperty(labels[i], p.getOrDefault("f" + i, ""));
            }
            event.add("fields", fields);
            approval(s, "approvals", event);
            return done();
        });
    }

    /** A new record of the user in the table, open (status 0), made now. */
    static JsonObject created(OaServer s, String table, String uid, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("id", s.nextId(table));
        row.addProperty("uid", uid);
        row.addProperty("bdname", title);
        row.addProperty("name", Task.name(s, uid));
        row.addProperty("status", 0);
        row.addProperty("time1", System.currentTimeMillis());
        s.add(table, row);
        return row;
    }

    /** The sent record also waits, a copy, in the table of the approver: the first leader (quanxian 1) other than the sender. */
    static void approval(OaServer s, String table, JsonObject sent) {
        for (JsonObject user : s.rows("users")) {
            if (user.get("quanxian").getAsInt() == 1 && !user.get("uid").equals(sent.get("uid"))) {
                JsonObject row = sent.deepCopy();
                row.addProperty("id", s.nextId(table));
                row.add("uid", user.get("uid"));
                s.add(table, row);
                return;
            }
        }
    }

    /** An application, approval, plan or assessment, with the fields it was sent with. */
    private static byte[] event(JsonObject r) {
        List<Object> rows = new ArrayList<>(Arrays.asList("申请人", r.get("name"),
                "日期", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.get("time1").getAsLong())),
                "状态", (r.has("type") && r.get("type").getAsInt() == 2 ? READ : STATES)[r.get("status").getAsInt()]));
        if (r.has("fields")) {
            for (Map.Entry<String, JsonElement> field : r.getAsJsonObject("fields").entrySet()) {
                rows.add(field.getKey());
                rows.add(field.getValue());
            }
        }
        return page(r.get("bdname"), rows.toArray());
    }

    private static byte[] record(JsonObject row, Function<JsonObject, byte[]> page) {
        return row == null ? page("没有这条记录") : page.apply(row);
    }

    private static String[] labels(JsonObject form) {
        List<String> labels = new ArrayList<>();
        form.getAsJsonArray("fields").forEach(label -> labels.add(label.getAsString()));
        return labels.toArray(new String[0]);
    }

    /** A record: its title, then a row for each label and value. */
    static byte[] page(Object title, Object... labelsAndValues) {
        StringBuilder body = new StringBuilder("<table>");
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            body.append("<tr><th>").append(escape(labelsAndValues[i])).append("</th><td>")
                    .append(escape(labelsAndValues[i + 1])).append("</td></tr>");
        }
        return html(title, body.append("</table>").toString());
    }

    /** A form posting to action a hidden field and a text field f0, f1 ... for each label. */
    private static byte[] form(String title, String action, String hidden, String value, String... labels) {
        StringBuilder body = new StringBuilder("<form method=\"post\" action=\"" + action + "\"><input type=\"hidden\" name=\"" + hidden
                + "\" value=\"" + escape(value) + "\">");
        for (int i = 0; i < labels.length; i++) {
            body.append("<p><label>").append(escape(labels[i])).append(" <input name=\"f").append(i).append("\"></label></p>");
        }
        return html(title, body.append("<button type=\"submit\">提交</button></form>").toString());
    }

    private static byte[] done() {
        return html("提交成功", "<script>android.tuichu()</script>");
    }

    private static byte[] html(Object title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String text(Object value) {
        return value == null || value instanceof JsonElement && ((JsonElement) value).isJsonNull() ? ""
                : value instanceof JsonElement && ((JsonElement) value).isJsonPrimitive() ? ((JsonElement) value).getAsString()
                : value.toString();
    }

    private static String escape(Object value) {
        return text(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Pages() {
    }
}
