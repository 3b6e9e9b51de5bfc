package com.pelretor.lwb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.pelretor.lwb.server.Backend.array;
import static com.pelretor.lwb.server.Backend.fail;
import static com.pelretor.lwb.server.Backend.ok;
import static com.pelretor.lwb.server.Backend.str;

/**
 * The account paths of the backend stand-in: login, registration, SMS codes, passwords, tokens,
 * the company-to-project account switch, the version check and file uploads. Users live in the
 * "user" table (passwords apart, see {@link Backend#password}); a user's projects come from its
 * userProjectRole records and from the projects of its company (companyInfoId).
 */
final class Accounts {

    /** Code for a phone or id that belongs to no account. */
    private static final int NO_ACCOUNT = -3;
    /** Fields of a user reply that are computed, never stored. */
    private static final String[] DERIVED = {"companyInfo", "userRole", "userRoleId", "projectCompanyInfo", "projectLaborLeaderInfo", "cultureLevelType"};
    /** The education names the app's form offers (BaseInfoActivity EDUS), index for index with their UserEducation types. */
    private static final List<String> EDUCATIONS = Arrays.asList("小学", "初中", "高中", "中专", "大专", "本科", "硕士", "博士", "其他");
    private static final String[] EDUCATION_TYPES = {"PRIMARY_SCHOOL", "MIDDLE_SCHOOL", "HIGH_SCHOOL", "SPECIAL_SCHOOL",
            "JUNIOR_COLLEGE", "BACHELOR", "MASTER", "DOCTOR", "POSTDOCTOR"};

    private Accounts() {
    }

    static void register(final Backend b) {
        b.route("user/login", req -> login(b, req));
        b.route("user/reg", req -> reg(b, req));
        b.route("verifycode/create", req -> {
            b.newCode(req.param("identifier"));
            return ok();
        });
        b.route("verifycode/valid", req -> codeOk(b, req) ? ok() : fail(-4));
        b.route("verifycode/validAccount", req -> account(b, req.param("codeIdentifier")) == null ? fail(NO_ACCOUNT)
                : codeOk(b, req) ? ok() : fail(-4));
        b.route("verifycode/changepwd", req -> {
            JsonObject u = account(b, req.param("codeIdentifier"));
            if (u == null || !codeOk(b, req)) {
                return fail(u == null ? NO_ACCOUNT : -4);
            }
            b.setPassword(str(u, "id"), str(req.body, "password"));
            return ok();
        });
        b.route("s/user/changepwd", req -> {
            String id = str(req.body, "id") != null ? str(req.body, "id") : str(req.user, "id");
            if (b.password(id) == null || !b.password(id).equals(str(req.body, "oldPassword"))) {
                return fail(-4);
            }
            b.setPassword(id, str(req.body, "newPassword"));
            return ok();
        });
        b.route("s/user/token", req -> {
            String projectId = req.param("projectId");
            JsonObject r = ok("user", userView(b, req.user, projectId));
            r.add("projectList", array(projectsOf(b, req.user)));
            r.add("roleList", array(Work.roleViews(b, roles(b, str(req.user, "id"), projectId))));
            return r;
        });
        b.route("s/user/update", req -> {
            JsonObject u = req.param("id") != null ? b.byId("user", req.param("id")) : req.user;
            if (u == null) {
                return fail(NO_ACCOUNT);
            }
            for (String k : DERIVED) {
                req.body.remove(k);
            }
            Backend.merge(u, req.body);
            return ok("user", userView(b, u, null));
        });
        b.route("s/companyAccount/get", req -> companyAccount(b, req));
        b.route("version/check", req -> version(b, req.param("ver")));
        b.route("s/resource", req -> upload(b, req));
    }

    private static JsonObject account(Backend b, String phone) {
        return b.first("user", "mobile", phone);
    }

    private static boolean codeOk(Backend b, Backend.Req req) {
        String code = req.param("code");
        return code != null && code.equals(b.lastCode(req.param("codeIdentifier")));
    }

