/*
 * Replacement OA server (see OaServer): work tasks, the to-do list and task hall with their
 * categories and comments, applications and approvals, and project performance.
 */
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Task {

    static void register(final OaServer s) {
        // work tasks: one with its people's names; the received and sent lists; each step moves its status on
        s.route("client/task/myReceive.htm", p -> {
            JsonObject task = s.row("workTasks", "id", p.get("id")).deepCopy();
            task.addProperty("sender", name(s, task.get("sender").getAsString()));
            task.addProperty("receiver", name(s, task.get("receiver").getAsString()));
            return task;
        });
        s.route("client/task/listMyReceive.htm", p -> assignments(s, "receiver", p.get("uid")));
        s.route("client/task/listMySend.htm", p -> assignments(s, "sender", p.get("uid")));
        s.route("client/task/confirmWorkTask.htm", p -> OaServer.msg(step(s, p.get("tid"), "未接收", "进行中", "time_receive", null, null) ? "1" : "2"));
        s.route("client/task/applyCompleteWorkTask.htm", p -> {
            JsonObject task = s.row("workTasks", "id", p.get("id"));
            String status = task.get("status").getAsString();
            if (status.equals("已申报") || status.equals("已完成")) {
                return OaServer.msg("2");
            }
            return step(s, p.get("id"), status.contains("未完成") ? status : "进行中", "已申报", "time_complete", "notice_complete", p.get("notice"))
                    ? OaServer.obj("msg", "1", "jf", task.get("jf").getAsString()) : OaServer.msg("0");
        });
        s.route("client/task/changeWorkTaskStatus.htm", p -> OaServer.msg(step(s, p.get("tid"), "已申报", "已完成", "time_apply", "notice_apply", p.get("notice")) ? "1" : "0"));
        s.route("client/task/backApply.htm", p -> OaServer.msg(step(s, p.get("tid"), "已申报", "打回未完成", "time_back", null, null) ? "1" : "0"));

        // to-do list: page 1 the open tasks whole and the first page of the done ones, each group
        // only with rows; later pages go on with the done ones, the last group shown. The hall: the
        // unclaimed tasks
        s.route("team/client/team/index.htm", p -> {
            List<JsonObject> open = new ArrayList<>(), done = new ArrayList<>();
            for (JsonObject todo : s.where("todos", "uid", s.session)) {
                (todo.get("wc").getAsInt() == 1 ? done : open).add(todo);
            }
            List<JsonObject> page = OaServer.page(done, p.get("pno"));
            if (!"1".equals(p.get("pno"))) {
                return todos(page);
            }
            List<Object> groups = new ArrayList<>();
            if (!open.isEmpty()) {
                groups.add(OaServer.obj("typeId", 1, "typeName", "待办", "list", open));
            }
            if (!page.isEmpty()) {
                groups.add(OaServer.obj("typeId", -1, "typeName", "已完成", "list", page));
            }
            return todos(groups);
        });
        s.route("team/client/team/mall/index.htm", p -> {
            List<JsonObject> page = OaServer.page(s.where("todos", "uid", ""), p.get("pno"));
            if (!"1".equals(p.get("pno"))) {
                return todos(page);
            }
            List<Object> groups = new ArrayList<>();
            groups.add(OaServer.obj("typeId", 0, "typeName", "未领取", "list", page));
            return todos(groups);
        });
        s.route("team/team/todo/mall/fetch.htm", p -> {
            JsonObject todo = s.row("todos", "id", p.get("id"));
            if (!todo.get("uid").getAsString().isEmpty()) {
                return code(1, "该任务已被领取");
            }
            todo.addProperty("uid", s.session);
            return code(0, "");
        });
        s.route("team/client/team/todo/complete.htm", p -> {
            JsonObject todo = s.row("todos", "id", p.get("id"));
            todo.addProperty("wc", 1);
            todo.addProperty("hh", 4);
            for (String field : new String[]{"fs", "content", "xx"}) {
                if (p.containsKey(field)) {
                    todo.addProperty("result_" + field, p.get(field));
                }
            }
            return code(0, "");
        });
        s.route("team/client/team/todo/comment/add.htm", p -> {
            JsonObject todo = s.row("todos", "id", p.get("id"));
            todo.getAsJsonArray("comments").add(p.get("content"));
            todo.addProperty("isComment", todo.getAsJsonArray("comments").size());
            return code(0, "");
        });
        s.route("team/client/team/todo/ysxx/list.htm", p -> data("xx", s.data.get("checkOptions")));
        s.route("team/client/team/todo/detail.htm", p -> data("detail", s.row("todos", "id", p.get("id"))));
        s.route("team/team/todo/add/sort/list.htm", p -> OaServer.obj("code", 0, "msg", "", "data", s.data.get("categories")));
        // a new task of the session user: a category with a share, or in the hall a reward
        s.route("team/client/team/todo/add.htm", p -> {
            if (p.get("title") == null || p.get("title").trim().isEmpty()) {
                return code(1, "标题不能为空");
            }
            JsonObject todo = new JsonObject();
            todo.addProperty("id", s.nextId("todos"));
            todo.addProperty("taskid", todo.get("id").getAsInt());
            for (String open : new String[]{"wc", "beyond", "shenpi", "sh", "isTrend", "isLike", "isComment", "isFile"}) {
                todo.addProperty(open, 0);
            }
            todo.addProperty("hh", 1);
            todo.addProperty("old", 1);
            todo.addProperty("endTime", "0");
            todo.addProperty("title", p.get("title"));
            todo.addProperty("content", p.get("title"));
            todo.addProperty("uid", p.containsKey("money") ? "" : s.session);
            todo.addProperty("username", name(s, s.session));
            todo.addProperty("time", OaServer.now());
            todo.addProperty("tag", p.containsKey("bili") ? p.get("bili") : p.get("money"));
            todo.addProperty("fenlei", p.get("fenlei"));
            todo.add("comments", new JsonArray());
            s.add("todos", todo);
            return code(0, "");
        });

        // applications and approvals of the session user, the forms to send, the old approvals
        s.route("team/client/bpm/event/my.htm", p -> data("myevent", OaServer.page(newest(s.where("events", "uid", s.session)), p.get("pageNum"))));
        s.route("team/client/bpm/apply/my.htm", p -> data("myevent", OaServer.page(s.where("approvals", "uid", s.session), p.get("pageNum"))));
        s.route("team/client/bpm/form/list.htm", p -> data("formlist", s.data.get("forms")));
        s.route("client/bpm/task/list.htm", p -> OaServer.obj("list", s.where("oldApprovals", "uid", p.get("uid"))));
        // business types, a type's form, and sending it: required fields must be filled
        s.route("client/bpm/business/list.htm", p -> s.data.get("businessTypes"));
        s.route("client/bpm/business/createView.htm", p -> s.row("businessForms", "typeId", p.get("id")));
        s.route("client/bpm/business/create.htm", p -> {
            JsonObject form = s.row("businessForms", "typeId", p.get("id"));
            JsonObject fields = new JsonObject();
            for (JsonElement field : form.getAsJsonArray("list")) {
                String value = p.get(field.getAsJsonObject().get("cid").getAsString());
                if (field.getAsJsonObject().get("required").getAsBoolean() && (value == null || value.trim().isEmpty())) {
                    return OaServer.msg("0");
                }
                fields.addProperty(field.getAsJsonObject().get("label").getAsString(), value == null ? "" : value);
            }
            JsonObject event = Pages.created(s, "events", p.get("uid"), form.get("name").getAsString() + "申请");
            event.addProperty("type", 1);
            event.add("fields", fields);
            Pages.approval(s, "approvals", event);
            return OaServer.msg("1");
        });
        s.route("client/project/feat/list.htm", p -> OaServer.obj("data", s.data.get("projects")));
    }

    static String name(OaServer s, String uid) {
        JsonObject user = s.row("users", "uid", uid);
        return user == null ? "" : user.get("name").getAsString();
    }

    private static List<Object> assignments(OaServer s, String side, String uid) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject task : s.where("workTasks", side, uid)) {
            rows.add(OaServer.obj("id", task.get("id"), "title", task.get("title"), "rank", task.get("rank"),
                    "status", task.get("status"), "time", task.get("time_send"), "rc", 0));
        }
        return rows;
    }

    /** Moves a work task in the status from to the next, noting when (and why); false when it is not in that status. */
    private static boolean step(OaServer s, String id, String from, String to, String time, String noteField, String note) {
        JsonObject task = s.row("workTasks", "id", id);
        if (task == null || !task.get("status").getAsString().equals(from)) {
            return false;
        }
        task.addProperty("status", to);
        task.addProperty(time, OaServer.now().substring(0, 16));
        if (noteField != null) {
            task.addProperty(noteField, note);
        }
        return true;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(b.get("time1").getAsLong(), a.get("time1").getAsLong()));
        return rows;
    }

    private static Map<String, Object> todos(Object todo) {
        return data("todo", todo);
    }

    private static Map<String, Object> data(String name, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(name, value);
        return OaServer.obj("code", 0, "msg", "", "data", data);
    }

    private static Map<String, Object> code(int code, String msg) {
        return OaServer.obj("code", code, "msg", msg);
    }
}
