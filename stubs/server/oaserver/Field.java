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
        // t 1: the days with their punches, newest day first; t 2: the field records, newest first.
        s.route("client/check/history.htm", p -> {
            String t = p.get("t");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject row : s.where("1".equals(t) ? "punches" : "fieldRecords", "uid", p.get("uid"))) {
                if (p.get("date") == null || row.get("time").getAsString().startsWith(p.get("date"))) {
                    mine.add(row);
                }
            }
            mine.sort(Comparator.comparing(row -> row.get("time").getAsString()));
            if ("2".equals(t)) {
                Collections.reverse(mine);
                return OaServer.page(mine, p.get("pno"));
            }
            if (!"1".equals(t)) {
                return new ArrayList<>();
            }
            Map<String, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject punch : mine) {
                days.computeIfAbsent(punch.get("time").getAsString().substring(0, 10), day -> new ArrayList<>()).add(punch);
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
                int weekday = LocalDate.parse(day.getKey()).getDayOfWeek().getValue() % 7;
                list.add(OaServer.obj("date", day.getKey(), "week", "日一二三四五六".substring(weekday, weekday + 1), "list", day.getValue()));
            }
            return OaServer.page(list, p.get("pno"));
        });
        // the session user's attendance records, newest first; total is the number of pages
        s.route("team/client/check/my.htm", p -> {
            List<JsonObject> mine = s.where("attendance", "uid", s.session);
            Collections.reverse(mine);
            return OaServer.obj("code", 0, "msg", "", "data",
                    OaServer.obj("page", OaServer.obj("total", OaServer.pages(mine), "list", OaServer.page(mine, p.get("pno")))));
        });
    }
}
