package com.pelretor.lwb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.pelretor.lwb.server.Backend.fail;
import static com.pelretor.lwb.server.Backend.ok;
import static com.pelretor.lwb.server.Backend.str;

/**
 * The site-monitoring paths of the backend stand-in. Devices are stand-ins too: a device record
 * holds its current value (a spray's is 1 open, 0 closed) and its spraySetting; readings are
 * "deviceData" records {projectId, deviceId, type, time, value} put in the store by the seed or by
 * whoever plays the device. Statistics group the readings by hour of a day (staticType 1), day of
 * a month (2) or month of a year (3): meters (WATER, ELECTRICITY) add up, other kinds average.
 * A project's monitor tiles carry the reading their screens show.
 */
final class Monitor {

    /** The device type each monitor tile's screen reads; tiles without one (sprays, cameras) show no reading. */
    private static final Map<String, String> TILE_DEVICES = new HashMap<>();

    static {
        TILE_DEVICES.put("PM25", "PM2_5");
        TILE_DEVICES.put("Dust", "PM10");
        TILE_DEVICES.put("Noise", "NOISE");
        TILE_DEVICES.put("Wind", "WIND");
        TILE_DEVICES.put("Water", "WATER");
        TILE_DEVICES.put("Electric", "ELECTRICITY");
    }

    private Monitor() {
    }

    static void register(final Backend b) {
        b.route("s/deviceData/searchStaticInfo", req -> statics(b, req));
        b.route("project/getById", req -> {
            JsonObject project = b.byId("project", req.param("id"));
            if (project == null) {
                return fail(-1);
            }
            JsonObject r = project.deepCopy();
            for (JsonElement tile : r.has("monitorFuncList") ? r.getAsJsonArray("monitorFuncList") : new JsonArray()) {
                String value = reading(b, str(project, "id"), TILE_DEVICES.get(str(tile.getAsJsonObject(), "type")));
                if (value != null) {
                    tile.getAsJsonObject().addProperty("currentValue", value);
                }
            }
            return ok("project", r);
        });
        b.route("s/deviceSpray/doCmd", req -> {
            List<JsonObject> sprays = sprays(b, req.param("projectId"), req.param("deviceId"));
            if (sprays.isEmpty() || req.param("value") == null) {
                return fail(-1);
            }
            for (JsonObject d : sprays) {
                d.addProperty("currentValue", Integer.parseInt(req.param("value")));
            }
            return ok();
        });
        b.route("s/deviceSpray/saveSettings", req -> {
            List<JsonObject> sprays = sprays(b, req.param("projectId"), null);
            if (sprays.isEmpty()) {
                return fail(-1);
            }
            for (JsonObject d : sprays) {
                d.add("spraySetting", req.body.deepCopy());
            }
            return ok();
        });
    }

    /**
     * A tile's reading as its screen shows it, rounded to one decimal: the meters' (WATER,
     * ELECTRICITY) current values added up, else the first device's; led by a space, as the tile
     * writes it right after its name. Null without a device.
     */
    private static String reading(Backend b, String projectId, String type) {
        Double value = null;
        for (JsonObject d : b.all("device", "projectId", projectId)) {
            if (d.has("currentValue") && type != null && type.equals(str(d, "type")) && (value == null || meter(type))) {
                value = (value == null ? 0 : value) + d.get("currentValue").getAsDouble();
            }
        }
        return value == null ? null : " " + Math.round(value * 10) / 10.0;
    }

    private static boolean meter(String type) {
        return "WATER".equals(type) || "ELECTRICITY".equals(type);
    }

    /** The project's sprays, or the one with the id. */
    private static List<JsonObject> sprays(Backend b, String projectId, String deviceId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : b.all("device", "projectId", projectId)) {
            if ("SPRAY".equals(str(d, "type")) && (deviceId == null || deviceId.equals(str(d, "id")))) {
                out.add(d);
            }
        }
        return out;
    }

    private static JsonObject statics(Backend b, Backend.Req req) {
        String type = req.param("type");
        String deviceId = req.param("deviceId");
        int staticType = Integer.parseInt(req.param("staticType"));
        int year = Integer.parseInt(req.param("year"));
        int month = Integer.parseInt(req.param("month"));
        int day = Integer.parseInt(req.param("day"));
        boolean meter = meter(type);
        Map<Integer, List<Double>> buckets = new TreeMap<>();
        double monthTotal = 0;
        double projectTotal = 0;
        Calendar c = Calendar.getInstance();
        for (JsonObject r : b.all("deviceData", "projectId", req.param("projectId"))) {
            if (!type.equals(str(r, "type")) || deviceId != null && !deviceId.equals(str(r, "deviceId"))) {
                continue;
            }
            double value = r.get("value").getAsDouble();
            c.setTimeInMillis(r.get("time").getAsLong());
            boolean inYear = c.get(Calendar.YEAR) == year;
            boolean inMonth = inYear && c.get(Calendar.MONTH) + 1 == month;
            projectTotal += value;
            monthTotal += inMonth ? value : 0;
            Integer arg = staticType == 3 ? (inYear ? c.get(Calendar.MONTH) + 1 : null)
                    : staticType == 2 ? (inMonth ? c.get(Calendar.DAY_OF_MONTH) : null)
                    : inMonth && c.get(Calendar.DAY_OF_MONTH) == day ? c.get(Calendar.HOUR_OF_DAY) : null;
            if (arg != null) {
                if (!buckets.containsKey(arg)) {
                    buckets.put(arg, new ArrayList<Double>());
                }
                buckets.get(arg).add(value);
            }
        }
        Map<Integer, Double> values = new TreeMap<>();
        for (Map.Entry<Integer, List<Double>> e : buckets.entrySet()) {
            double sum = 0;
            for (double v : e.getValue()) {
                sum += v;
            }
            values.put(e.getKey(), meter ? sum : sum / e.getValue().size());
        }
        double max = values.isEmpty() ? 0 : Collections.max(values.values());
        double min = values.isEmpty() ? 0 : Collections.min(values.values());
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Double> e : values.entrySet()) {
            JsonObject info = new JsonObject();
            info.addProperty("arg", String.valueOf(e.getKey()));
            info.addProperty("value", Math.round(e.getValue() * 10) / 10.0);
            info.addProperty("isMax", e.getValue() == max);
            info.addProperty("isMin", e.getValue() == min);
            list.add(info);
        }
        double reading = 0;
        for (JsonObject d : b.all("device", "projectId", req.param("projectId"))) {
            if (type.equals(str(d, "type")) && (deviceId == null || deviceId.equals(str(d, "id"))) && d.has("currentValue")) {
                reading += d.get("currentValue").getAsDouble();
            }
        }
        JsonObject r = ok("dataStaticsInfoList", list);
        r.addProperty("staticsMonthValue", monthTotal);
        r.addProperty("staticsProjectValue", projectTotal);
        r.addProperty("staticsProjectReading", reading);
        return r;
    }
}
