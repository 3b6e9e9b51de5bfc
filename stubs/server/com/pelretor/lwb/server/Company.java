package com.pelretor.lwb.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.pelretor.lwb.server.Backend.array;
import static com.pelretor.lwb.server.Backend.ok;
import static com.pelretor.lwb.server.Backend.str;

/**
 * The company-account paths of the backend stand-in: the projects of a group, a top group or one
 * company, the company news and the gate-entry statistics and records of a project. Gate records live in the
 * "entranceInfo" table (projectId, userId, userName, activeTime, activeYear/Month/Day, isInDoor);
 * a record's team is the labour leader of the user's role in the project.
 */
final class Company {

    private Company() {
    }

    static void register(final Backend b) {
        b.route("s/project/getByGroupCompanyId", req -> ok("projectList", array(groupProjects(b, req.param("id")))));
        b.route("s/project/getByTopGroupCompanyId", req -> {
            Set<JsonObject> out = new LinkedHashSet<>();
            for (JsonObject g : b.all("groupCompanyUser", "topGroupCompanyId", req.param("id"))) {
                out.addAll(groupProjects(b, str(g, "id")));
            }
            return ok("projectList", array(new ArrayList<>(out)));
        });
        b.route("s/project/searchByCompanyId", req -> ok("projectList", array(companyProjects(b,
                req.param("organizationId"), "1".equals(req.param("isLaborCompany"))))));
        b.route("s/project/getEntranceStaticInfo", req -> {
            List<JsonObject> infos = new ArrayList<>();
            for (JsonObject team : b.all("projectLaborLeader", "projectId", req.param("projectId"))) {
                String leaderId = str(team, "laborLeaderId");
                Set<String> people = new LinkedHashSet<>();
                for (JsonObject e : entries(b, req, leaderId)) {
                    people.add(str(e, "userId"));
                }
                JsonObject info = new JsonObject();
                info.addProperty("objectId", leaderId);
                info.addProperty("name", str(b.byId("user", leaderId), "name"));
                info.addProperty("cnt", people.size());
                infos.add(info);
            }
            return ok("entranceStaticInfoList", array(infos));
        });
        b.route("s/entrance/info/search", req -> ok("entranceInfoList", array(b.search("entranceInfo", req.body, req.params))));
        b.route("s/entrance/searchByLaborleaderId", req -> ok("data", array(entries(b, req, req.param("laborLeaderId")))));
    }

    /** The projects of the organizations of one group company. */
    private static List<JsonObject> groupProjects(Backend b, String groupId) {
        Set<JsonObject> out = new LinkedHashSet<>();
        for (JsonObject org : b.all("organization", "groupCompanyId", groupId)) {
            out.addAll(companyProjects(b, str(org, "id"), false));
        }
        return new ArrayList<>(out);
    }

    /** A labour company's projects are those it staffs; another company's those it owns or builds in. */
    private static List<JsonObject> companyProjects(Backend b, String orgId, boolean labor) {
        Set<JsonObject> out = new LinkedHashSet<>();
        if (!labor) {
            out.addAll(b.all("project", "companyId", orgId));
        }
        for (JsonObject link : b.all(labor ? "projectLaborLeader" : "projectCompany", labor ? "laborCompanyId" : "companyId", orgId)) {
            JsonObject p = b.byId("project", str(link, "projectId"));
            if (p != null) {
                out.add(p);
            }
        }
        return new ArrayList<>(out);
    }

    /** The entries through the project's gate on the asked day of the people of one labour leader's team. */
    static List<JsonObject> entries(Backend b, Backend.Req req, String leaderId) {
        String projectId = req.param("projectId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : b.all("entranceInfo", "projectId", projectId)) {
            List<JsonObject> roles = Accounts.roles(b, str(e, "userId"), projectId);
            String team = roles.isEmpty() ? null : "LABORLEADER".equals(str(roles.get(0), "userType"))
                    ? str(e, "userId") : str(roles.get(0), "laborLeaderId");
            if (leaderId != null && leaderId.equals(team) && "1".equals(str(e, "isInDoor"))
                    && String.valueOf(req.param("year")).equals(str(e, "activeYear"))
                    && String.valueOf(req.param("month")).equals(str(e, "activeMonth"))
                    && String.valueOf(req.param("day")).equals(str(e, "activeDay"))) {
                out.add(e);
            }
        }
        return out;
    }
}
