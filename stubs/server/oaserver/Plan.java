/* Replacement OA server (see OaServer): plans and assessments, month and week plans and their review, the approval settings file. */
package oaserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Plan {

    static void register(final OaServer s) {
        s.route("bpm/bpm_cfg.json", p -> s.data.get("bpmConfig"));
        // the session user's plans (type 2) or assessments (type 1), and those waiting for their approval
        s.route("team/client/assess/event/my.htm", p -> myevent(s.where("assessEvents", "uid", s.session), p));
        s.route("team/client/assess/task/my.htm", p -> myevent(s.where("assessTasks", "uid", s.session), p));

        s.route("client/workplan/month/my.htm", p -> plans(s, "month", p.get("uid"), true, p.get("pno")));
        s.route("client/workplan/week/my.htm", p -> plans(s, "week", p.get("uid"), true, p.get("pno")));
        // others' plans, for a leader only
        s.route("client/workplan/month/apply/list.htm", p -> leader(s, p.get("uid")) ? plans(s, "month", p.get("uid"), false, p.get("pno")) : OaServer.obj("data", "-1"));
        s.route("client/workplan/week/apply/list.htm", p -> leader(s, p.get("uid")) ? plans(s, "week", p.get("uid"), false, p.get("pno")) : OaServer.obj("data", "-1"));
        s.route("client/workplan/month/my/detail.htm", p -> OaServer.obj("data", s.row("workPlans", "id", p.get("wid")).get("items")));
        s.route("client/workplan/week/my/detail.htm", p -> OaServer.obj("data", s.row("workPlans", "id", p.get("wid")).get("items")));
        // status 1 takes a month plan one stage on (to 3 at most), 2 sends it back to the start
        s.route("client/workplan/month/apply.htm", p -> review(s, p.get("uid"), p.get("wid"), "1".equals(p.get("status"))
                ? Math.min(3, s.row("workPlans", "id", p.get("wid")).get("status").getAsInt() + 1) : 0));
        s.route("client/workplan/week/apply.htm", p -> review(s, p.get("uid"), p.get("wid"), "1".equals(p.get("status")) ? 1 : 0));
    }

    private static Object myevent(List<JsonObject> rows, Map<String, String> p) {
        List<JsonObject> kind = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.get("kind").getAsString().equals(p.get("type"))) {
                kind.add(row);
            }
        }
        return OaServer.obj("code", 0, "msg", "", "data", OaServer.obj("myevent", OaServer.page(kind, p.get("pageNum"))));
    }

    private static boolean leader(OaServer s, String uid) {
        return s.row("users", "uid", uid).get("quanxian").getAsInt() > 0;
    }

    /** The user's own plans of a kind, or everybody else's, as list rows. */
    private static Object plans(OaServer s, String kind, String uid, boolean own, String pno) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject plan : s.where("workPlans", "kind", kind)) {
            if (plan.get("uid").getAsString().equals(uid) == own) {
                String name = s.row("users", "uid", plan.get("uid").getAsString()).get("name").getAsString();
                rows.add(OaServer.obj("id", plan.get("id"), "title", plan.get("title"), "status", plan.get("status"),
                        "userName", name, "username", name, "sb", ""));
            }
        }
        return OaServer.obj("data", OaServer.obj("data", OaServer.page(rows, pno)));
    }

    private static Object review(OaServer s, String uid, String wid, int status) {
        if (!leader(s, uid)) {
            return OaServer.msg("您没有权限");
        }
        s.row("workPlans", "id", wid).addProperty("status", status);
        return OaServer.msg("1");
    }
}