    /** Answers per account type as LoginActivity reads it; -2 for a wrong phone or password. */
    private static Object login(Backend b, Backend.Req req) {
        JsonObject u = account(b, req.param("userName"));
        String password = u == null ? null : b.password(str(u, "id"));
        if (password == null || !password.equals(str(req.body, "password"))) {
            return fail(-2);
        }
        JsonObject r = ok("token", b.issueToken(str(u, "id")));
        r.add("user", userView(b, u, null));
        r.add("projectList", array(projectsOf(b, u)));
        String type = String.valueOf(str(u, "type"));
        if (type.equals("TOPGROUPCOMPANY")) {
            r.add("topGroupCompanyUser", withChildren(b, b.first("topGroupCompanyUser", "userId", str(u, "id")),
                    "groupCompanyUserList", "groupCompanyUser", "topGroupCompanyId", g -> groupView(b, g)));
        } else if (type.equals("GROUPCOMPANY")) {
            r.add("groupCompanyUser", groupView(b, b.first("groupCompanyUser", "userId", str(u, "id"))));
        } else if (type.equals("COMPANYPROJECT")) {
            JsonObject org = b.byId("organization", str(u, "companyInfoId"));
            JsonObject cpu = new JsonObject();
            cpu.addProperty("orgName", str(org, "name"));
            cpu.add("organization", orgView(b, org));
            cpu.add("projectList", array(projectsOfOrg(b, str(org, "id"))));
            r.add("companyProjectUser", cpu);
        } else if (type.equals("CONSTRUCTIONCOMPANY") || type.equals("LABORCOMPANY")) {
            r.add("organization", orgView(b, b.byId("organization", str(u, "companyInfoId"))));
            // ProjectActivity keeps a labour company's sign-in in its projects and reads the company from its team link
            JsonObject pll = type.equals("LABORCOMPANY") ? b.first("projectLaborLeader", "laborCompanyId", str(u, "companyInfoId")) : null;
            if (pll != null) {
                r.getAsJsonObject("user").add("projectLaborLeaderInfo", linked(b, pll, "laborCompany", "organization", "laborCompanyId"));
            }
        }
        return r;
    }

    /** -5 for a phone already registered, -1 without phone or password; else a new personal account. */
    private static Object reg(Backend b, Backend.Req req) {
        String phone = req.param("userName");
        if (phone == null || str(req.body, "password") == null) {
            return fail(-1);
        }
        if (account(b, phone) != null) {
            return fail(-5);
        }
        JsonObject u = new JsonObject();
        u.addProperty("mobile", phone);
        u.addProperty("type", "Default");
        u = b.save("user", u);
        b.setPassword(str(u, "id"), str(req.body, "password"));
        JsonObject r = ok("token", b.issueToken(str(u, "id")));
        r.add("user", userView(b, u, null));
        return r;
    }

    /** The company's own account in the project (a user of that company with a role there or whose company has the project), with a new token. */
    private static Object companyAccount(Backend b, Backend.Req req) {
        String orgId = req.param("organizationId");
        String projectId = req.param("projectId");
        for (JsonObject u : b.all("user", "companyInfoId", orgId)) {
            String type = String.valueOf(str(u, "type"));
            if ((type.equals("CONSTRUCTIONCOMPANY") || type.equals("LABORCOMPANY"))
                    && (!roles(b, str(u, "id"), projectId).isEmpty() || projectsOfOrg(b, orgId).contains(b.byId("project", projectId)))) {
                JsonObject r = ok("token", b.issueToken(str(u, "id")));
                r.add("user", userView(b, u, projectId));
                return r;
            }
        }
        return fail(NO_ACCOUNT);
    }

