/*
 * Registers the materials routes on the Backend, and each handler reads and changes the shared
 * Backend tables directly. Budget and purchase amounts are recomputed on every read through
 * purchased() and views(); changes to a budget or purchase append a copy or a record to the
 * matching history table. The trace routes filter materialTransaction records through txs(), which
 * drops cancelled ones, and sends(), which keeps only finished sends, so held stock is derived as
 * sends in minus sends back, uses and waste.
 */
package com.pelretor.lwb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.pelretor.lwb.server.Backend.array;
import static com.pelretor.lwb.server.Backend.fail;
import static com.pelretor.lwb.server.Backend.ok;
import static com.pelretor.lwb.server.Backend.str;

/**
 * The materials paths of the backend stand-in: the owner's warehouse, budgets and their history,
 * purchases under a budget and their records, and the trace of a material out of a warehouse.
 * Totals are computed from the stored records: a budget's purchased amount is the sum of its
 * purchases, a purchase's use (what has been booked in against it) and stock come from the
 * "materialTransaction" and "warehouseItem" records of its warehouse. -84 answers a budget or purchase that already exists, -88 a purchase
 * above its budget or a budget below what was purchased.
 */
final class Materials {

    private static final int EXISTS = -84;
    private static final int OVER_BUDGET = -88;
    /** Labels of the transaction types, as the app names them. */
    private static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put("ORDER", "采购");
        LABELS.put("SEND", "发放");
        LABELS.put("USE", "领用");
        LABELS.put("WASTE", "报损");
    }

    private Materials() {
    }

    static void register(final Backend b) {
        b.route("s/materialBudget/getByUser", req -> {
            String warehouseId = str(warehouse(b, req), "id");
            JsonObject d = new JsonObject();
            d.addProperty("warehouseId", warehouseId);
            d.add("materialBudgetList", views(b, b.all("materialBudget", "warehouseId", warehouseId), false));
            return ok("data", d);
        });
        b.route("s/materialBudget/add", req -> addBudget(b, req));
        b.route("s/materialBudget/update/amount", req -> {
            JsonObject budget = b.byId("materialBudget", req.param("id"));
            if (budget == null) {
                return fail(-1);
            }
            double amount = Double.parseDouble(req.param("amount"));
            if (amount < purchased(b, str(budget, "id"))) {
                return fail(OVER_BUDGET);
            }
            budget.addProperty("amount", amount);
            budget.add("note", req.body.get("note"));
            history(b, budget);
            return ok();
        });
        b.route("s/materialBudget/update/reminding", req -> reminding(b, "materialBudget", req));
        b.route("s/materialBudgetHistory/search", req -> data("materialBudgetHistoryList",
                array(b.search("materialBudgetHistory", req.body, req.params))));
        b.route("s/materialPerchase/getByUser", req -> purchases(b, req));
        b.route("s/materialPerchase/search", req -> data("materialPerchaseList",
                views(b, b.search("materialPerchase", req.body, req.params), true)));
        b.route("s/materialPerchase/add", req -> addPurchase(b, req));
        b.route("s/materialPerchase/update/reminding", req -> reminding(b, "materialPerchase", req));
        b.route("s/materialPerchaseHistory/search", req -> data("materialPerchaseHistoryList",
                array(b.search("materialPerchaseHistory", req.body, req.params))));
        b.route("s/materialPerchaseHistory/add", req -> {
            JsonObject p = b.byId("materialPerchase", req.param("id"));
            if (p == null) {
                return fail(-1);
            }
            double amount = Double.parseDouble(req.param("amount"));
            JsonObject budget = b.byId("materialBudget", str(p, "materialBudgetId"));
            if (budget != null && purchased(b, str(budget, "id")) + amount > num(budget, "amount")) {
                return fail(OVER_BUDGET);
            }
            p.addProperty("totalPerchaseAmount", num(p, "totalPerchaseAmount") + amount);
            record(b, p, amount, Long.parseLong(req.param("perchaseTime")), str(req.body, "note"));
            return ok();
        });
        b.route("s/materialTrace/searchAmount", req -> {
            String w = req.param("warehouseId");
            String name = str(req.body, "materialName");
            JsonObject d = new JsonObject();
            d.addProperty("useAmount", sum(b, w, null, name, "USE"));
            JsonObject item = item(b, w, name);
            d.addProperty("currentAmount", item == null ? 0 : num(item, "amount"));
            JsonArray list = new JsonArray();
            for (JsonObject t : sends(b, w, name)) {
                String holder = str(t, "toWarehouseId");
                if (!contains(list, holder)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("warehouseId", holder);
                    info.add("ownerName", t.get("toUserName"));
                    info.add("userType", ownerType(b, holder));
                    info.addProperty("amount", held(b, w, holder, name));
                    list.add(info);
                }
            }
            d.add("materialTraceInfoList", list);
            return ok("data", d);
        });
        b.route("s/materialTrace/searchTransactionByWarehouseId", req -> traceByDay(b, req.param("warehouseId"),
                str(req.body, "materialName")));
        b.route("s/materialTrace/searchUseTransactionByWarehouseId", req -> useTrace(b, req));
    }

    /** The warehouse of the user (userId) or company (companyId) in the project, made when it has none. */
    private static JsonObject warehouse(Backend b, Backend.Req req) {
        String owner = req.param("userId") != null ? req.param("userId")
                : req.param("companyId") != null ? req.param("companyId") : str(req.user, "id");
        for (JsonObject w : b.all("warehouse", "userId", owner)) {
            if (String.valueOf(req.param("projectId")).equals(str(w, "projectId"))) {
                return w;
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("projectId", req.param("projectId"));
        w.addProperty("userId", owner);
        return b.save("warehouse", w);
    }

    private static JsonObject data(String key, JsonElement value) {
        JsonObject d = new JsonObject();
        d.add(key, value);
        return ok("data", d);
    }

    private static double num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonPrimitive() ? e.getAsDouble() : 0;
    }

    // ---- budgets ----

    private static Object addBudget(Backend b, Backend.Req req) {
        for (JsonObject o : b.all("materialBudget", "materialName", str(req.body, "materialName"))) {
            if (String.valueOf(str(req.body, "warehouseId")).equals(str(o, "warehouseId"))
                    && String.valueOf(str(req.body, "materialType")).equals(str(o, "materialType"))) {
                return fail(EXISTS);
            }
        }
        history(b, b.save("materialBudget", req.body));
        return ok();
    }

    /** Appends the budget as it now stands to its history. */
    private static void history(Backend b, JsonObject budget) {
        JsonObject h = budget.deepCopy();
        h.remove("createTime");
        h.addProperty("materialBudgetId", str(budget, "id"));
        b.save("materialBudgetHistory", h);
    }

    /** The amount purchased under the budget: the sum of its purchases. */
    private static double purchased(Backend b, String budgetId) {
        double sum = 0;
        for (JsonObject p : b.all("materialPerchase", "materialBudgetId", budgetId)) {
            sum += num(p, "totalPerchaseAmount");
        }
        return sum;
    }

    /** Budgets (or purchases) with their computed totals. */
    private static JsonArray views(Backend b, List<JsonObject> list, boolean purchases) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            JsonObject v = o.deepCopy();
            if (purchases) {
                String w = str(o, "warehouseId");
                String name = str(o, "materialName");
                JsonObject item = item(b, w, name);
                v.addProperty("totalReceiveAmount", sum(b, w, null, name, "ORDER"));
                v.add("totalUseAmount", v.get("totalReceiveAmount"));
                v.addProperty("currentWarehouseAmount", item == null ? 0 : num(item, "amount"));
                JsonObject budget = b.byId("materialBudget", str(o, "materialBudgetId"));
                if (budget != null) {
                    v.addProperty("materialBudgetAmount", num(budget, "amount"));
                    v.addProperty("materialBudgetAmountReminding", num(budget, "amountReminding"));
                }
            } else {
                v.addProperty("totalPerchaseAmount", purchased(b, str(o, "id")));
            }
            a.add(v);
        }
        return a;
    }

    private static Object reminding(Backend b, String entity, Backend.Req req) {
        JsonObject o = b.byId(entity, req.param("id"));
        if (o == null) {
            return fail(-1);
        }
        o.addProperty("enableReminding", Integer.parseInt(req.param("enableReminding")));
        o.addProperty("amountReminding", Double.parseDouble(req.param("amountReminding")));
        return ok();
    }

    // ---- purchases ----

    /** One category per budget of the owner's warehouse, each with its purchases. */
    private static Object purchases(Backend b, Backend.Req req) {
        String warehouseId = str(warehouse(b, req), "id");
        JsonArray categories = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonObject budget : b.all("materialBudget", "warehouseId", warehouseId)) {
            JsonObject c = new JsonObject();
            c.add("materialType", budget.get("materialType"));
            c.add("categoryName", budget.get("materialName"));
            c.addProperty("materialBudgetAmount", num(budget, "amount"));
            c.addProperty("materialBudgetAmountReminding", num(budget, "amountReminding"));
            c.addProperty("totalPerchaseAmount", purchased(b, str(budget, "id")));
            JsonArray list = views(b, b.all("materialPerchase", "materialBudgetId", str(budget, "id")), true);
            c.add("materialPerchaseList", list);
            all.addAll(list);
            categories.add(c);
        }
        JsonObject d = new JsonObject();
        d.addProperty("warehouseId", warehouseId);
        d.add("categoryList", categories);
        d.add("materialPerchaseList", all);
        return ok("data", d);
    }

    private static Object addPurchase(Backend b, Backend.Req req) {
        String budgetId = str(req.body, "materialBudgetId");
        JsonObject budget = b.byId("materialBudget", budgetId);
        if (budget == null) {
            return fail(-1);
        }
        for (JsonObject p : b.all("materialPerchase", "materialBudgetId", budgetId)) {
            if (String.valueOf(str(req.body, "materialName")).equals(str(p, "materialName"))) {
                return fail(EXISTS);
            }
        }
        double amount = num(req.body, "totalPerchaseAmount");
        if (purchased(b, budgetId) + amount > num(budget, "amount")) {
            return fail(OVER_BUDGET);
        }
        JsonObject p = b.save("materialPerchase", req.body);
        record(b, p, amount, (long) num(p, "createTime"), str(p, "note"));
        return ok();
    }

    /** Stores one purchase record of the purchase. */
    private static void record(Backend b, JsonObject purchase, double amount, long time, String note) {
        JsonObject h = new JsonObject();
        for (String k : new String[]{"projectId", "warehouseId", "materialName", "materialType", "unitType", "materialUnit"}) {
            h.add(k, purchase.get(k));
        }
        h.addProperty("materialPerchaseId", str(purchase, "id"));
        h.addProperty("amount", amount);
        h.addProperty("perchaseTime", time);
        h.addProperty("note", note);
        b.save("materialPerchaseHistory", h);
    }

    // ---- trace ----

    private static JsonObject item(Backend b, String warehouseId, String name) {
        for (JsonObject i : b.all("warehouseItem", "warehouseId", warehouseId)) {
            if (String.valueOf(name).equals(str(i, "materialName"))) {
                return i;
            }
        }
        return null;
    }

    /** The transactions of the material from the warehouse (to the other one when given), not cancelled. */
    private static List<JsonObject> txs(Backend b, String from, String to, String name, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : b.all("materialTransaction", "ownerWarehouseId", from)) {
            if (String.valueOf(name).equals(str(t, "materialName")) && type.equals(str(t, "type"))
                    && !"CANCEL".equals(str(t, "status")) && (to == null || to.equals(str(t, "toWarehouseId")))) {
                out.add(t);
            }
        }
        return out;
    }

    /** The sends of the material out of the warehouse that their receivers confirmed. */
    private static List<JsonObject> sends(Backend b, String from, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : txs(b, from, null, name, "SEND")) {
            if ("FINISH".equals(str(t, "status"))) {
                out.add(t);
            }
        }
        return out;
    }

    private static double sum(Backend b, String from, String to, String name, String type) {
        double s = 0;
        for (JsonObject t : "SEND".equals(type) ? sends(b, from, name) : txs(b, from, null, name, type)) {
            if (to == null || to.equals(str(t, "toWarehouseId"))) {
                s += num(t, "amount");
            }
        }
        return s;
    }

    /** What the holder keeps of the material it got from the warehouse: received less returned, used and wasted. */
    private static double held(Backend b, String from, String holder, String name) {
        return sum(b, from, holder, name, "SEND") - sum(b, holder, from, name, "SEND")
                - sum(b, holder, null, name, "USE") - sum(b, holder, null, name, "WASTE");
    }

    private static boolean contains(JsonArray infos, String warehouseId) {
        for (JsonElement e : infos) {
            if (warehouseId == null || warehouseId.equals(str(e.getAsJsonObject(), "warehouseId"))) {
                return true;
            }
        }
        return false;
    }

    /** The user type of the warehouse's owner in its project (a user's role, or a company's type). */
    private static JsonElement ownerType(Backend b, String warehouseId) {
        JsonObject w = b.byId("warehouse", warehouseId);
        for (JsonObject r : b.all("userProjectRole", "userId", str(w, "userId"))) {
            if (String.valueOf(str(w, "projectId")).equals(str(r, "projectId"))) {
                return r.get("userType");
            }
        }
        JsonObject org = b.byId("organization", str(w, "userId"));
        return org == null ? null : org.get("type");
    }

    /** The holder's transactions of the material, grouped by day, newest first. */
    private static Object traceByDay(Backend b, String holder, String name) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : b.table("materialTransaction")) {
            if (String.valueOf(name).equals(str(t, "materialName")) && !"CANCEL".equals(str(t, "status"))
                    && (holder.equals(str(t, "ownerWarehouseId")) || holder.equals(str(t, "toWarehouseId")))) {
                mine.add(t);
            }
        }
        mine.sort((x, y) -> Double.compare(num(y, "transactionTime"), num(x, "transactionTime")));
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject t : mine) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis((long) num(t, "transactionTime"));
            String key = c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR);
            JsonObject day = days.get(key);
            if (day == null) {
                day = new JsonObject();
                day.addProperty("year", c.get(Calendar.YEAR));
                day.addProperty("month", c.get(Calendar.MONTH) + 1);
                day.addProperty("day", c.get(Calendar.DAY_OF_MONTH));
                day.addProperty("warehouseId", holder);
                day.add("traceList", new JsonArray());
                days.put(key, day);
            }
            boolean in = holder.equals(str(t, "toWarehouseId"));
            String other = str(t, in ? "ownerUserName" : "toUserName");
            String label = LABELS.get(str(t, "type"));
            JsonObject trace = new JsonObject();
            trace.addProperty("amount", num(t, "amount"));
            trace.addProperty("name", other == null || !"SEND".equals(str(t, "type")) ? label : other + (in ? "发放" : "退回"));
            day.getAsJsonArray("traceList").add(trace);
        }
        return data("materialTraceInfoList", array(new ArrayList<>(days.values())));
    }

    /**
     * Uses (searchType 0 or 1) or disposals (2) of the material in the warehouse and in those it
     * sent it to; searchType 1 keeps the uses under the body's usage1/usage2 ("" = none given).
     */
    private static Object useTrace(Backend b, Backend.Req req) {
        String w = req.param("warehouseId");
        String name = str(req.body, "materialName");
        Set<String> scope = new LinkedHashSet<>();
        scope.add(w);
        for (JsonObject t : sends(b, w, name)) {
            scope.add(str(t, "toWarehouseId"));
        }
        boolean byUsage = "1".equals(req.param("searchType"));
        JsonArray list = new JsonArray();
        for (String holder : scope) {
            for (JsonObject t : txs(b, holder, null, name, "2".equals(req.param("searchType")) ? "WASTE" : "USE")) {
                if (byUsage && !(usage(req.body, t, "usage1") && usage(req.body, t, "usage2"))) {
                    continue;
                }
                StringBuilder usage = new StringBuilder();
                for (String k : new String[]{"usage1", "usage2", "usage3"}) {
                    if (str(t, k) != null && !str(t, k).isEmpty()) {
                        usage.append(usage.length() > 0 ? "-" : "").append(str(t, k));
                    }
                }
                JsonObject info = new JsonObject();
                info.add("name", t.get("ownerUserName"));
                info.addProperty("usage", usage.length() > 0 ? usage.toString() : LABELS.get(str(t, "type")));
                info.addProperty("amount", num(t, "amount"));
                info.addProperty("warehouseId", holder);
                list.add(info);
            }
        }
        double noReceive = 0;
        double noConfirm = 0;
        double turnback = 0;
        for (JsonObject t : b.all("materialTransaction", "materialName", name)) {
            if ("SEND".equals(str(t, "type")) && "NEW".equals(str(t, "status"))) {
                noReceive += w.equals(str(t, "ownerWarehouseId")) ? num(t, "amount") : 0;
                noConfirm += w.equals(str(t, "toWarehouseId")) ? num(t, "amount") : 0;
            } else if ("SEND".equals(str(t, "type")) && "FINISH".equals(str(t, "status")) && w.equals(str(t, "toWarehouseId"))) {
                turnback += num(t, "amount");
            }
        }
        JsonObject d = new JsonObject();
        d.add("materialTraceInfoList", list);
        d.addProperty("totalNoReceive", noReceive);
        d.addProperty("totalNoConfirm", noConfirm);
        d.addProperty("totalTurnback", turnback);
        return ok("data", d);
    }

    /** Whether the transaction's usage field matches the filter's (absent = any, "" = none). */
    private static boolean usage(JsonObject filter, JsonObject t, String key) {
        String want = str(filter, key);
        String have = str(t, key);
        return want == null || want.equals(have == null ? "" : have);
    }
}
