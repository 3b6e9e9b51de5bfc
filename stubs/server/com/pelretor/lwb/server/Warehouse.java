package com.pelretor.lwb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.pelretor.lwb.server.Backend.array;
import static com.pelretor.lwb.server.Backend.fail;
import static com.pelretor.lwb.server.Backend.ok;
import static com.pelretor.lwb.server.Backend.str;

/**
 * The warehouse paths of the backend stand-in: warehouses of a user or a company ("warehouse",
 * keyed by userId, which holds a company id for a company), their stock lines ("warehouseItem")
 * and material transactions ("materialTransaction": ORDER, USE, WASTE in one warehouse; SEND from
 * ownerWarehouseId to toWarehouseId, NEW until the receiver confirms). Stock moves when a
 * transaction is finished and moves back when it is cancelled; totals and counterparties are
 * computed from the stored transactions.
 */
final class Warehouse {

    /** Cancelling, editing or confirming would take more than the stock holds. */
    private static final int EXCEEDS_STOCK = -86;
    /** Stock-in beyond the purchased amount. */
    private static final int EXCEEDS_PURCHASE = -90;

    private Warehouse() {
    }

    static void register(final Backend b) {
        b.route("s/warehouse/getByUser", req -> {
            JsonObject w = warehouse(b, req.param("projectId"), owner(req.param("userId"), req.param("companyId")));
            JsonObject r = w.deepCopy();
            r.add("itemList", array(b.all("warehouseItem", "warehouseId", str(w, "id"))));
            return ok("warehouse", r);
        });
        b.route("s/warehouse/getFromWarehouseInfo", req -> {
            JsonArray list = new JsonArray();
            for (String other : counterparts(b, req.param("warehouseId"), null).keySet()) {
                list.add(from(b, new JsonObject(), b.byId("warehouse", other)));
            }
            return data("dataList", list);
        });
        b.route("s/warehouseSubItem/getByMaterial", req -> {
            String wid = req.param("warehouseId");
            String name = req.param("materialName");
            JsonObject r = subItems(b, wid, name, null);
            JsonObject d = r.getAsJsonObject("data");
            d.addProperty("orderAmount", total(b, wid, name, "ORDER"));
            d.addProperty("useAmount", total(b, wid, name, "USE"));
            double received = 0;
            for (JsonObject t : b.all("materialTransaction", "toWarehouseId", wid)) {
                received += "FINISH".equals(str(t, "status")) && name.equals(str(t, "materialName")) ? amount(t) : 0;
            }
            d.addProperty("receiveAmount", received);
            return r;
        });
        b.route("s/warehouseSubItem/getByFromWarehouseId", req ->
                subItems(b, req.param("warehouseId"), null, req.param("fromWarehouseId")));
        b.route("s/materialWarehouseItem/update/reminding", req -> {
            JsonObject item = b.byId("warehouseItem", req.param("id"));
            if (item == null) {
                return fail(-1);
            }
            item.addProperty("enableAlertAmount", Integer.parseInt(req.param("enableReminding")));
            if (item.get("enableAlertAmount").getAsInt() == 1) {
                item.addProperty("alertMinAmount", Double.parseDouble(req.param("amountReminding")));
            }
            return ok();
        });
        b.route("s/materialTransaction/orderOrUse", req -> orderOrUse(b, req));
        b.route("s/materialTransaction/sendOrReturn", req -> {
            JsonObject to = warehouse(b, req.param("projectId"), owner(req.param("toUserId"), req.param("toCompanyId")));
            JsonObject t = transaction(b, req, b.byId("warehouse", req.param("warehouseId")), "NEW");
            t.addProperty("toWarehouseId", str(to, "id"));
            t.addProperty("toUserId", str(to, "userId"));
            t.addProperty("toUserName", name(b, str(to, "userId")));
            return ok();
        });
        b.route("s/materialTransaction/confirm", req -> {
            JsonObject t = b.byId("materialTransaction", req.param("id"));
            if (t == null || !"NEW".equals(str(t, "status"))) {
                return fail(-1);
            }
            if (amount(item(b, t, str(t, "ownerWarehouseId"))) < amount(t)) {
                return fail(EXCEEDS_STOCK);
            }
            Backend.merge(t, req.body);
            t.addProperty("status", "FINISH");
            t.addProperty("confirmTime", System.currentTimeMillis());
            move(b, t, 1);
            return ok();
        });
        b.route("s/materialTransaction/cancel", req -> {
            JsonObject t = b.byId("materialTransaction", req.param("id"));
            if (t == null || "CANCEL".equals(str(t, "status"))) {
                return fail(-1);
            }
            if ("FINISH".equals(str(t, "status"))) {
                JsonObject back = "SEND".equals(str(t, "type")) ? item(b, t, str(t, "toWarehouseId"))
                        : "ORDER".equals(str(t, "type")) ? item(b, t, str(t, "ownerWarehouseId")) : null;
                if (back != null && amount(back) < amount(t)) {
                    return fail(EXCEEDS_STOCK);
                }
                move(b, t, -1);
            }
            t.addProperty("status", "CANCEL");
            return ok();
        });
        b.route("s/materialTransaction/editByOrder", req -> {
            JsonObject t = b.byId("materialTransaction", req.param("id"));
            if (t == null || !"FINISH".equals(str(t, "status"))) {
                return fail(-1);
            }
            double more = Double.parseDouble(req.param("amount")) - amount(t);
            boolean order = "ORDER".equals(str(t, "type"));
            if (amount(item(b, t, str(t, "ownerWarehouseId"))) < (order ? -more : more)
                    || "SEND".equals(str(t, "type")) && amount(item(b, t, str(t, "toWarehouseId"))) < -more) {
                return fail(EXCEEDS_STOCK);
            }
            move(b, t, -1);
            t.addProperty("amount", Double.parseDouble(req.param("amount")));
            move(b, t, 1);
            return ok();
        });
        b.route("s/materialTransaction/searchByMaterial", req -> {
            String name = str(req.body, "materialName");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : involving(b, req)) {
                String other = req.param("warehouseId").equals(str(t, "ownerWarehouseId")) ? str(t, "toWarehouseId") : str(t, "ownerWarehouseId");
                if ((name == null || name.equals(str(t, "materialName"))) && Arrays.asList("ORDER", "SEND").contains(str(t, "type"))
                        && (req.param("toWarehouseId") == null || req.param("toWarehouseId").equals(other))) {
                    out.add(t);
                }
            }
            return ok("materialTransactionList", array(out));
        });
        b.route("s/materialTransaction/searchByWarehouse", req -> {
            List<String> types = Arrays.asList(String.valueOf(req.param("materialTransactionType")).split(","));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : involving(b, req)) {
                if (types.contains(str(t, "type")) && String.valueOf(req.param("materialType")).equals(str(t, "materialType"))) {
                    out.add(t);
                }
            }
            return ok("materialTransactionList", array(out));
        });
        b.route("s/userProjectRole/searchByKeyword", req -> {
            String projectId = req.param("projectId");
            String keyword = req.param("keyword") == null ? "" : req.param("keyword");
            List<JsonObject> roles = new ArrayList<>();
            List<String> companies = new ArrayList<>();
            for (JsonObject r : b.all("userProjectRole", "projectId", projectId)) {
                if (String.valueOf(str(r, "userName")).contains(keyword) || String.valueOf(str(r, "userMobile")).contains(keyword)) {
                    roles.add(r);
                }
                companies.add(str(r, "companyId"));
                companies.add(str(r, "laborCompanyId"));
            }
            JsonObject r = ok("userProjectRoleList", array(Work.roleViews(b, roles)));
            List<JsonObject> orgs = new ArrayList<>();
            for (JsonObject o : b.table("organization")) {
                if ("1".equals(req.param("includeCompany")) && companies.contains(str(o, "id")) && str(o, "name").contains(keyword)) {
                    orgs.add(o);
                }
            }
            r.add("organizationList", array(orgs));
            return r;
        });
    }

    /** The id a warehouse is kept under: the user's, else the company's. */
    private static String owner(String userId, String companyId) {
        return userId != null && !"null".equals(userId) ? userId : companyId;
    }

    /** The warehouse of the user or company in the project, made on first use. */
    private static JsonObject warehouse(Backend b, String projectId, String owner) {
        for (JsonObject w : b.all("warehouse", "userId", owner)) {
            if (w.get("projectId").getAsString().equals(projectId)) {
                return w;
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("projectId", projectId);
        w.addProperty("userId", owner);
        w.addProperty("name", name(b, owner));
        return b.save("warehouse", w);
    }

    /** The name of the user, else of the company, with the id. */
    private static String name(Backend b, String owner) {
        JsonObject user = b.byId("user", owner);
        return str(user != null ? user : b.byId("organization", owner), "name");
    }

    private static Object orderOrUse(Backend b, Backend.Req req) {
        JsonObject w = b.byId("warehouse", req.param("warehouseId"));
        String type = req.param("transactionType");
        String name = str(req.body, "materialName");
        if ("ORDER".equals(type) && b.byId("organization", str(w, "userId")) != null) {
            JsonObject purchase = null;
            for (JsonObject p : b.all("materialPerchase", "warehouseId", str(w, "id"))) {
                purchase = name.equals(str(p, "materialName")) ? p : purchase;
            }
            JsonObject item = purchase != null ? purchase : item(b, req.body, str(w, "id"));
            if (total(b, str(w, "id"), name, "ORDER") + amount(req.body) > (item.has("totalPerchaseAmount") ? item.get("totalPerchaseAmount").getAsDouble() : 0)) {
                return fail(EXCEEDS_PURCHASE);
            }
        }
        JsonObject t = transaction(b, req, w, "FINISH");
        move(b, t, 1);
        return ok();
    }

    /** Stores a transaction of the warehouse from the request's query and body. */
    private static JsonObject transaction(Backend b, Backend.Req req, JsonObject w, String status) {
        JsonObject t = req.body.deepCopy();
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        t.addProperty("projectId", str(w, "projectId"));
        t.addProperty("ownerWarehouseId", str(w, "id"));
        t.addProperty("ownerUserId", str(w, "userId"));
        t.addProperty("ownerUserName", name(b, str(w, "userId")));
        t.addProperty("materialType", req.param("materialType"));
        t.addProperty("unitType", req.param("unitType"));
        t.addProperty("type", req.param("transactionType"));
        t.addProperty("status", status);
        t.addProperty("transactionTime", now);
        t.addProperty("transactionTimeYear", c.get(Calendar.YEAR));
        t.addProperty("transactionTimeMonth", c.get(Calendar.MONTH) + 1);
        t.addProperty("transactionTimeDay", c.get(Calendar.DAY_OF_MONTH));
        t.addProperty("transactionTimeHour", c.get(Calendar.HOUR_OF_DAY));
        return b.save("materialTransaction", t);
    }

    /** Applies a finished transaction to the stock (sign 1), or takes it back (sign -1). */
    private static void move(Backend b, JsonObject t, int sign) {
        String type = str(t, "type");
        double a = sign * amount(t);
        JsonObject own = item(b, t, str(t, "ownerWarehouseId"));
        own.addProperty("amount", amount(own) + ("ORDER".equals(type) ? a : -a));
        if ("ORDER".equals(type)) {
            own.addProperty("totalOrderAmount", own.has("totalOrderAmount") ? own.get("totalOrderAmount").getAsDouble() + a : a);
        } else if ("SEND".equals(type)) {
            JsonObject to = item(b, t, str(t, "toWarehouseId"));
            to.addProperty("amount", amount(to) + a);
        }
    }

    /** The stock line of the transaction's material in the warehouse, made on first use. */
    private static JsonObject item(Backend b, JsonObject t, String warehouseId) {
        String name = str(t, "materialName");
        for (JsonObject i : b.all("warehouseItem", "warehouseId", warehouseId)) {
            if (name.equals(str(i, "materialName"))) {
                return i;
            }
        }
        JsonObject w = b.byId("warehouse", warehouseId);
        JsonObject i = new JsonObject();
        i.addProperty("projectId", str(w, "projectId"));
        i.addProperty("warehouseId", warehouseId);
        i.addProperty("userId", str(w, "userId"));
        for (String k : new String[]{"materialName", "materialType", "unitType", "materialUnit"}) {
            i.add(k, t.get(k));
        }
        i.addProperty("amount", 0);
        i.addProperty("totalPerchaseAmount", 0);
        return b.save("warehouseItem", i);
    }

    private static double amount(JsonObject o) {
        return o.has("amount") ? o.get("amount").getAsDouble() : 0;
    }

    /** The finished transactions of one type and material in the warehouse, summed. */
    private static double total(Backend b, String warehouseId, String name, String type) {
        double sum = 0;
        for (JsonObject t : b.all("materialTransaction", "ownerWarehouseId", warehouseId)) {
            if (type.equals(str(t, "type")) && "FINISH".equals(str(t, "status")) && name.equals(str(t, "materialName"))) {
                sum += amount(t);
            }
        }
        return sum;
    }

    /** Transactions into or out of the query's warehouseId within beginTime..endTime, newest first. */
    private static List<JsonObject> involving(Backend b, Backend.Req req) {
        String wid = req.param("warehouseId");
        long begin = req.param("beginTime") == null ? 0 : Long.parseLong(req.param("beginTime"));
        long end = req.param("endTime") == null ? Long.MAX_VALUE : Long.parseLong(req.param("endTime"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : b.table("materialTransaction")) {
            long time = t.get("transactionTime").getAsLong();
            if ((wid.equals(str(t, "ownerWarehouseId")) || wid.equals(str(t, "toWarehouseId"))) && time >= begin && time <= end) {
                out.add(t);
            }
        }
        Collections.sort(out, (x, y) -> Long.compare(y.get("transactionTime").getAsLong(), x.get("transactionTime").getAsLong()));
        return out;
    }

    /** SEND transactions (not cancelled) between the warehouse and others, by the other warehouse. */
    private static Map<String, List<JsonObject>> counterparts(Backend b, String warehouseId, String name) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject t : b.table("materialTransaction")) {
            boolean sent = warehouseId.equals(str(t, "ownerWarehouseId"));
            if ("SEND".equals(str(t, "type")) && !"CANCEL".equals(str(t, "status"))
                    && (sent || warehouseId.equals(str(t, "toWarehouseId")))
                    && (name == null || name.equals(str(t, "materialName")))) {
                String other = sent ? str(t, "toWarehouseId") : str(t, "ownerWarehouseId");
                if (!out.containsKey(other)) {
                    out.put(other, new ArrayList<JsonObject>());
                }
                out.get(other).add(t);
            }
        }
        return out;
    }

    /**
     * WarehouseSubItems of the warehouse: per counterpart (only fromWarehouseId when given) and
     * material (only name when given), the net amount received (negative when sent) and what waits
     * for confirmation either way.
     */
    private static JsonObject subItems(Backend b, String warehouseId, String name, String fromWarehouseId) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : counterparts(b, warehouseId, name).entrySet()) {
            if (fromWarehouseId != null && !fromWarehouseId.equals(e.getKey())) {
                continue;
            }
            Map<String, JsonObject> byMaterial = new LinkedHashMap<>();
            for (JsonObject t : e.getValue()) {
                JsonObject s = byMaterial.get(str(t, "materialName"));
                if (s == null) {
                    s = from(b, new JsonObject(), b.byId("warehouse", e.getKey()));
                    s.addProperty("id", e.getKey() + "-" + str(t, "materialName"));
                    s.addProperty("projectId", str(t, "projectId"));
                    s.addProperty("warehouseId", warehouseId);
                    for (String k : new String[]{"materialName", "materialType", "unitType", "materialUnit"}) {
                        s.add(k, t.get(k));
                    }
                    byMaterial.put(str(t, "materialName"), s);
                }
                boolean in = warehouseId.equals(str(t, "toWarehouseId"));
                String key = !"NEW".equals(str(t, "status")) ? "amount" : in ? "totalWaitConfirm" : "totalNotRecieve";
                double a = amount(t) * (in || !key.equals("amount") ? 1 : -1);
                s.addProperty(key, (s.has(key) ? s.get(key).getAsDouble() : 0) + a);
            }
            for (JsonObject s : byMaterial.values()) {
                list.add(s);
            }
        }
        return data("warehouseSubItemList", list);
    }

    /** Fills the from* fields of a WarehouseTransaction or WarehouseSubItem with the warehouse's owner. */
    private static JsonObject from(Backend b, JsonObject o, JsonObject w) {
        String owner = str(w, "userId");
        JsonObject role = null;
        for (JsonObject r : b.all("userProjectRole", "userId", owner)) {
            role = str(w, "projectId").equals(str(r, "projectId")) ? r : role;
        }
        JsonObject org = b.byId("organization", owner);
        o.addProperty("fromUserId", owner);
        o.addProperty("fromUserName", str(w, "name"));
        o.addProperty("fromWarehouseId", str(w, "id"));
        o.add("fromUserType", role != null ? role.get("userType") : org != null ? org.get("type") : null);
        if (role != null) {
            o.add("fromUserProjectRole", role);
        }
        return o;
    }

    /** A DataResult reply: {code, data:{key:value}}. */
    private static JsonObject data(String key, JsonElement value) {
        JsonObject d = new JsonObject();
        d.add(key, value);
        return ok("data", d);
    }
}
