package com.pelretor.lwb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import static com.pelretor.lwb.server.Backend.array;
import static com.pelretor.lwb.server.Backend.fail;
import static com.pelretor.lwb.server.Backend.ok;
import static com.pelretor.lwb.server.Backend.str;

/**
 * The wallet paths of the backend stand-in: one-card balances, payment and recharge records, shops
 * and orders. A balance is the accountVolume of the user's userProjectRole in the project.
 * <p>
 * Payment is billing: an order is created UNPAID, and nothing here marks it PAID (WeChat and Alipay
 * never answer paid; the channel's notice is not stood in for). finishOrderInfo books only a PAID
 * order: a recharge raises the balance and writes a userPayRecharge, a payment writes a userPayRecord.
 */
final class Wallet {

    private Wallet() {
    }

    static void register(final Backend b) {
        b.route("s/userPayRecord/searchByMonth", req -> byMonth(b, req));
        b.route("s/userPayRecharge/searchByYear", req -> {
            JsonObject filter = new JsonObject();
            filter.addProperty("year", Integer.parseInt(req.param("year")));
            JsonObject role = role(b, req.param("userId"), req.param("projectId"));
            if (role == null) {
                return fail(-1);
            }
            JsonObject r = ok("userPayRechargeList", array(b.search("userPayRecharge", filter, req.params)));
            r.add("accountUpdateTime", role.get("accountUpdateTime"));
            return r;
        });
        b.route("s/shop/search", req -> ok("shopInfoList", array(b.search("shop", req.body, req.params))));
        b.route("s/shop/searchByDeviceCode", req -> {
            JsonObject shop = b.first("shop", "deviceCode", req.param("deviceCode"));
            return shop == null ? fail(-1) : ok("shopInfo", shop);
        });
        Backend.Handler roles = req -> ok("userProjectRoleList", array(Work.roleViews(b, b.search("userProjectRole", req.body, req.params))));
        b.route("s/userProjectRole/searchByProject", roles);
        b.route("s/order/autoPayForAppByOneCard", req -> order(b, req));
        b.route("s/order/finishOrderInfo", req -> finish(b, req.param("orderId")));
        b.route("s/consumeData/searchStaticInfo", req -> {
            // staticType 3: the year's payments summed by month, arg = month (every month 1..12, 0 where none)
            Map<Integer, Double> months = new TreeMap<>();
            for (int m = 1; m <= 12; m++) {
                months.put(m, 0.0);
            }
            for (JsonObject rec : b.search("userPayRecord", new JsonObject(), req.params)) {
                Calendar c = at(rec.get("time").getAsLong());
                if (String.valueOf(c.get(Calendar.YEAR)).equals(req.param("year"))) {
                    months.merge(c.get(Calendar.MONTH) + 1, rec.get("amount").getAsDouble(), Double::sum);
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Double> m : months.entrySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("arg", String.valueOf(m.getKey()));
                d.addProperty("value", m.getValue());
                list.add(d);
            }
            return ok("dataStaticsInfoList", list);
        });
    }

    private static Calendar at(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    private static JsonObject role(Backend b, String userId, String projectId) {
        for (JsonObject r : b.all("userProjectRole", "userId", userId)) {
            if (r.has("projectId") && str(r, "projectId").equals(projectId)) {
                return r;
            }
        }
        return null;
    }

    /** The month's payments of the user in the project, with the balance and the total ever paid. */
    private static JsonObject byMonth(Backend b, Backend.Req req) {
        JsonObject role = role(b, req.param("userId"), req.param("projectId"));
        if (role == null) {
            return fail(-1);
        }
        JsonArray month = new JsonArray();
        double total = 0;
        for (JsonObject rec : b.search("userPayRecord", new JsonObject(), req.params)) {
            Calendar c = at(rec.get("time").getAsLong());
            total += rec.get("amount").getAsDouble();
            if (String.valueOf(c.get(Calendar.YEAR)).equals(req.param("year"))
                    && String.valueOf(c.get(Calendar.MONTH) + 1).equals(req.param("month"))) {
                month.add(rec);
            }
        }
        JsonObject r = ok("userPayRecordList", month);
        r.addProperty("totalPayVolume", total);
        for (String k : new String[]{"accountVolume", "accountUpdateTime", "freeCanteenPayCnt"}) {
            if (role.has(k)) {
                r.add(k, role.get(k));
            }
        }
        return r;
    }

    /** Creates an UNPAID order: a payment to the shop of deviceCode, or a recharge of userId's card. */
    private static JsonObject order(Backend b, Backend.Req req) {
        JsonObject o = req.body.deepCopy();
        double cost = o.has("totalCost") ? o.get("totalCost").getAsDouble() : 0;
        String projectId = req.param("projectId");
        boolean consume = "ONE_CARD_CONSUME".equals(str(o, "type"));
        JsonObject shop = b.first("shop", "deviceCode", req.param("deviceCode"));
        String userId = consume ? str(req.user, "id") : req.param("userId");
        if (cost <= 0 || (consume ? shop == null : role(b, userId, projectId) == null)) {
            return fail(-1);
        }
        o.remove("id");
        o.addProperty("projectId", projectId);
        o.addProperty("userId", userId);
        o.addProperty("payUserId", str(req.user, "id"));
        if (consume) {
            o.addProperty("shopId", str(shop, "id"));
            o.addProperty("shopName", str(shop, "name"));
            o.addProperty("sn", req.param("sn"));
        }
        o.addProperty("status", "UNPAID");
        o = b.save("order", o);
        o.addProperty("orderCode", "LWB" + str(o, "id"));
        JsonObject r = ok("orderInfo", o);
        r.addProperty("orderInfoString", String.format("out_trade_no=%s&total_amount=%.2f&subject=%s",
                str(o, "orderCode"), cost, consume ? "一卡通消费" : "一卡通充值"));
        JsonObject wx = new JsonObject();
        wx.addProperty("prepay_id", "wx" + str(o, "orderCode"));
        wx.addProperty("nonce_str", b.newId());
        r.add("response", wx);
        r.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return r;
    }

    /** Books a PAID order once; an unpaid or unknown one changes nothing. */
    private static JsonObject finish(Backend b, String orderId) {
        JsonObject o = b.byId("order", orderId);
        if (o == null || !"PAID".equals(str(o, "status"))) {
            return fail(-1);
        }
        o.addProperty("status", "FINISHED");
        long now = System.currentTimeMillis();
        double cost = o.get("totalCost").getAsDouble();
        String method = "WEIXINPAY".equals(str(o, "payType")) ? "微信支付" : "支付宝支付";
        JsonObject rec = new JsonObject();
        rec.addProperty("projectId", str(o, "projectId"));
        rec.addProperty("userId", str(o, "userId"));
        rec.addProperty("amount", cost);
        rec.addProperty("orderCode", str(o, "orderCode"));
        rec.addProperty("time", now);
        if ("ONE_CARD_CONSUME".equals(str(o, "type"))) {
            rec.addProperty("shopId", str(o, "shopId"));
            rec.addProperty("shopName", str(o, "shopName"));
            rec.add("method", o.get("payType"));
            b.save("userPayRecord", rec);
            return ok();
        }
        JsonObject role = role(b, str(o, "userId"), str(o, "projectId"));
        double volume = role.has("accountVolume") ? role.get("accountVolume").getAsDouble() : 0;
        role.addProperty("accountVolume", volume + cost);
        role.addProperty("accountUpdateTime", now);
        JsonObject user = b.byId("user", str(o, "userId"));
        rec.addProperty("userName", str(role, "userName"));
        rec.addProperty("headUrl", str(user, "headUrl"));
        rec.addProperty("rechargeUserId", str(o, "payUserId"));
        rec.addProperty("isLeaderPay", str(o, "payUserId").equals(str(o, "userId")) ? 0 : 1);
        rec.addProperty("methodName", method);
        rec.addProperty("year", at(now).get(Calendar.YEAR));
        b.save("userPayRecharge", rec);
        return ok();
    }
}
