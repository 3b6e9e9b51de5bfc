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
 * The supplier paths of the backend stand-in: orders (materialOrder), delivery notes
 * (supplierDelivery) and the construction companies a supplier serves (constructionSupplierCompany
 * links {supplierCompanyId, constructionCompanyId}). Orders and notes are deleted softly (delFlag 1); a
 * supplier finds and deletes only the orders of its own company (orgId, the user's companyInfoId).
 */
final class Supply {

    private Supply() {
    }

    static void register(final Backend b) {
        b.route("s/materialOrder", req -> {
            // order lines get ids of their own: delivery notes refer to them
            JsonElement items = req.body.get("itemList");
            if (items != null && items.isJsonArray()) {
                for (JsonElement item : items.getAsJsonArray()) {
                    if (str(item.getAsJsonObject(), "id") == null) {
                        item.getAsJsonObject().addProperty("id", b.newId());
                    }
                }
            }
            return ok("materialOrder", b.save("materialOrder", created(req.body)));
        });
        b.route("s/materialOrder/search", req -> {
            req.body.addProperty("orgId", String.valueOf(str(req.user, "companyInfoId")));
            return ok("materialOrderList", array(b.search("materialOrder", req.body, req.params)));
        });
        b.route("s/materialOrder/del", req -> String.valueOf(str(b.byId("materialOrder", req.param("id")), "orgId"))
                .equals(str(req.user, "companyInfoId")) ? softDelete(b, "materialOrder", req.param("id")) : fail(-1));
        b.route("s/supplierDelivery/del", req -> softDelete(b, "supplierDelivery", req.param("id")));
        b.route("s/supplierDelivery", req -> {
            String status = str(req.body, "status");
            if ("RECEIVED".equals(status) || "FAILED".equals(status)) {
                req.body.addProperty("receivedTime", System.currentTimeMillis());
            }
            return ok("supplierDelivery", b.save("supplierDelivery", created(req.body)));
        });
        b.route("s/supplierDelivery/search", req -> {
            // a scanned note comes by its code: the note's id or its delivery number
            String code = str(req.body, "code");
            if (code == null) {
                return ok("supplierDeliveryList", array(b.search("supplierDelivery", req.body, req.params)));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : b.table("supplierDelivery")) {
                if (code.equals(str(o, "id")) || code.equals(str(o, "deliveryCode"))) {
                    out.add(o);
                }
            }
            return ok("supplierDeliveryList", array(out));
        });
        b.route("s/constructionSupplierCompany/searchBySupplier", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject link : b.all("constructionSupplierCompany", "supplierCompanyId", req.param("supplierCompanyId"))) {
                JsonObject o = link.deepCopy();
                o.add("constructionCompany", b.byId("organization", str(link, "constructionCompanyId")));
                out.add(o);
            }
            return ok("constructionSupplierCompanyList", array(out));
        });
    }

    /** A new record's createTime is the server's, not the bean's default 0. */
    private static JsonObject created(JsonObject body) {
        if (str(body, "id") == null) {
            body.remove("createTime");
        }
        return body;
    }

    private static JsonObject softDelete(Backend b, String entity, String id) {
        JsonObject o = b.byId(entity, id);
        if (o == null) {
            return fail(-1);
        }
        o.addProperty("delFlag", 1);
        o.addProperty("updateTime", System.currentTimeMillis());
        return ok();
    }
}
