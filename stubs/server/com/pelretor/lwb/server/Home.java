package com.pelretor.lwb.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.pelretor.lwb.server.Backend.array;
import static com.pelretor.lwb.server.Backend.fail;
import static com.pelretor.lwb.server.Backend.ok;
import static com.pelretor.lwb.server.Backend.str;

/**
 * The home-screen paths of the backend stand-in: a project's banners and bulletins, the news list
 * and the pages of an article or bulletin, the unread messages, and the red-packet totals.
 * Banners, bulletins and messages belong to a project (projectId); an article without a projectId
 * is for every project.
 */
final class Home {

    private Home() {
    }

    static void register(final Backend b) {
        b.route("banner/searchByProject", req -> {
            JsonObject data = new JsonObject();
            data.add("bannerList", array(b.all("banner", "projectId", req.param("id"))));
            return ok("data", data);
        });
        b.route("bulletin/searchByVillage", req -> ok("bulletinList", array(b.all("bulletin", "projectId", req.param("id")))));
        b.route("article/get", req -> ok("articleList", array(articles(b, req))));
        b.route("article/view", req -> page(b.byId("article", req.param("id"))));
        b.route("bulletin/view", req -> page(b.byId("bulletin", req.param("id"))));
        b.route("s/userMessage/read", req -> {
            List<JsonObject> unread = new ArrayList<>();
            for (JsonObject m : b.all("userMessage", "userId", str(req.user, "id"))) {
                if (String.valueOf(req.param("projectId")).equals(str(m, "projectId")) && !"1".equals(str(m, "isRead"))) {
                    m.addProperty("isRead", 1);
                    m.addProperty("readTime", System.currentTimeMillis());
                    unread.add(m);
                }
            }
            return ok("userMessageList", array(unread));
        });
        b.route("s/bonus/getStaticInfo", req -> ok("bonusStaticInfoList", array(bonusByProject(b, req.param("userId")))));
    }

    /** The articles of the category and subcategory for the project (or for all), newest first, paged. */
    private static List<JsonObject> articles(Backend b, Backend.Req req) {
        JsonObject filter = new JsonObject();
        filter.addProperty("category", String.valueOf(req.param("category")));
        filter.addProperty("subCategory", String.valueOf(req.param("subCategory")));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("sort", "createTime-");
        String projectId = req.param("projectId") == null ? "" : req.param("projectId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : b.search("article", filter, params)) {
            if (str(a, "projectId") == null || str(a, "projectId").equals(projectId)) {
                out.add(a);
            }
        }
        int from = req.param("from") == null ? 0 : Integer.parseInt(req.param("from"));
        int to = req.param("howmany") == null ? out.size() : from + Integer.parseInt(req.param("howmany"));
        return new ArrayList<>(out.subList(Math.min(from, out.size()), Math.min(to, out.size())));
    }

    /** The page the app's web view shows: the title and the text, HTML-escaped. */
    private static Object page(JsonObject o) {
        if (o == null) {
            return fail(-1);
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + escape(str(o, "title")) + "</title></head><body><h3>"
                + escape(str(o, "title")) + "</h3><p>" + escape(str(o, "content")) + "</p></body></html>";
        return new Backend.Blob(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The user's red packets summed per project: ACTIVE ones are claimed, the others not yet. */
    private static List<JsonObject> bonusByProject(Backend b, String userId) {
        Map<String, JsonObject> byProject = new LinkedHashMap<>();
        for (JsonObject bonus : b.all("bonus", "userId", userId)) {
            JsonObject info = byProject.get(str(bonus, "projectId"));
            if (info == null) {
                JsonObject project = b.byId("project", str(bonus, "projectId"));
                info = new JsonObject();
                info.addProperty("projectName", str(project, "name"));
                info.addProperty("getAmount", 0.0);
                info.addProperty("notGetAmount", 0.0);
                byProject.put(str(bonus, "projectId"), info);
            }
            String key = "ACTIVE".equals(str(bonus, "status")) ? "getAmount" : "notGetAmount";
            info.addProperty(key, info.get(key).getAsDouble() + bonus.get("amount").getAsDouble());
        }
        return new ArrayList<>(byProject.values());
    }
}
