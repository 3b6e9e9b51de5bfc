/*
 * Registers request handlers for project paths on a Backend: dashboard and per-day attendance
 * counters, members and their roles, entry and exit, settlements and contracts. register must run
 * on the Backend before any of these paths answer. Each handler reads request parameters, fetches
 * records through the Backend's search, all and byId, edits the returned JsonObjects in place and
 * wraps its result with ok or fail, except signStatic, which returns a bare array. Entry and exit
 * go through step, which moves the first of the user's project roles whose status matches a
 * pattern to the next status, or fails with -1. staticList builds the parts of a company or team,
 * then counts the LABOR roles that under places in each; roleView and the team listing reuse those
 * counts, and groupLeader walks each team leader's own leader to nest the chain.
 */
package com.pelretor.lwb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.pelretor.lwb.server.Backend.array;
import static com.pelretor.lwb.server.Backend.fail;
import static com.pelretor.lwb.server.Backend.ok;
import static com.pelretor.lwb.server.Backend.str;

/**
 * The project paths of the backend stand-in: the dashboard counters, members and their roles,
 * entry and exit (a role's status runs NEW, ENTER_APPLY, ENTER, LEAVE_APPLY, LEAVE, FINISH),
 * settlements, contracts and the per-level head counts. Counters are computed from the
 * userProjectRole, projectContract, userSignLog and userProjectSettlement tables.
 */
final class Work {

    private Work() {
    }

