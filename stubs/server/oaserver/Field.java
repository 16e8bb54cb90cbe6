/* Replacement OA server (see OaServer): clock-in and field history, attendance records. */
package oaserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Field {

    static void register(final OaServer s) {
        // t 1: the days with their punches, newest day first; t 2: the field records, newest first,
        // a given date's whole, as a report's check-in link lists them.
        s.route("client/check/history.htm", p -> {
            String t = p.get("t");
            if ("2".equals(t)) {
                List<JsonObject> mine = timed(s, "fieldRecords", p.get("uid"), p.get("date"));
                Collections.reverse(mine);
                return p.get("date") != null ? mine : OaServer.page(mine, p.get("pno"));
            }
            if (!"1".equals(t)) {
                return new ArrayList<>();
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> day : days(s, p.get("uid"), p.get("date")).entrySet()) {
                int weekday = LocalDate.parse(day.getKey()).getDayOfWeek().getValue() % 7;
                list.add(OaServer.obj("date", day.getKey(), "week", "日一二三四五六".substring(weekday, weekday + 1), "list", day.getValue()));
            }
            return OaServer.page(list, p.get("pno"));
        });
        // the session user's attendance: a record a day from the day's clock-ins, newest first, its
        // id the day as yyyyMMdd; total is the number of pages
        s.route("team/client/check/my.htm", p -> {
            List<Object> days = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> day : days(s, s.session, null).entrySet()) {
                days.add(OaServer.obj("id", Long.parseLong(day.getKey().replace("-", "")), "title", day.getKey() + " 考勤",
                        "time", day.getValue().get(0).get("time").getAsString().substring(0, 16),
                        "status1", "打卡" + day.getValue().size() + "次"));
            }
            return OaServer.obj("code", 0, "msg", "", "data",
                    OaServer.obj("page", OaServer.obj("total", OaServer.pages(days), "list", OaServer.page(days, p.get("pno")))));
        });
    }

    /** A user's clock-ins (of one date, or all for null) by day, newest day first, each day's in time order. */
    static Map<String, List<JsonObject>> days(OaServer s, String uid, String date) {
        Map<String, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject punch : timed(s, "punches", uid, date)) {
            days.computeIfAbsent(punch.get("time").getAsString().substring(0, 10), day -> new ArrayList<>()).add(punch);
        }
        return days;
    }

    /** A user's rows of a table with a time (of one date, or all for null), in time order. */
    static List<JsonObject> timed(OaServer s, String table, String uid, String date) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : s.where(table, "uid", uid)) {
            if (date == null || row.get("time").getAsString().startsWith(date)) {
                mine.add(row);
            }
        }
        mine.sort(Comparator.comparing(row -> row.get("time").getAsString()));
        return mine;
    }
}
