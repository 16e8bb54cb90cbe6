/* Replacement OA server (see OaServer): personal-car trips, company cars and their records, meeting sign-ins. */
package oaserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class Traffic {

    static void register(final OaServer s) {
        // With no running trip of that id a new trip starts (its id answered); otherwise the trip
        // ends and id 0 comes back with its points.
        s.route("client/car/personal/start.htm", p -> {
            JsonObject trip = s.row("trips", "id", p.get("id"));
            if (trip == null || !trip.get("e").getAsString().isEmpty()) {
                trip = new JsonObject();
                trip.addProperty("id", s.nextId("trips"));
                trip.addProperty("uid", p.get("uid"));
                trip.addProperty("s", OaServer.now());
                trip.addProperty("e", "");
                trip.add("points", new JsonArray());
                s.add("trips", trip);
                return OaServer.obj("id", trip.get("id"), "points", new ArrayList<>());
            }
            trip.addProperty("e", OaServer.now());
            return OaServer.obj("id", 0, "points", trip.get("points"));
        });
        s.route("client/car/personal/record.htm", p -> {
            JsonObject trip = s.row("trips", "id", p.get("id"));
            if (trip == null || !trip.get("e").getAsString().isEmpty()) {
                return OaServer.msg("0");
            }
            JsonObject point = new JsonObject();
            point.addProperty("lat", p.get("lat"));
            point.addProperty("lng", p.get("lng"));
            point.addProperty("address", p.get("address"));
            point.addProperty("time", OaServer.now());
            trip.getAsJsonArray("points").add(point);
            return OaServer.msg("1");
        });
        s.route("client/car/personal/history.htm", p -> {
            List<Object> trips = new ArrayList<>();
            for (JsonObject trip : s.where("trips", "uid", p.get("uid"))) {
                trips.add(0, OaServer.obj("id", trip.get("id"), "t", duration(trip), "s", trip.get("s"), "e", trip.get("e")));
            }
            return trips;
        });
        s.route("client/car/personal/gps.htm", p -> {
            JsonObject trip = s.row("trips", "id", p.get("id"));
            return trip == null ? new JsonArray() : trip.get("points");
        });
        s.route("client/traffic/record/card.htm", p -> {
            List<String> cars = new ArrayList<>();
            for (JsonObject car : s.rows("cars")) {
                cars.add(car.get("carid1").getAsString());
            }
            return cars;
        });
        // the mileage a car came back with last
        s.route("client/car/getLastKM.htm", p -> OaServer.obj("len", s.row("cars", "carid1", p.get("carid")).get("km")));
        // A record needs a known car, both dates and a return mileage no lower than the departure's.
        s.route("client/traffic/record/create.htm", p -> {
            JsonObject car = s.row("cars", "carid1", p.get("carid"));
            try {
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                day.setLenient(false);
                day.parse(p.get("time1"));
                day.parse(p.get("time2"));
                if (car == null || Double.parseDouble(p.get("len2")) < Double.parseDouble(p.get("len1"))) {
                    return OaServer.msg("0");
                }
            } catch (ParseException | NumberFormatException | NullPointerException e) {
                return OaServer.msg("0");
            }
            s.add("trafficRecords", new Gson().toJsonTree(p).getAsJsonObject());
            car.addProperty("km", new BigDecimal(p.get("len2")));
            return OaServer.msg("1");
        });
        // the car files; paged (pageNum) as the car management tabs read them: t "1" the session
        // user's cars, otherwise all
        s.route("team/client/traffic/file/list.htm", p -> {
            List<Object> cars = new ArrayList<>();
            String mine = s.row("users", "uid", s.session).get("name").getAsString();
            for (JsonObject car : s.rows("cars")) {
                if (!p.containsKey("pageNum")) {
                    cars.add(OaServer.obj("carid1", car.get("carid1"), "user", OaServer.obj("username", car.get("username")),
                            "department", OaServer.obj("descp", car.get("descp"))));
                } else if (!"1".equals(p.get("t")) || car.get("username").getAsString().equals(mine)) {
                    cars.add(OaServer.obj("id", car.get("id"), "applyid", car.get("id"), "chepai", car.get("carid1"),
                            "username", car.get("username"), "pinpai", car.get("pinpai"), "status", car.get("status"), "apply", car.get("apply")));
                }
            }
            return p.containsKey("pageNum") ? OaServer.obj("code", 0, "msg", "", "data",
                    OaServer.obj("car", OaServer.obj("list", OaServer.page(cars, p.get("pageNum"))))) : cars;
        });
        // each car's latest position
        s.route("client/car/online.htm", p -> {
            List<JsonObject> latest = new ArrayList<>();
            for (JsonObject car : s.rows("cars")) {
                List<JsonObject> points = s.where("carPoints", "carid", car.get("carid1").getAsString());
                if (!points.isEmpty()) {
                    latest.add(points.get(points.size() - 1));
                }
            }
            return latest;
        });
        s.route("client/car/history.htm", p -> {
            List<JsonObject> day = new ArrayList<>();
            for (JsonObject point : s.where("carPoints", "carid", p.get("carid"))) {
                if (point.get("date").getAsString().equals(p.get("date"))) {
                    day.add(point);
                }
            }
            return day;
        });
        // a room's sign-in rounds, newest first, with how many have signed in
        s.route("client/chat/im/listUserQD.htm", p -> {
            List<Object> rounds = new ArrayList<>();
            for (JsonObject round : s.where("qdRounds", "roomid", p.get("roomid"))) {
                rounds.add(0, OaServer.obj("id", round.get("id"), "time", round.get("time"), "name", round.get("name"),
                        "amount", s.where("qdMembers", "qdid", round.get("id").getAsString()).size()));
            }
            return rounds;
        });
        // sends a round again: a new round of the same room starts now
        s.route("client/chat/im/addQDView.htm", p -> {
            JsonObject old = s.row("qdRounds", "id", p.get("type"));
            if (old == null) {
                return OaServer.msg("0");
            }
            JsonObject round = new JsonObject();
            round.addProperty("id", s.nextId("qdRounds"));
            round.addProperty("roomid", p.get("roomid"));
            round.addProperty("time", System.currentTimeMillis());
            round.addProperty("name", p.get("name"));
            s.add("qdRounds", round);
            return OaServer.msg("1");
        });
        s.route("client/chat/im/listUserQDHH.htm", p -> s.where("qdMembers", "qdid", p.get("qdid")));
    }

    /** "用时N分钟" for an ended trip, "进行中" for a running one. */
    private static String duration(JsonObject trip) {
        if (trip.get("e").getAsString().isEmpty()) {
            return "进行中";
        }
        try {
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long minutes = (time.parse(trip.get("e").getAsString()).getTime() - time.parse(trip.get("s").getAsString()).getTime()) / 60000;
            return "用时" + minutes + "分钟";
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