    static void register(final Backend b) {
        b.route("s/project/getStaticInfo", req -> staticInfo(b, req.param("projectId")));
        b.route("analysis/signStatic", req -> signStatic(b, req.param("projectId")));
        b.route("s/materialTransaction/searchByUser", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : b.search("materialTransaction", new JsonObject(), only(req, "projectId", "sort=transactionTime-"))) {
                if (req.param("userId").equals(str(t, "ownerUserId")) || req.param("userId").equals(str(t, "toUserId"))) {
                    out.add(t);
                }
            }
            JsonObject data = new JsonObject();
            data.add("materialTransactionList", array(out.subList(0, Math.min(out.size(), Integer.parseInt(req.param("cnt"))))));
            return ok("data", data);
        });
        b.route("s/user/getById", req -> {
            JsonObject u = b.byId("user", req.param("id"));
            return u == null ? fail(-3) : ok("user", Accounts.userView(b, u, req.param("projectId")));
        });
        b.route("s/user/search", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : b.search("user", req.body, new HashMap<>())) {
                JsonObject v = Accounts.userView(b, u, null);
                List<JsonObject> roles = Accounts.roles(b, str(u, "id"), null);
                v.addProperty("userRoleId", roles.isEmpty() ? null : str(roles.get(0), "id"));
                out.add(v);
            }
            return ok("userList", array(out));
        });
        b.route("s/userProjectRole/searchByOwn", req -> ok("userProjectRoleList",
                array(roleViews(b, Accounts.roles(b, req.param("userId") != null ? req.param("userId") : str(req.user, "id"), req.param("projectId"))))));
        b.route("s/userProjectRole/searchByEnterLeaveStatus", req -> {
            JsonObject f = new JsonObject();
            f.addProperty("status", "1".equals(req.param("type")) ? "ENTER_APPLY" : "LEAVE_APPLY");
            return ok("userProjectRoleList", array(b.search("userProjectRole", f, only(req, "projectId"))));
        });
        b.route("s/userProjectRole/updateWorkPostName", req -> setOnRole(b, req.param("id"), "workPostName", req.body.get("workPostName")));
        b.route("s/userProjectRole/updateWorkTimeType", req -> setOnRole(b, req.param("id"), "workTimeType",
                new JsonPrimitive(Integer.parseInt(req.param("workTimeType")))));
        b.route("s/userProjectRole/searchStaticInfo", req -> {
            // staticType 1: the object itself; else its parts, and the object's own entry, which the screens look up too
            boolean self = "1".equals(req.param("staticType"));
            JsonArray out = staticList(b, req.param("projectId"), req.param("objectId"), req.param("type"), self);
            if (!self) {
                out.addAll(staticList(b, req.param("projectId"), req.param("objectId"), req.param("type"), true));
            }
            return ok("userProjectRoleStaticList", out);
        });
        b.route("s/static/attendanceByGroup", req -> attendanceByGroup(b, req));
        b.route("s/projectCompany/searchByProject", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject pc : b.all("projectCompany", "projectId", req.param("id"))) {
                out.add(Accounts.linked(b, pc, "company", "organization", "companyId"));
            }
            return ok("projectCompanyList", array(out));
        });
        b.route("s/projectLaborLeader/searchByProject", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject pll : b.search("projectLaborLeader", new JsonObject(), only(req, "laborCompanyId", "projectCompanyId", "projectId=" + req.param("id")))) {
                JsonObject v = Accounts.linked(b, pll, "laborCompany", "organization", "laborCompanyId");
                JsonObject team = staticList(b, str(pll, "projectId"), str(pll, "laborLeaderId"), "LABORLEADER", true).get(0).getAsJsonObject();
                v.add("laborCnt", team.get("laborCnt"));
                v.add("enterLaborCnt", team.get("enterLaborCnt"));
                v.add("confirmContractUserCnt", team.get("confirmContractUserCnt"));
                v.add("laborLeader", Accounts.userView(b, b.byId("user", str(pll, "laborLeaderId")), str(pll, "projectId")));
                out.add(v);
            }
            return ok("projectLaborLeaderList", array(out));
        });
        // entry and exit: each step only from the status before it (-1 otherwise)
        b.route("s/enter/apply", req -> step(b, str(req.user, "id"), req.param("projectId"), "NEW|null", "ENTER_APPLY", null));
        b.route("s/enter/confirm", req -> step(b, req.param("userId"), req.param("projectId"), "ENTER_APPLY", "ENTER", "enterTime"));
        b.route("s/leave/apply", req -> {
            // -78: a team leader leaves only after the workers under them
            for (JsonObject r : b.search("userProjectRole", new JsonObject(), only(req, "projectId", "laborLeaderId=" + req.param("userId")))) {
                if (!String.valueOf(str(r, "status")).matches("LEAVE|FINISH|NEW|null")) {
                    return fail(-78);
                }
            }
            return step(b, req.param("userId"), req.param("projectId"), "ENTER", "LEAVE_APPLY", null);
        });
        b.route("s/leave/confirm", req -> step(b, req.param("userId"), req.param("projectId"), "LEAVE_APPLY", "LEAVE", "leaveTime"));
        b.route("s/userProjectSettlement/searchByUser", req -> ok("userProjectSettlement",
                b.search("userProjectSettlement", new JsonObject(), only(req, "projectId", "userId")).stream().findFirst().orElse(null)));
        b.route("s/userProjectSettlement/comfirmByLabor", req -> {
            JsonObject s = b.byId("userProjectSettlement", req.param("id"));
            if (s == null || !str(req.user, "id").equals(str(s, "userId"))) {
                return fail(-1);
            }
            s.addProperty("laborConfirm", 1);
            step(b, str(s, "userId"), str(s, "projectId"), "LEAVE", "FINISH", null);
            return ok("userProjectSettlement", s);
        });
        b.route("s/userProjectSettlement/searchByProject", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : b.search("userProjectRole", new JsonObject(), only(req, "projectId", "laborLeaderId=" + req.param("objectId")))) {
                out.addAll(b.search("userProjectSettlement", new JsonObject(), only(req, "projectId", "userId=" + str(r, "userId"))));
            }
            return ok("userProjectSettlementList", array(out));
        });
        b.route("s/projectContract/searchByProject", req -> {
            JsonObject f = new JsonObject();
            f.addProperty("type", req.param("type"));
            return ok("projectContractList", array(b.search("projectContract", f, only(req, "projectId", "otherId", "ownerId"))));
        });
        b.route("s/projectContract/confirm", req -> {
            JsonObject c = b.byId("projectContract", req.param("id"));
            // a party is the caller or, for a company's contract, the caller's organization
            List<String> me = Arrays.asList(str(req.user, "id"), String.valueOf(str(req.user, "companyInfoId")));
            if (c == null || !me.contains(str(c, "ownerId")) && !me.contains(str(c, "otherId"))) {
                return fail(-1);
            }
            String side = me.contains(str(c, "ownerId")) ? "owner" : "other";
            c.addProperty(side + "Confirm", 1);
            c.addProperty(side + "ConfirmTime", System.currentTimeMillis());
            return ok("projectContract", c);
        });
    }

    /** The request's parameters named (or "name=value" given), for a store search. */
    private static Map<String, String> only(Backend.Req req, String... keys) {
        Map<String, String> m = new HashMap<>();
        for (String k : keys) {
            int eq = k.indexOf('=');
            String v = eq < 0 ? req.param(k) : k.substring(eq + 1);
            if (v != null) {
                m.put(eq < 0 ? k : k.substring(0, eq), v);
            }
        }
        return m;
    }

    /** Sets one field of the role with the id (-1 for no such role). */
    private static Object setOnRole(Backend b, String roleId, String field, JsonElement value) {
        JsonObject r = b.byId("userProjectRole", roleId);
        if (r == null) {
            return fail(-1);
        }
        r.add(field, value);
        return ok("userProjectRole", r);
    }

    /** Moves the user's role in the project from a status (a pattern) to the next, stamping the time field. */
    private static Object step(Backend b, String userId, String projectId, String from, String to, String timeField) {
        for (JsonObject r : Accounts.roles(b, userId, projectId)) {
            if (String.valueOf(str(r, "status")).matches(from)) {
                r.addProperty("status", to);
                if (timeField != null) {
                    r.addProperty(timeField, System.currentTimeMillis());
                }
                return ok("userProjectRole", r);
            }
        }
        return fail(-1);
    }

    private static boolean worker(JsonObject role) {
        String t = String.valueOf(str(role, "userType"));
        return t.equals("LABOR") || t.equals("LABORLEADER");
    }

    private static boolean present(JsonObject role) {
        String s = String.valueOf(str(role, "status"));
        return s.equals("ENTER") || s.equals("LEAVE_APPLY");
    }

    /** The dashboard counters: workers present and gone, contracts, today's attendance, last month's pay. */
    private static JsonObject staticInfo(Backend b, String projectId) {
        int people = 0;
        int left = 0;
        List<String> present = new ArrayList<>();
        for (JsonObject r : b.all("userProjectRole", "projectId", projectId)) {
            if (worker(r) && present(r)) {
                people++;
                present.add(str(r, "userId"));
            } else if (worker(r) && String.valueOf(str(r, "status")).matches("LEAVE|FINISH")) {
                left++;
            }
        }
        int contracts = 0;
        int enterContracts = 0;
        for (JsonObject c : b.all("projectContract", "projectId", projectId)) {
            contracts++;
            enterContracts += present.contains(str(c, "otherId")) ? 1 : 0;
        }
        int[] today = signCounts(b, projectId, Calendar.getInstance());
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        int pay = 0;
        int paid = 0;
        double salary = 0;
        for (JsonObject m : b.all("userSignMonth", "projectId", projectId)) {
            if (worker(m) && String.valueOf(last.get(Calendar.YEAR)).equals(str(m, "year"))
                    && String.valueOf(last.get(Calendar.MONTH) + 1).equals(str(m, "month"))) {
                pay++;
                if (String.valueOf(str(m, "status")).matches("CONFIRM|FINISH")) {
                    paid++;
                    salary += m.get("paySalary").getAsDouble();
                }
            }
        }
        JsonObject r = ok("peopleCnt", people);
        r.addProperty("peopleLeaveCnt", left);
        r.addProperty("contractCnt", contracts);
        r.addProperty("enterContractCnt", enterContracts);
        r.addProperty("signWorkCnt", today[0]);
        r.addProperty("signRestCnt", today[1]);
        r.addProperty("signCnt", today[0] + today[1]);
        r.addProperty("entranceCnt", gateCount(b, projectId, Calendar.getInstance()));
        r.addProperty("activeCnt", present.size());
        r.addProperty("payCnt", pay);
        r.addProperty("hasPayCnt", paid);
        r.addProperty("totalSalary", (int) salary);
        return r;
    }

    /** Workers at work and at rest on the day, from the attendance logs. */
    private static int[] signCounts(Backend b, String projectId, Calendar day) {
        int[] n = new int[2];
        for (JsonObject l : b.all("userSignLog", "projectId", projectId)) {
            if (String.valueOf(day.get(Calendar.YEAR)).equals(str(l, "logYear"))
                    && String.valueOf(day.get(Calendar.MONTH) + 1).equals(str(l, "logMonth"))
                    && String.valueOf(day.get(Calendar.DATE)).equals(str(l, "logDay"))) {
                n["REST".equals(str(l, "type")) ? 1 : 0]++;
            }
        }
        return n;
    }

    /** The people who came in through the project's gate on the day (its entranceInfo records). */
    private static int gateCount(Backend b, String projectId, Calendar day) {
        Set<String> people = new HashSet<>();
        for (JsonObject e : b.all("entranceInfo", "projectId", projectId)) {
            if ("1".equals(str(e, "isInDoor")) && String.valueOf(day.get(Calendar.YEAR)).equals(str(e, "activeYear"))
                    && String.valueOf(day.get(Calendar.MONTH) + 1).equals(str(e, "activeMonth"))
                    && String.valueOf(day.get(Calendar.DATE)).equals(str(e, "activeDay"))) {
                people.add(str(e, "userId"));
            }
        }
        return people.size();
    }

    /**
     * The last seven days' attendance, newest first, a bare array (the analysis paths have no
     * envelope): two entries a day, the signed workers (s 1: work, rest and their sum y) and the
     * gate's entrants (s 0: y).
     */
    private static JsonArray signStatic(Backend b, String projectId) {
        JsonArray out = new JsonArray();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            int[] n = signCounts(b, projectId, day);
            JsonObject d = new JsonObject();
            d.addProperty("time", day.getTimeInMillis());
            d.addProperty("s", 1);
            d.addProperty("work", n[0]);
            d.addProperty("rest", n[1]);
            d.addProperty("y", n[0] + n[1]);
            out.add(d);
            JsonObject gate = new JsonObject();
            gate.addProperty("time", day.getTimeInMillis());
            gate.addProperty("s", 0);
            gate.addProperty("y", gateCount(b, projectId, day));
            out.add(gate);
            day.add(Calendar.DATE, -1);
        }
        return out;
    }

    /** Per team: its building company, its workers present, the day's attendance and gate entrants; the standard is 80 per cent. */
    private static JsonObject attendanceByGroup(Backend b, Backend.Req req) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject pll : b.all("projectLaborLeader", "projectId", req.param("projectId"))) {
            JsonObject t = new JsonObject();
            JsonObject leader = b.byId("user", str(pll, "laborLeaderId"));
            JsonObject company = b.byId("organization", str(pll, "laborCompanyId"));
            JsonObject builder = b.byId("projectCompany", str(pll, "projectCompanyId"));
            t.addProperty("companyId", str(builder, "companyId"));
            t.addProperty("companyName", str(b.byId("organization", str(builder, "companyId")), "name"));
            t.addProperty("majorCompanyFlag", "1".equals(str(builder, "isMajorCompany")) ? 1 : 0);
            t.addProperty("laborLeaderId", str(leader, "id"));
            t.addProperty("laborLeaderName", str(leader, "name"));
            t.addProperty("laborLeaderMobile", str(leader, "mobile"));
            t.addProperty("laborCompanyId", str(company, "id"));
            t.addProperty("laborCompanyName", str(company, "name"));
            int enter = 0;
            int work = 0;
            int rest = 0;
            for (JsonObject r : b.search("userProjectRole", new JsonObject(), only(req, "projectId", "laborLeaderId=" + str(leader, "id")))) {
                if (present(r)) {
                    enter++;
                }
                for (JsonObject l : b.search("userSignLog", new JsonObject(), only(req, "projectId", "userId=" + str(r, "userId")))) {
                    if (req.param("year").equals(str(l, "logYear")) && req.param("month").equals(str(l, "logMonth"))
                            && req.param("day").equals(str(l, "logDay"))) {
                        if ("REST".equals(str(l, "type"))) {
                            rest++;
                        } else {
                            work++;
                        }
                    }
                }
            }
            t.addProperty("enterLaborCnt", enter);
            t.addProperty("workCnt", work);
            t.addProperty("restCnt", rest);
            t.addProperty("entranceCnt", Company.entries(b, req, str(leader, "id")).stream().map(e -> str(e, "userId")).distinct().count());
            teams.add(t);
        }
        JsonObject data = new JsonObject();
        data.addProperty("standardValue", 80);
        data.add("mLaborLeaderList", array(teams));
        return ok("data", data);
    }

    /**
     * Head counts per level: the object itself (a company or a team; staticType 1), or its
     * parts (the construction company's labour companies, a labour company's teams, a team's
     * workers), each with its workers, those present, those with both sides of a contract confirmed
     * and the living expenses it paid and received.
     */
    static JsonArray staticList(Backend b, String projectId, String id, String type, boolean self) {
        List<String[]> parts = new ArrayList<>();
        if (self) {
            parts.add(new String[]{id, type});
        } else if ("LABORLEADER".equals(type)) {
            for (JsonObject r : b.all("userProjectRole", "laborLeaderId", id)) {
                if (projectId.equals(str(r, "projectId"))) {
                    parts.add(new String[]{str(r, "userId"), "LABOR"});
                }
            }
        } else {
            for (JsonObject pll : b.all("projectLaborLeader", "projectId", projectId)) {
                boolean mine = "LABORCOMPANY".equals(type) ? id.equals(str(pll, "laborCompanyId"))
                        : id.equals(str(b.byId("projectCompany", str(pll, "projectCompanyId")), "companyId"));
                String[] p = "LABORCOMPANY".equals(type) ? new String[]{str(pll, "laborLeaderId"), "LABORLEADER"}
                        : new String[]{str(pll, "laborCompanyId"), "LABORCOMPANY"};
                if (mine && !containsPart(parts, p[0])) {
                    parts.add(p);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (String[] p : parts) {
            JsonObject s = new JsonObject();
            s.addProperty("userId", p[0]);
            s.addProperty("userType", p[1]);
            int labor = 0;
            int enter = 0;
            int contract = 0;
            for (JsonObject r : b.all("userProjectRole", "projectId", projectId)) {
                if ("LABOR".equals(str(r, "userType")) && under(b, r, p)) {
                    labor++;
                    enter += present(r) ? 1 : 0;
                    for (JsonObject c : b.all("projectContract", "otherId", str(r, "userId"))) {
                        contract += projectId.equals(str(c, "projectId")) && "1".equals(str(c, "ownerConfirm")) && "1".equals(str(c, "otherConfirm")) ? 1 : 0;
                    }
                    if ("LABOR".equals(p[1])) {
                        s.addProperty("status", str(r, "status"));
                        s.addProperty("threeEducationStatus", r.has("threeEducationStatus") ? r.get("threeEducationStatus").getAsInt() : 0);
                    }
                }
            }
            s.addProperty("laborCnt", labor);
            s.addProperty("enterLaborCnt", enter);
            s.addProperty("confirmContractUserCnt", contract);
            // the part's own contract: 0 not confirmed by it, 1 awaiting the other side, 2 both confirmed
            int own = 0;
            for (JsonObject c : b.all("projectContract", "otherId", p[0])) {
                own = projectId.equals(str(c, "projectId")) && "1".equals(str(c, "otherConfirm")) ? "1".equals(str(c, "ownerConfirm")) ? 2 : 1 : own;
            }
            s.addProperty("projectContractStatus", own);
            if ("LABORLEADER".equals(p[1])) {
                s.addProperty("status", str(Attendance.role(b, p[0], projectId), "status"));
            }
            double pay = 0;
            double receive = 0;
            for (JsonObject t : b.all("tempSalary", "projectId", projectId)) {
                pay += p[0].equals(str(t, "fromUserId")) ? t.get("salaryAmount").getAsDouble() : 0;
                receive += p[0].equals(str(t, "toUserId")) ? t.get("salaryAmount").getAsDouble() : 0;
            }
            s.addProperty("totalPayTempSalary", pay);
            s.addProperty("totalReceiveTempSalary", receive);
            out.add(s);
        }
        return out;
    }

    /**
     * A copy of the role with what is counted for it: the holder's identity card number, the day
     * and night hours of its attendance logs, and (as in its head count) the workers present
     * under it and the living expenses it paid and received; and its team: a member's leader (with
     * the leaders above where teams nest), or, with none, the team it leads named by itself.
     */
    static JsonObject roleView(Backend b, JsonObject role) {
        if (role == null) {
            return null;
        }
        JsonObject v = role.deepCopy();
        String projectId = str(role, "projectId");
        v.addProperty("userCardId", str(b.byId("user", str(role, "userId")), "cardId"));
        for (String k : new String[] {"DayHour", "NightHour"}) {
            double sum = 0;
            for (JsonObject l : b.all("userSignLog", "userId", str(role, "userId"))) {
                sum += String.valueOf(projectId).equals(str(l, "projectId")) && str(l, "work" + k) != null ? l.get("work" + k).getAsDouble() : 0;
            }
            v.addProperty("totalWork" + k, sum);
        }
        JsonObject counts = staticList(b, projectId, str(role, "userId"), str(role, "userType"), true).get(0).getAsJsonObject();
        for (String k : new String[] {"enterLaborCnt", "totalReceiveTempSalary", "totalPayTempSalary"}) {
            v.add(k, counts.get(k));
        }
        v.add("parentGroupLeader", groupLeader(b, str(role, "laborLeaderId"), projectId));
        if (str(role, "laborLeaderId") == null) {
            v.addProperty("groupLeaderName", "LABORLEADER".equals(str(role, "userType")) ? str(role, "userName") : "");
        }
        return v;
    }

    /** The team leader's id and name, with the leader of the team above in the project, or null for no leader. */
    private static JsonObject groupLeader(Backend b, String leaderId, String projectId) {
        if (leaderId == null) {
            return null;
        }
        JsonObject g = new JsonObject();
        g.addProperty("laborLeaderId", leaderId);
        g.addProperty("laborLeaderName", str(b.byId("user", leaderId), "name"));
        g.add("parentGroupLeader", groupLeader(b, str(Attendance.role(b, leaderId, projectId), "laborLeaderId"), projectId));
        return g;
    }

    static List<JsonObject> roleViews(Backend b, List<JsonObject> roles) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : roles) {
            out.add(roleView(b, r));
        }
        return out;
    }

    private static boolean containsPart(List<String[]> parts, String id) {
        for (String[] p : parts) {
            if (p[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the worker's role falls under the level (a worker, team, labour company or construction company). */
    static boolean under(Backend b, JsonObject role, String[] level) {
        String field = "LABOR".equals(level[1]) ? "userId" : "LABORLEADER".equals(level[1]) ? "laborLeaderId"
                : "LABORCOMPANY".equals(level[1]) ? "laborCompanyId" : "companyId";
        return level[0].equals(str(role, field));
    }
}
