/* Replacement OA server (see OaServer): crowdfunding projects, bills, income and news; the voice meeting's speakers and sign-ins. */
package oaserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class Crowd {

    static void register(final OaServer s) {
        // the totals of the user's projects: how many, raised, earned and paid out
        s.route("client/zc/project/index.htm", p -> {
            BigDecimal z = BigDecimal.ZERO, sy = BigDecimal.ZERO, tr = BigDecimal.ZERO;
            List<JsonObject> mine = mine(s, p.get("uid"));
            for (JsonObject project : mine) {
                z = z.add(project.get("zc").getAsBigDecimal());
                sy = sy.add(project.get("sy").getAsBigDecimal());
                tr = tr.add(project.get("out").getAsBigDecimal());
            }
            return OaServer.obj("c", String.valueOf(mine.size()), "z", z.toPlainString(), "sy", sy.toPlainString(), "tr", tr.toPlainString());
        });
        s.route("client/zc/project/apply/list.htm", p -> {
            List<JsonObject> bills = s.rows("zcBills");
            return OaServer.obj("data", OaServer.page(bills, p.get("pno")),
                    "hasNextPage", Integer.parseInt(p.get("pno")) < OaServer.pages(bills));
        });
        s.route("client/zc/project/list.htm", p -> {
            List<Object> projects = new ArrayList<>();
            for (JsonObject project : s.rows("zcProjects")) {
                projects.add(OaServer.obj("id", project.get("id"), "name", project.get("name"), "img", project.get("img"),
                        "sy", project.get("sy"), "zc", project.get("zc"), "yj", project.get("yj")));
            }
            return projects;
        });
        // the user's share of each of their projects' income: its income times the user's percentage
        s.route("client/zc/user/sy/list.htm", p -> {
            List<Object> income = new ArrayList<>();
            String name = Task.name(s, p.get("uid"));
            for (JsonObject project : mine(s, p.get("uid"))) {
                BigDecimal share = BigDecimal.ZERO;
                for (JsonElement member : project.getAsJsonArray("member")) {
                    if (member.getAsJsonObject().get("name").getAsString().equals(name)) {
                        share = project.get("sy").getAsBigDecimal().multiply(member.getAsJsonObject().get("percent").getAsBigDecimal())
                                .divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP);
                    }
                }
                income.add(OaServer.obj("sy", share.toPlainString(), "project", OaServer.obj("id", project.get("id"),
                        "name", project.get("name"), "img", project.get("img"), "sy", project.get("sy"))));
            }
            return income;
        });
        // a project's page; acl "1" for its members only
        s.route("client/zc/project/detail.htm", p -> {
            JsonObject project = s.row("zcProjects", "id", p.get("id"));
            boolean member = mine(s, p.get("uid")).contains(project);
            return OaServer.obj("project", project, "team", project.get("team"), "member", project.get("member"), "news", project.get("news"),
                    "cash2", project.get("cash2"), "out", project.get("out"), "acl", member ? "1" : "0");
        });
        s.route("client/zc/news/list.htm", p -> s.data.get("zcNews"));

        s.route("client/chat/im/speaker.htm", p -> s.where("speakers", "roomid", p.get("roomid")));
        // one row a user and room
        s.route("client/chat/im/goMic.htm", p -> {
            for (JsonObject speaker : s.where("speakers", "roomid", p.get("roomid"))) {
                if (speaker.get("uid").getAsString().equals(p.get("uid"))) {
                    return OaServer.msg("1");
                }
            }
            JsonObject speaker = new JsonObject();
            for (String field : new String[]{"roomid", "uid", "name"}) {
                speaker.addProperty(field, p.get(field));
            }
            speaker.addProperty("time", System.currentTimeMillis());
            s.add("speakers", speaker);
            return OaServer.msg("1");
        });
        s.route("client/chat/im/downMic.htm", p -> {
            for (JsonObject speaker : s.where("speakers", "uid", p.get("uid"))) {
                s.data.getAsJsonArray("speakers").remove(speaker);
            }
            return OaServer.msg("1");
        });
        // signs in to the room's latest round; late after ten minutes
        s.route("client/chat/im/addUserQD.htm", p -> {
            List<JsonObject> rounds = s.where("qdRounds", "roomid", p.get("roomid"));
            JsonObject round = rounds.get(rounds.size() - 1);
            String id = round.get("id").getAsString();
            for (JsonObject member : s.where("qdMembers", "qdid", id)) {
                if (member.get("name").getAsString().equals(p.get("name"))) {
                    return OaServer.msg("已签到");
                }
            }
            long now = System.currentTimeMillis();
            s.add("qdMembers", new Gson().toJsonTree(OaServer.obj("qdid", round.get("id"), "name", p.get("name"),
                    "time", now, "tt", now - round.get("time").getAsLong() > 600000 ? 1 : 0)).getAsJsonObject());
            return OaServer.msg("1");
        });
    }

    /** The projects the user has a share in. */
    private static List<JsonObject> mine(OaServer s, String uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject project : s.rows("zcProjects")) {
            for (JsonElement member : project.getAsJsonArray("members")) {
                if (member.getAsString().equals(uid)) {
                    mine.add(project);
                }
            }
        }
        return mine;
    }
}
