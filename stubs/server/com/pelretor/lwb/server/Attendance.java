package com.pelretor.lwb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;

import static com.pelretor.lwb.server.Backend.fail;
import static com.pelretor.lwb.server.Backend.ok;
import static com.pelretor.lwb.server.Backend.str;

/**
 * The attendance-area paths of the backend stand-in: safety education and courses, sign-ins and
 * sign logs, roll-calls, reviews, monthly wages, living expenses and the weighbridge.
 */
final class Attendance {

    private Attendance() {
    }

    static void register(final Backend b) {
        b.route("s/loadmeterInfo/save", req -> {
            stamp(req.body, System.currentTimeMillis());
            return ok("loadmeterInfo", b.save("loadmeterInfo", req.body));
        });
        b.route("s/userSign", req -> sign(b, req));
        b.route("s/userSignLog", req -> {
            JsonObject log = dayLog(b, userId(req), req.body.has("projectId") ? str(req.body, "projectId")
                    : req.param("projectId"), time(req));
            req.body.remove("userSignList");
            req.body.remove("userInfo");
            Backend.merge(log, req.body);
            return ok("userSignLog", log);
        });
        b.route("s/userSignLog/searchByOwn", req -> logs(b, str(req.user, "id"), req));
        b.route("s/userSignLog/searchByUser", req -> logs(b, req.param("userId"), req));
    }

    /** The user a request acts for: the userId parameter (a leader for a member) or the token's. */
    private static String userId(Backend.Req req) {
        return req.param("userId") != null ? req.param("userId") : str(req.user, "id");
    }

    /** The signTime parameter, or now. */
    private static long time(Backend.Req req) {
        return req.param("signTime") != null ? Long.parseLong(req.param("signTime")) : System.currentTimeMillis();
    }

    /**
     * Signs in or out at the location given: -11 without a location; VALID within a kilometre of
     * the project's site (its latitude/longitude), INVALID elsewhere. The sign joins the day's log.
     */
    private static Object sign(Backend b, Backend.Req req) {
        double lat = req.param("latitude") == null ? 0 : Double.parseDouble(req.param("latitude"));
        double lng = req.param("longitude") == null ? 0 : Double.parseDouble(req.param("longitude"));
        if (lat == 0 && lng == 0) {
            return fail(-11);
        }
        JsonObject project = b.byId("project", req.param("projectId"));
        boolean inside = project != null && project.has("latitude")
                && distance(lat, lng, project.get("latitude").getAsDouble(), project.get("longitude").getAsDouble()) <= 1000;
        JsonObject sign = new JsonObject();
        sign.addProperty("type", req.param("type"));
        sign.addProperty("latitude", lat);
        sign.addProperty("longitude", lng);
        sign.addProperty("status", inside ? "VALID" : "INVALID");
        sign.addProperty("signAddress", inside ? str(project, "address") : String.format("%.5f,%.5f", lat, lng));
        JsonObject log = dayLog(b, userId(req), req.param("projectId"), time(req));
        if (!log.has("userSignList")) {
            log.add("userSignList", new JsonArray());
        }
        log.getAsJsonArray("userSignList").add(sign);
        JsonObject r = ok("userSign", sign);
        r.addProperty("bonusAmount", 0);
        return r;
    }

    /** Metres between two points (equirectangular, enough for a site fence). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6371000 * Math.hypot(x, Math.toRadians(lat2 - lat1));
    }

    /** The user's sign log of the day in the project, created when there is none. */
    static JsonObject dayLog(Backend b, String userId, String projectId, long time) {
        JsonObject day = new JsonObject();
        stamp(day, time);
        for (JsonObject o : b.all("userSignLog", "userId", userId)) {
            if (String.valueOf(projectId).equals(str(o, "projectId")) && o.get("logYear").equals(day.get("year"))
                    && o.get("logMonth").equals(day.get("month")) && o.get("logDay").equals(day.get("day"))) {
                return o;
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("userId", userId);
        log.addProperty("projectId", projectId);
        log.addProperty("logYear", day.get("year").getAsInt());
        log.addProperty("logMonth", day.get("month").getAsInt());
        log.addProperty("logDay", day.get("day").getAsInt());
        log.addProperty("logTime", time);
        return b.save("userSignLog", log);
    }

    /** The user's logs in the project between beginTime and endTime, each with its user. */
    private static Object logs(Backend b, String userId, Backend.Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject o : b.all("userSignLog", "userId", userId)) {
            long t = o.get("logTime").getAsLong();
            if (String.valueOf(req.param("projectId")).equals(str(o, "projectId"))
                    && (req.param("beginTime") == null || t >= Long.parseLong(req.param("beginTime")))
                    && (req.param("endTime") == null || t <= Long.parseLong(req.param("endTime")))) {
                JsonObject v = o.deepCopy();
                v.add("userInfo", Accounts.userView(b, b.byId("user", userId), req.param("projectId")));
                out.add(v);
            }
        }
        return ok("userSignLogList", out);
    }

    /** Sets time and its year, month (1-based) and day, which the day searches filter on. */
    private static void stamp(JsonObject o, long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        o.addProperty("time", time);
        o.addProperty("year", c.get(Calendar.YEAR));
        o.addProperty("month", c.get(Calendar.MONTH) + 1);
        o.addProperty("day", c.get(Calendar.DAY_OF_MONTH));
    }
}
