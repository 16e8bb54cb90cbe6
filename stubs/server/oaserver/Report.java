/* Replacement OA server (see OaServer): departments, daily reports, their drafts, replies, scores and reviews. */
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Report {
    static void register(final OaServer s) {
        s.route("team/report/form/pagereport.htm", p -> OaServer.page(rows(s, reports(s, null)), p.get("pn")));
        // With shangji: that department's sub-departments and its own members' reports (page
        // pageNum), with the session user's right. With deptid: the sub-departments and the first
        // page of the reports of the department's members.
        s.route("team/report/form/bumenreport.htm", p -> {
            if (p.containsKey("shangji")) {
                List<Object> depts = new ArrayList<>();
                for (JsonObject dept : s.where("depts", "parent", p.get("shangji"))) {
                    depts.add(OaServer.obj("id", dept.get("id"), "mingcheng", dept.get("name")));
                }
                List<Object> reports = new ArrayList<>();
                for (JsonObject report : OaServer.page(reports(s, p.get("shangji")), p.get("pageNum"))) {
                    JsonObject user = s.row("users", "uid", report.get("uid").getAsString());
                    reports.add(OaServer.obj("id", report.get("id"), "yonghuming", user.get("name"), "shijian", report.get("time"),
                            "content", report.get("content1"), "zhiwu", user.get("post"), "touxiang", user.get("img")));
                }
                int quanxian = s.row("users", "uid", s.session).get("quanxian").getAsInt();
                return OaServer.obj("code", 0, "msg", "", "data", OaServer.obj("quanxian", quanxian, "bmlist", depts, "listrb", reports));
            }
            return OaServer.obj("dept", depts(s, p.get("deptid")), "user", OaServer.page(rows(s, reports(s, p.get("deptid"))), "1"));
        });
        s.route("client/report/dept/date/list.htm", p -> OaServer.page(rows(s, reports(s, p.get("deptid"))), p.get("pn")));
        s.route("client/report/detail.htm", p -> details(s, s.row("reports", "id", p.get("rid"))));
        // a user's report of a day; an empty one when there is none
        s.route("client/report/user/date/get.htm", p -> {
            for (JsonObject report : s.where("reports", "uid", p.get("uid"))) {
                if (report.get("date").getAsString().equals(p.get("date"))) {
                    return details(s, report);
                }
            }
            JsonObject none = new JsonObject();
            none.addProperty("id", 0);
            none.addProperty("uid", p.get("uid"));
            none.addProperty("date", p.get("date"));
            return details(s, none);
        });
        // a reply to a report, or with df 1 its score and the comment
        s.route("client/report/noticeDaily.htm", p -> {
            JsonObject report = s.row("reports", "id", p.get("id"));
            JsonObject user = s.row("users", "uid", p.get("uid"));
            if (report == null || user == null) {
                return OaServer.msg("0");
            }
            if ("1".equals(p.get("df"))) {
                report.addProperty("fs", Integer.parseInt(p.get("pingfen")));
                report.addProperty("dfname", user.get("name").getAsString());
                report.addProperty("dftime", OaServer.now());
            }
            if (!p.get("notice").isEmpty()) {
                reply(report, user, p.get("notice"), p.get("pingfen"));
            }
            return OaServer.obj("uname", user.get("name"), "pname", user.get("post"), "msg", "1");
        });
        // a voice reply: a reply marked [语音] when a recording came; the recording is not kept
        s.route("test/client/report/notice/audio.htm", p -> {
            JsonObject report = s.row("reports", "id", p.get("rid"));
            JsonObject user = s.row("users", "uid", p.get("uid"));
            if (report == null || user == null || !p.containsKey("content-length")) {
                return OaServer.msg("0");
            }
            reply(report, user, "[语音]", "");
            return OaServer.msg("1");
        });
        // sends the daily of a date: a new report, or the user's report of that date rewritten
        s.route("client/report/createDaily.htm", p -> {
            JsonObject report = null;
            for (JsonObject mine : s.where("reports", "uid", p.get("uid"))) {
                report = mine.get("date").getAsString().equals(p.get("date")) ? mine : report;
            }
            if (report == null) {
                report = new JsonObject();
                report.addProperty("id", s.nextId("reports"));
                report.add("notices", new JsonArray());
                s.add("reports", report);
            }
            for (Map.Entry<String, String> field : p.entrySet()) {
                report.addProperty(field.getKey(), field.getValue());
            }
            report.addProperty("time", OaServer.now().substring(0, 16));
            report.addProperty("content1", p.get("today_work"));
            report.addProperty("content2", p.get("summy"));
            report.addProperty("content3", p.get("tomorrow_plan"));
            report.addProperty("content5", p.containsKey("address") ? p.get("address") : "");
            report.addProperty("flag", p.containsKey("x") ? Integer.parseInt(p.get("x")) : 0);
            report.add("qx", figures(p.get("sd"), p.get("level")));
            return OaServer.obj("msg", "1", "score", 0, "time", report.get("time"));
        });
        s.route("client/report/getDaily.htm", p -> {
            JsonObject draft = draft(s, p.get("uid"), p.get("date"));
            return draft == null ? new JsonObject() : draft;
        });
        s.route("client/report/daily/sendDailyReportAuto.htm", p -> {
            JsonObject draft = draft(s, p.get("uid"), p.get("date"));
            if (draft == null) {
                draft = new JsonObject();
                s.add("drafts", draft);
            }
            for (Map.Entry<String, String> field : p.entrySet()) {
                draft.addProperty(field.getKey(), field.getValue());
            }
            return OaServer.msg("1");
        });
        // the departments under the user's own, for a leader
        s.route("client/report/daily/acl.htm", p -> {
            JsonObject user = s.row("users", "uid", p.get("uid"));
            return user.get("quanxian").getAsInt() == 0 ? new ArrayList<>() : depts(s, user.get("dept").getAsString());
        });
        // the dailies of a department's members on a date; null for a department without members
        s.route("client/report/listNoticeDaily.htm", p -> {
            if (s.where("users", "dept", p.get("deptid")).isEmpty()) {
                return null;
            }
            List<Object> dailies = new ArrayList<>();
            for (JsonObject report : reports(s, p.get("deptid"))) {
                if (report.get("date").getAsString().equals(p.get("date"))) {
                    JsonObject user = s.row("users", "uid", report.get("uid").getAsString());
                    dailies.add(OaServer.obj("id", report.get("id"), "name", user.get("name"), "post", user.get("post"),
                            "c1", report.get("content1"), "c2", report.get("content2"), "c3", report.get("content3"),
                            "time", report.get("time"), "notice", report.get("notices")));
                }
            }
            return dailies;
        });
    }

    /** The reports of a department's members (all reports for null), newest first. */
    private static List<JsonObject> reports(OaServer s, String dept) {
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject report : s.rows("reports")) {
            if (dept == null || s.row("users", "uid", report.get("uid").getAsString()).get("dept").getAsString().equals(dept)) {
                reports.add(report);
            }
        }
        reports.sort(Comparator.comparing((JsonObject report) -> report.get("time").getAsString()).reversed());
        return reports;
    }

    /** Reports as list rows: author, post and avatar, text and time. */
    private static List<Object> rows(OaServer s, List<JsonObject> reports) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject report : reports) {
            JsonObject user = s.row("users", "uid", report.get("uid").getAsString());
            rows.add(OaServer.obj("id", report.get("id"), "uid", report.get("uid"), "name", user.get("name"), "post", user.get("post"),
                    "img", user.get("img"), "content", report.get("content1"), "time", report.get("time")));
        }
        return rows;
    }

    private static List<Object> depts(OaServer s, String parent) {
        List<Object> depts = new ArrayList<>();
        for (JsonObject dept : s.where("depts", "parent", parent)) {
            depts.add(OaServer.obj("id", dept.get("id"), "name", dept.get("name"), "deptid", dept.get("parent"), "mingcheng", dept.get("name")));
        }
        return depts;
    }

    /**
     * The inspection figures of a send: with a random check (sd 1) its level A to D counts once,
     * A and B as good and C and D as poor; all zero without one.
     */
    private static JsonObject figures(String sd, String level) {
        int at = "1".equals(sd) && level != null && !level.isEmpty() ? "ABCD".indexOf(level) : -1;
        JsonObject qx = new JsonObject();
        qx.addProperty("hao", at == 0 || at == 1 ? "1" : "0");
        qx.addProperty("cha", at >= 2 ? "1" : "0");
        for (int i = 1; i <= 5; i++) {
            qx.addProperty("gj" + i, at == i - 1 ? "1" : "0");
            qx.addProperty("gjl" + i, i <= 4 ? "ABCD".charAt(i - 1) + "级" : "");
        }
        return qx;
    }

    /** A report with what the reading screen needs: its author's zone, the day's check-ins, its figures and defaults. */
    private static JsonObject details(OaServer s, JsonObject report) {
        JsonObject details = report.deepCopy();
        JsonObject user = s.row("users", "uid", report.get("uid").getAsString());
        details.addProperty("zone", user == null ? 0 : user.get("zone").getAsInt());
        // the rows the check-in link shows for the author's zone: clock-ins, or field records for zone 2
        details.addProperty("dkcs", Field.timed(s, details.get("zone").getAsInt() == 2 ? "fieldRecords" : "punches",
                report.get("uid").getAsString(), report.get("date").getAsString()).size());
        JsonObject defaults = new JsonParser().parse("{\"content1\":\"\",\"content2\":\"\",\"content3\":\"\",\"content4\":\"\",\"content5\":\"\","
                + "\"flag\":0,\"fs\":0,\"dfname\":\"\",\"dftime\":\"\",\"notices\":[]}").getAsJsonObject();
        defaults.add("qx", figures(null, null));
        for (Map.Entry<String, JsonElement> field : defaults.entrySet()) {
            if (!details.has(field.getKey())) {
                details.add(field.getKey(), field.getValue());
            }
        }
        return details;
    }

    private static void reply(JsonObject report, JsonObject user, String notice, String rank) {
        JsonObject reply = new JsonObject();
        reply.addProperty("name", user.get("name").getAsString());
        reply.addProperty("post", user.get("post").getAsString());
        reply.addProperty("img", user.get("img").getAsString());
        reply.addProperty("notice", notice);
        reply.addProperty("rank", rank == null ? "" : rank);
        reply.addProperty("time", OaServer.now().substring(5, 16));
        report.getAsJsonArray("notices").add(reply);
    }

    private static JsonObject draft(OaServer s, String uid, String date) {
        for (JsonObject draft : s.where("drafts", "uid", uid)) {
            if (draft.get("date").getAsString().equals(date)) {
                return draft;
            }
        }
        return null;
    }
}