    /** The newest seeded version above the app's, or null (an empty body: no update). */
    private static Object version(Backend b, String ver) {
        JsonObject newest = null;
        for (JsonObject v : b.table("version")) {
            if (compareVersions(str(v, "ver"), ver) > 0 && (newest == null || compareVersions(str(v, "ver"), str(newest, "ver")) > 0)) {
                newest = v;
            }
        }
        if (newest == null) {
            return null;
        }
        JsonObject r = new JsonObject();
        for (String k : new String[]{"msg", "url", "force"}) {
            r.add(k, newest.get(k));
        }
        return r;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** Keeps the multipart part "file" and answers the resource whose urls serve it back. */
    private static Object upload(Backend b, Backend.Req req) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(req.contentType));
        if (!m.find()) {
            return fail(-1);
        }
        for (String part : new String(req.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + m.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                continue;
            }
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(part.substring(0, head));
            byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            JsonObject res = b.save("resource", new JsonObject());
            String url = req.base + "/gwn/file/" + str(res, "id");
            b.putFile(str(res, "id"), bytes, type.find() ? type.group(1) : null);
            res.addProperty("url", url);
            res.addProperty("qiniuUrl", url);
            return ok("resource", res);
        }
        return fail(-1);
    }

    // ---- views: stored records with the objects the app reads inside them ----

    /**
     * The user without stored password, with companyInfo, the education type of its stored
     * education name and, for a project, userRole (and its id) and the company/leader links.
     */
    static JsonObject userView(Backend b, JsonObject u, String projectId) {
        JsonObject v = u.deepCopy();
        String orgId = str(u, "companyInfoId");
        put(v, "companyInfo", b.byId("organization", orgId));
        int edu = EDUCATIONS.indexOf(str(u, "cultureLevelName"));
        if (edu >= 0) {
            v.addProperty("cultureLevelType", EDUCATION_TYPES[edu]);
        }
        if (projectId != null) {
            List<JsonObject> roles = roles(b, str(u, "id"), projectId);
            JsonObject role = roles.isEmpty() ? null : roles.get(0);
            put(v, "userRole", Work.roleView(b, role));
            v.addProperty("userRoleId", str(role, "id"));
            for (JsonObject pc : b.all("projectCompany", "projectId", projectId)) {
                if (same(pc, "companyId", orgId, str(role, "companyId"))) {
                    put(v, "projectCompanyInfo", linked(b, pc, "company", "organization", "companyId"));
                }
            }
            for (JsonObject pll : b.all("projectLaborLeader", "projectId", projectId)) {
                if (same(pll, "laborLeaderId", str(u, "id"), str(role, "laborLeaderId")) || same(pll, "laborCompanyId", orgId, null)) {
                    put(v, "projectLaborLeaderInfo", linked(b, pll, "laborCompany", "organization", "laborCompanyId"));
                }
            }
        }
        return v;
    }

    /** The user's roles, those of the project first (only those when a project is given). */
    static List<JsonObject> roles(Backend b, String userId, String projectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : b.all("userProjectRole", "userId", userId)) {
            if (projectId == null || projectId.equals(str(r, "projectId"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The projects of the user's roles and of its company. */
    static List<JsonObject> projectsOf(Backend b, JsonObject u) {
        Set<JsonObject> out = new LinkedHashSet<>();
        for (JsonObject r : roles(b, str(u, "id"), null)) {
            add(out, b.byId("project", str(r, "projectId")));
        }
        out.addAll(projectsOfOrg(b, str(u, "companyInfoId")));
        return new ArrayList<>(out);
    }

    /** Projects the organization owns, builds in (projectCompany) or staffs (projectLaborLeader). */
    static List<JsonObject> projectsOfOrg(Backend b, String orgId) {
        Set<JsonObject> out = new LinkedHashSet<>(b.all("project", "companyId", orgId));
        for (JsonObject pc : b.all("projectCompany", "companyId", orgId)) {
            add(out, b.byId("project", str(pc, "projectId")));
        }
        for (JsonObject pll : b.all("projectLaborLeader", "laborCompanyId", orgId)) {
            add(out, b.byId("project", str(pll, "projectId")));
        }
        return new ArrayList<>(out);
    }

    private static JsonObject groupView(Backend b, JsonObject group) {
        return withChildren(b, group, "organizationList", "organization", "groupCompanyId", o -> orgView(b, o));
    }

    static JsonObject orgView(Backend b, JsonObject org) {
        if (org == null) {
            return null;
        }
        JsonObject v = org.deepCopy();
        v.add("projectList", array(projectsOfOrg(b, str(org, "id"))));
        return v;
    }

    /** A copy of the parent with, under key, the views of the entity's records whose parentField is its id. */
    private static JsonObject withChildren(Backend b, JsonObject parent, String key, String entity, String parentField,
                                           Function<JsonObject, JsonObject> view) {
        if (parent == null) {
            return null;
        }
        JsonObject v = parent.deepCopy();
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject c : b.all(entity, parentField, str(parent, "id"))) {
            children.add(view.apply(c));
        }
        v.add(key, array(children));
        return v;
    }

    /** A copy of the record with the record of entity named by idField put under field. */
    static JsonObject linked(Backend b, JsonObject o, String field, String entity, String idField) {
        JsonObject v = o.deepCopy();
        put(v, field, b.byId(entity, str(o, idField)));
        return v;
    }

    private static boolean same(JsonObject o, String field, String a, String c) {
        String v = str(o, field);
        return v != null && (v.equals(a) || v.equals(c));
    }

    private static void put(JsonObject v, String key, JsonElement value) {
        if (value != null) {
            v.add(key, value);
        }
    }

    private static void add(Set<JsonObject> set, JsonObject o) {
        if (o != null) {
            set.add(o);
        }
    }
}
