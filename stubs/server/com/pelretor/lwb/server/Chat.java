package com.pelretor.lwb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.pelretor.lwb.server.Backend.array;
import static com.pelretor.lwb.server.Backend.fail;
import static com.pelretor.lwb.server.Backend.ok;
import static com.pelretor.lwb.server.Backend.str;

/**
 * The chat paths of the backend stand-in. A user's conversations are "chatContact" records
 * (ownerId, otherId for PRIVATE, chatGroupId for GROUP and SYSGROUP, updateTime); groups are
 * "chatGroup" records (groupName, memberIds); messages are "chatData" records (userId, toUserId or
 * chatGroupId, category MESSAGE/PIC/AUDIO, msg or fileUrl). Members are shown by their role in
 * the project. The work-log paths are the generic workLog ones.
 */
final class Chat {

    private Chat() {
    }

    static void register(final Backend b) {
        b.route("s/chatContact/get", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.all("chatContact", "ownerId", str(req.user, "id"))) {
                if (c.get("projectId").getAsString().equals(req.param("projectId"))) {
                    out.add(contactView(b, c));
                }
            }
            return ok("chatContactList", array(out));
        });
        b.route("s/chatContact/delByPrivate", req -> {
            JsonObject c = b.byId("chatContact", req.param("chatContactId"));
            if (c == null || !"PRIVATE".equals(str(c, "type")) || !str(req.user, "id").equals(str(c, "ownerId"))) {
                return fail(-1);
            }
            b.table("chatContact").remove(c);
            return ok();
        });
        b.route("s/chatGroup/getPeople", req -> {
            JsonObject g = b.byId("chatGroup", req.param("chatGroupId"));
            if (g == null) {
                return fail(-1);
            }
            List<JsonObject> roles = new ArrayList<>();
            for (JsonElement id : g.getAsJsonArray("memberIds")) {
                roles.add(Work.roleView(b, role(b, id.getAsString(), str(g, "projectId"))));
            }
            return ok("roleList", array(roles));
        });
        b.route("s/chat/createMsg", req -> createMsg(b, req));
        b.route("s/chat/get", req -> {
            String me = str(req.user, "id");
            String group = given(req, "chatGroupId");
            String other = given(req, "userId");
            long begin = req.param("beginTime") == null ? 0 : Long.parseLong(req.param("beginTime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : b.search("chatData", new JsonObject(), java.util.Collections.singletonMap("sort", "createTime"))) {
                boolean mine = "GROUP".equals(req.param("type")) ? group != null && group.equals(str(m, "chatGroupId"))
                        : str(m, "chatGroupId") == null && (pair(m, me, other) || pair(m, other, me));
                if (mine && m.get("createTime").getAsLong() >= begin) {
                    out.add(m);
                }
            }
            return ok("chatDataList", array(out));
        });
    }

    /**
     * Stores the message from the token's user (text from {@code msg}, or an uploaded file's
     * fields) and brings its conversations up to date: both sides of a private chat get one.
     */
    private static Object createMsg(Backend b, Backend.Req req) {
        JsonObject me = req.user;
        String group = given(req, "chatGroupId");
        String to = given(req, "toUserId");
        if (group == null && to == null) {
            return fail(-1);
        }
        JsonObject m = req.body.deepCopy();
        m.addProperty("projectId", req.param("projectId"));
        m.addProperty("userId", str(me, "id"));
        m.addProperty("name", str(me, "name"));
        m.addProperty("headUrl", str(me, "headUrl"));
        if (!m.has("category")) {
            m.addProperty("category", "MESSAGE");
        }
        if (group != null) {
            m.addProperty("chatGroupId", group);
        } else {
            m.addProperty("toUserId", to);
        }
        m = b.save("chatData", m);
        long now = m.get("createTime").getAsLong();
        if (group != null) {
            for (JsonObject c : b.all("chatContact", "chatGroupId", group)) {
                c.addProperty("updateTime", now);
            }
        } else {
            touchPrivate(b, req.param("projectId"), str(me, "id"), to, now);
            touchPrivate(b, req.param("projectId"), to, str(me, "id"), now);
        }
        return ok("chatData", m);
    }

    private static void touchPrivate(Backend b, String projectId, String owner, String other, long time) {
        JsonObject c = null;
        for (JsonObject o : b.all("chatContact", "ownerId", owner)) {
            if ("PRIVATE".equals(str(o, "type")) && other.equals(str(o, "otherId")) && projectId.equals(str(o, "projectId"))) {
                c = o;
            }
        }
        if (c == null) {
            c = new JsonObject();
            c.addProperty("projectId", projectId);
            c.addProperty("type", "PRIVATE");
            c.addProperty("ownerId", owner);
            c.addProperty("otherId", other);
            c = b.save("chatContact", c);
        }
        c.addProperty("updateTime", time);
    }

    /** The contact with its group (name only: the members come from getPeople) and both sides' roles. */
    private static JsonObject contactView(Backend b, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject g = b.byId("chatGroup", str(c, "chatGroupId"));
        if (g != null) {
            JsonObject group = new JsonObject();
            group.addProperty("id", str(g, "id"));
            group.addProperty("groupName", str(g, "groupName"));
            v.add("chatGroup", group);
        }
        v.add("ownerRoleInfo", role(b, str(c, "ownerId"), str(c, "projectId")));
        v.add("otherRoleInfo", role(b, str(c, "otherId"), str(c, "projectId")));
        return v;
    }

    private static JsonObject role(Backend b, String userId, String projectId) {
        List<JsonObject> roles = Accounts.roles(b, userId, projectId);
        return roles.isEmpty() ? null : roles.get(0);
    }

    private static boolean pair(JsonObject m, String from, String to) {
        return from != null && from.equals(str(m, "userId")) && to != null && to.equals(str(m, "toUserId"));
    }

    /** A query value, where the app's "null" (a missing id formatted into the url) counts as none. */
    private static String given(Backend.Req req, String key) {
        String v = req.param(key);
        return v == null || v.equals("null") ? null : v;
    }
}
