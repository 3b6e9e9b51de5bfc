package com.pelretor.lwb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.pelretor.lwb.server.Backend.array;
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
        // the day each leader's team list (userSignExt) was last answered for, which its hours are saved to
        final Map<String, Long> listDays = new HashMap<>();
        b.route("s/loadmeterInfo/save", req -> {
            stamp(req.body, System.currentTimeMillis());
            return ok("loadmeterInfo", b.save("loadmeterInfo", req.body));
        });
        b.route("s/userSign", req -> sign(b, req));
        b.route("s/userSignLog", req -> {
            JsonObject log = dayLog(b, userId(req), req.body.has("projectId") ? str(req.body, "projectId")
                    : req.param("projectId"), time(req));
            // the day's log keeps its own date (the app's new log carries 0s)
            for (String k : new String[] {"userSignList", "userInfo", "logYear", "logMonth", "logDay"}) {
                req.body.remove(k);
            }
            Backend.merge(log, req.body);
            return ok("userSignLog", log);
        });
        b.route("s/userSignLog/searchByOwn", req -> logs(b, str(req.user, "id"), req));
        b.route("s/userSignLog/searchByUser", req -> logs(b, req.param("userId"), req));
        b.route("s/course/searchByProject", req -> {
            String user = userId(req);
            JsonArray out = new JsonArray();
            for (JsonObject c : b.all("course", "projectId", req.param("projectId"))) {
                if (str(c, "category").equals(req.param("category"))
                        && (req.param("subCategory") == null || req.param("subCategory").equals(str(c, "subCategory")))) {
                    JsonObject v = c.deepCopy();
                    v.addProperty("userSignFlag", courseSign(b, str(c, "id"), user) != null ? 1 : 0);
                    out.add(v);
                }
            }
            return ok("courseList", out);
        });
        b.route("s/course/sign", req -> {
            JsonObject course = b.byId("course", req.param("id"));
            String user = userId(req);
            if (course == null || courseSign(b, str(course, "id"), user) != null) {
                return fail(-1);
            }
            course.addProperty("signCnt", course.get("signCnt").getAsInt() + 1);
            JsonObject sign = new JsonObject();
            sign.addProperty("courseId", str(course, "id"));
            sign.addProperty("userId", user);
            sign.add("picList", req.body.has("picList") ? req.body.get("picList") : new JsonArray());
            sign = b.save("courseSign", sign);
            String level = str(course, "subCategory");
            if ("EDUCATION_THREE".equals(str(course, "category"))) {
                JsonObject info = sign.deepCopy();
                info.add("courseInfo", course.deepCopy());
                threeLevel(b, user, str(course, "projectId")).add(level.equals("EDUCATION_THREE_FIRST") ? "firstCourseSignInfo"
                        : level.equals("EDUCATION_THREE_SECOND") ? "secondCourseSignInfo" : "thirdCourseSignInfo", info);
            }
            return ok("courseSign", sign);
        });
        b.route("s/userEducationThreeLevel/searchByUser", req -> ok("userEducationThreeLevelList",
                array(b.search("userEducationThreeLevel", new JsonObject(), req.params))));
        b.route("s/userEducationThreeLevel", req -> {
            JsonObject edu = threeLevel(b, req.param("userId"), req.param("projectId"));
            if (req.body.has("picList")) {
                edu.add("pics", req.body.get("picList"));
            }
            edu.addProperty("status", "NEW");
            JsonObject role = role(b, req.param("userId"), req.param("projectId"));
            if (role != null && edu.has("firstCourseSignInfo") && edu.has("secondCourseSignInfo") && edu.has("thirdCourseSignInfo")) {
                // 4: the three levels done and the card kept, which entry and the safety overview read
                role.addProperty("threeEducationStatus", 4);
            }
            return ok("userEducationThreeLevel", edu);
        });
        b.route("s/userSignExt/getByLaborLeader", req -> {
            String leader = req.param("laborLeaderId");
            Calendar c = Calendar.getInstance();
            c.set(Integer.parseInt(req.param("year")), Integer.parseInt(req.param("month")) - 1, Integer.parseInt(req.param("day")));
            listDays.put(str(req.user, "id") + "/" + req.param("projectId"), c.getTimeInMillis());
            JsonArray out = new JsonArray();
            for (JsonObject r : b.all("userProjectRole", "projectId", req.param("projectId"))) {
                if (leader.equals(str(r, "laborLeaderId")) || leader.equals(str(r, "userId"))) {
                    JsonObject log = findLog(b, str(r, "userId"), str(r, "projectId"), c.getTimeInMillis());
                    log = log != null ? log : new JsonObject();
                    JsonObject info = new JsonObject();
                    info.add("roleInfo", r);
                    if (log.has("userSignList") && log.getAsJsonArray("userSignList").size() > 0) {
                        info.add("signInfo", log.getAsJsonArray("userSignList").get(0));
                    }
                    info.addProperty("isRest", "REST".equals(str(log, "type")) ? 1 : 0);
                    info.add("workDayHour", log.get("workDayHour"));
                    info.add("workNightHour", log.get("workNightHour"));
                    out.add(info);
                }
            }
            return ok("userSignExtInfoList", out);
        });
        b.route("s/userSignExt/saveByGroupLeader", req -> {
            Long day = listDays.get(str(req.user, "id") + "/" + req.param("projectId"));
            for (JsonElement e : req.body.getAsJsonArray("userSignExtInfoList")) {
                JsonObject info = e.getAsJsonObject();
                JsonObject log = dayLog(b, str(info.getAsJsonObject("roleInfo"), "userId"), req.param("projectId"),
                        day != null ? day : System.currentTimeMillis());
                log.add("workDayHour", info.get("workDayHour"));
                log.add("workNightHour", info.get("workNightHour"));
            }
            return ok();
        });
        b.route("s/userSignLog/rest", req -> {
            dayLog(b, userId(req), req.param("projectId"), time(req)).addProperty("type", req.param("type"));
            JsonObject r = ok();
            r.addProperty("bonusAmount", 0);
            return r;
        });
        // attendance reviews: each level's day, confirmed from the bottom up
        b.route("s/workreview/searchByObjectId", req -> {
            String id = req.param("objectId");
            Calendar day = Calendar.getInstance();
            day.set(Integer.parseInt(req.param("year")), Integer.parseInt(req.param("month")) - 1, Integer.parseInt(req.param("day")));
            JsonArray out = new JsonArray();
            for (JsonObject w : reviews(b, req.param("projectId"), day.getTimeInMillis())) {
                if (id.equals(str(w, "reviewFromUserId")) || id.equals(str(w, "reviewUserId"))) {
                    out.add(reviewView(b, w));
                }
            }
            JsonObject org = b.byId("organization", id);
            String level = org != null ? str(org, "type") : "LABORLEADER";
            JsonArray statics = Work.staticList(b, req.param("projectId"), id, level, true);
            statics.addAll(Work.staticList(b, req.param("projectId"), id, level, false));
            JsonObject r = ok("workReviewList", out);
            r.add("userProjectRoleStaticList", statics);
            return r;
        });
        b.route("s/workreview/confirm", req -> {
            JsonObject w = b.byId("workReview", req.param("id"));
            if (w == null) {
                return fail(-1);
            }
            // -68: a level's day waits for the days of the levels it reviews
            for (JsonObject below : reviews(b, str(w, "projectId"), w.get("time").getAsLong())) {
                if (str(w, "reviewFromUserId").equals(str(below, "reviewUserId")) && !"REVIEWED".equals(str(below, "status"))) {
                    return fail(-68);
                }
            }
            w.addProperty("status", req.param("status"));
            w.addProperty("reviewTime", System.currentTimeMillis());
            JsonObject r = ok("workReview", w);
            r.addProperty("bonusAmount", 0);
            return r;
        });
        b.route("s/tempSalary/create", req -> {
            JsonObject t = new JsonObject();
            t.addProperty("projectId", req.param("projectId"));
            t.addProperty("type", req.param("type"));
            t.addProperty("salaryAmount", Double.parseDouble(req.param("amt")));
            t.addProperty("fromUserId", req.param("fromUserId"));
            t.addProperty("toUserId", req.param("toUserId"));
            t.addProperty("toUserIsReceived", 0);
            t = b.save("tempSalary", t);
            // the worker's message, from which the message centre opens the wage check
            JsonObject m = new JsonObject();
            m.addProperty("userId", req.param("toUserId"));
            m.addProperty("projectId", req.param("projectId"));
            m.addProperty("type", "LIVE_PAY");
            m.addProperty("objectId", str(t, "id"));
            m.addProperty("title", "生活费发放");
            m.addProperty("content", String.format("%s发放生活费%s元", str(b.byId("user", req.param("fromUserId")), "name"), req.param("amt")));
            m.addProperty("isRead", 0);
            b.save("userMessage", m);
            return ok("tempSalary", t);
        });
        b.route("s/tempSalary/update", req -> {
            JsonObject t = b.byId("tempSalary", req.param("id"));
            if (t == null) {
                return fail(-1);
            }
            t.addProperty("salaryAmount", Double.parseDouble(req.param("amt")));
            return ok("tempSalary", t);
        });
        b.route("s/tempSalary/receive", req -> {
            JsonObject t = b.byId("tempSalary", req.param("id"));
            if (t == null || !str(req.user, "id").equals(str(t, "toUserId"))) {
                return fail(-1);
            }
            t.addProperty("toUserIsReceived", 1);
            t.addProperty("toUserReceivedTime", System.currentTimeMillis());
            return ok("tempSalary", t);
        });
        b.route("s/tempSalary/searchByUser", req -> {
            String user = req.param("userId");
            String search = String.valueOf(req.param("searchType"));
            JsonArray out = new JsonArray();
            for (JsonObject t : b.table("tempSalary")) {
                boolean to = user.equals(str(t, "toUserId"));
                boolean from = user.equals(str(t, "fromUserId"));
                if (String.valueOf(req.param("projectId")).equals(str(t, "projectId"))
                        && (search.equals("1") ? to : search.equals("2") ? from : to || from)) {
                    JsonObject v = t.deepCopy();
                    v.add("fromUserRole", role(b, str(t, "fromUserId"), str(t, "projectId")));
                    v.add("toUserRole", role(b, str(t, "toUserId"), str(t, "projectId")));
                    out.add(v);
                }
            }
            return ok("tempSalaryList", out);
        });
        b.route("s/userSignMonth/searchByUser", req -> ok("userSignMonthList",
                array(b.search("userSignMonth", new JsonObject(), req.params))));
        b.route("s/userSignMonth/searchByManager", req -> {
            String object = req.param("objectId");
            JsonArray out = new JsonArray();
            for (JsonObject m : b.table("userSignMonth")) {
                if (inMonth(m, req) && (object != null ? under(m, object) : String.valueOf(req.param("userType")).equals(str(m, "userType")))) {
                    out.add(sheet(b, m));
                }
            }
            return ok("userSignMonthList", out);
        });
        b.route("s/userSignMonth/save", req -> {
            JsonObject m = b.byId("userSignMonth", req.param("id"));
            if (m == null) {
                return fail(-1);
            }
            m.addProperty("paySalary", Double.parseDouble(str(req.body, "paySalary")));
            JsonObject leader = "LABOR".equals(str(m, "userType")) ? ofMonth(b, m, str(m, "laborLeaderId")) : m;
            return leader == null ? ok() : ok("userSignMonthLaborLeader", sheet(b, leader));
        });
        b.route("s/userSignMonth/apply", req -> move(b, req, "DRAFT", "PUBLISH"));
        b.route("s/userSignMonth/confirm", req -> move(b, req, "PUBLISH", "CONFIRM"));
        b.route("s/userSignMonth/finish", req -> {
            for (JsonObject m : b.all("userSignMonth", "userId", str(req.user, "id"))) {
                if (inMonth(m, req) && "CONFIRM".equals(str(m, "status"))) {
                    m.addProperty("status", "FINISH");
                    m.addProperty("laborConfirm", 1);
                    m.addProperty("laborConfirmTime", System.currentTimeMillis());
                }
            }
            return ok();
        });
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
     * the project's site (its latitude/longitude), INVALID elsewhere. The sign joins the day's log;
     * a later sign-out replaces the day's earlier one.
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
        JsonArray signs = log.getAsJsonArray("userSignList");
        if ("FINISH_WORK".equals(req.param("type"))) {
            for (int i = signs.size() - 1; i >= 0; i--) {
                if ("FINISH_WORK".equals(str(signs.get(i).getAsJsonObject(), "type"))) {
                    signs.remove(i);
                }
            }
        }
        signs.add(sign);
        JsonObject r = ok("userSign", sign);
        r.addProperty("bonusAmount", 0);
        return r;
    }

    /** Metres between two points (equirectangular, enough for a site fence). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6371000 * Math.hypot(x, Math.toRadians(lat2 - lat1));
    }

    /** Levels of attendance review, each reviewed by the next. */
    private static final String[] LEVELS = {"LABOR", "LABORLEADER", "LABORCOMPANY", "CONSTRUCTIONCOMPANY"};

    /**
     * The project's attendance reviews of the day, one per level with a worker's or team leader's
     * log: a worker's day (reviewed by the team leader), a team's (by the labour company), a labour
     * company's (by the construction company) and the construction company's. Made WAIT when first
     * asked for.
     */
    private static List<JsonObject> reviews(Backend b, String projectId, long time) {
        JsonObject day = new JsonObject();
        stamp(day, time);
        Set<JsonObject> out = new LinkedHashSet<>();
        for (JsonObject log : dayLogs(b, projectId, day)) {
            JsonObject r = role(b, str(log, "userId"), projectId);
            boolean labor = "LABOR".equals(str(r, "userType"));
            String[] ids = {str(r, "userId"), labor ? str(r, "laborLeaderId") : str(r, "userId"), str(r, "laborCompanyId"),
                    str(r, "companyId"), null};
            if (!labor && !"LABORLEADER".equals(str(r, "userType")) || ids[1] == null) {
                continue;
            }
            for (int i = labor ? 0 : 1; i < LEVELS.length; i++) {
                JsonObject w = review(b, projectId, day, ids[i]);
                if (w == null) {
                    w = day.deepCopy();
                    w.addProperty("projectId", projectId);
                    w.addProperty("type", "SIGN_LOG");
                    w.addProperty("reviewFromUserId", ids[i]);
                    w.addProperty("reviewFromUserType", LEVELS[i]);
                    w.addProperty("reviewUserId", ids[i + 1]);
                    w.addProperty("status", "WAIT");
                    w = b.save("workReview", w);
                }
                out.add(w);
            }
        }
        return new ArrayList<>(out);
    }

    /** The review of the object's day, or null. */
    private static JsonObject review(Backend b, String projectId, JsonObject day, String from) {
        for (JsonObject w : b.all("workReview", "reviewFromUserId", from)) {
            if (projectId.equals(str(w, "projectId")) && w.get("year").equals(day.get("year"))
                    && w.get("month").equals(day.get("month")) && w.get("day").equals(day.get("day"))) {
                return w;
            }
        }
        return null;
    }

    /**
     * The review with its own log (a worker's or leader's) and the day's workers under its level:
     * those with a log, those resting and those whose day their leader confirmed.
     */
    private static JsonObject reviewView(Backend b, JsonObject w) {
        JsonObject v = w.deepCopy();
        String projectId = str(w, "projectId");
        String[] level = {str(w, "reviewFromUserId"), str(w, "reviewFromUserType")};
        int total = 0;
        int rest = 0;
        int reviewed = 0;
        for (JsonObject log : dayLogs(b, projectId, w)) {
            JsonObject r = role(b, str(log, "userId"), projectId);
            if (level[0].equals(str(log, "userId"))) {
                v.add("signLog", log);
            }
            if ("LABOR".equals(str(r, "userType")) && Work.under(b, r, level)) {
                total++;
                rest += "REST".equals(str(log, "type")) ? 1 : 0;
                reviewed += "REVIEWED".equals(str(review(b, projectId, w, str(r, "userId")), "status")) ? 1 : 0;
            }
        }
        v.addProperty("totalCnt", total);
        v.addProperty("restTotalCnt", rest);
        v.addProperty("reviewTotalCnt", reviewed);
        return v;
    }

    /** The project's sign logs of the day (year, month and day as {@link #stamp} sets them). */
    private static List<JsonObject> dayLogs(Backend b, String projectId, JsonObject day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.all("userSignLog", "projectId", projectId)) {
            if (onDay(o, day)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Whether the sign log is of the day (year, month and day as {@link #stamp} sets them). */
    private static boolean onDay(JsonObject log, JsonObject day) {
        return log.get("logYear").equals(day.get("year")) && log.get("logMonth").equals(day.get("month"))
                && log.get("logDay").equals(day.get("day"));
    }

    /** The user's sign log of the day in the project, or null. */
    static JsonObject findLog(Backend b, String userId, String projectId, long time) {
        JsonObject day = new JsonObject();
        stamp(day, time);
        for (JsonObject o : b.all("userSignLog", "userId", userId)) {
            if (String.valueOf(projectId).equals(str(o, "projectId")) && onDay(o, day)) {
                return o;
            }
        }
        return null;
    }

    /** The user's sign log of the day in the project, created when there is none. */
    static JsonObject dayLog(Backend b, String userId, String projectId, long time) {
        JsonObject found = findLog(b, userId, projectId, time);
        if (found != null) {
            return found;
        }
        JsonObject day = new JsonObject();
        stamp(day, time);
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

    /** The user's sign of the course, or null. */
    private static JsonObject courseSign(Backend b, String courseId, String userId) {
        for (JsonObject o : b.all("courseSign", "courseId", courseId)) {
            if (userId.equals(str(o, "userId"))) {
                return o;
            }
        }
        return null;
    }

    /** The user's three-level education record in the project, created when there is none. */
    private static JsonObject threeLevel(Backend b, String userId, String projectId) {
        for (JsonObject o : b.all("userEducationThreeLevel", "userId", userId)) {
            if (projectId.equals(str(o, "projectId"))) {
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("projectId", projectId);
        o.add("roleInfo", role(b, userId, projectId));
        return b.save("userEducationThreeLevel", o);
    }

    /** The user's role in the project, or null. */
    static JsonObject role(Backend b, String userId, String projectId) {
        List<JsonObject> roles = Accounts.roles(b, userId, projectId);
        return roles.isEmpty() ? null : roles.get(0);
    }

    /** Whether the record is of the request's project, year and month. */
    private static boolean inMonth(JsonObject o, Backend.Req req) {
        return String.valueOf(req.param("projectId")).equals(str(o, "projectId"))
                && String.valueOf(req.param("year")).equals(str(o, "year")) && String.valueOf(req.param("month")).equals(str(o, "month"));
    }

    /** Whether the month record is of the sheet of objectId: its own, or of its team or company. */
    private static boolean under(JsonObject m, String objectId) {
        for (String k : new String[] {"userId", "laborLeaderId", "laborCompanyId", "companyId"}) {
            if (objectId.equals(str(m, k))) {
                return true;
            }
        }
        return false;
    }

    /** The month record of the user in the project and month of m, or null. */
    private static JsonObject ofMonth(Backend b, JsonObject m, String userId) {
        for (JsonObject o : b.all("userSignMonth", "userId", userId)) {
            if (sameMonth(o, m)) {
                return o;
            }
        }
        return null;
    }

    /** Whether the two month records are of one project and month. */
    private static boolean sameMonth(JsonObject a, JsonObject c) {
        for (String k : new String[] {"projectId", "year", "month"}) {
            if (!String.valueOf(str(a, k)).equals(str(c, k))) {
                return false;
            }
        }
        return true;
    }

    /** The month record with paySalaryLaborLeader: the wages of its sheet (its own and those under it). */
    private static JsonObject sheet(Backend b, JsonObject m) {
        double sum = 0;
        for (JsonObject o : b.table("userSignMonth")) {
            if (sameMonth(o, m) && under(o, str(m, "userId"))) {
                sum += o.get("paySalary").getAsDouble();
            }
        }
        JsonObject v = m.deepCopy();
        v.addProperty("paySalaryLaborLeader", sum);
        return v;
    }

    /** Moves the sheet of objectId in the request's project and month from one status to the next. */
    private static Object move(Backend b, Backend.Req req, String from, String to) {
        for (JsonObject m : b.table("userSignMonth")) {
            if (inMonth(m, req) && under(m, req.param("objectId")) && from.equals(str(m, "status"))) {
                m.addProperty("status", to);
            }
        }
        return ok();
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
