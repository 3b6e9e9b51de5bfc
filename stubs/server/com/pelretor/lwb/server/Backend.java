package com.pelretor.lwb.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend, which cannot be had: a small HTTP server on the loopback
 * interface that answers the app's {@code /gwn/...} paths from an in-memory store loaded from
 * {@code stubs/server/seed.json}. Each instance starts from a fresh copy of the seed.
 * <p>
 * Routing uses the path from {@code /gwn/} on; host and service prefix are ignored. Parameters come
 * from the query string (also on POST), the body may be JSON, empty or absent. Paths under
 * {@code /gwn/s/} need a token issued by this server. Paths without a handler of their own fall to
 * the generic entity handling: {@code <entity>[/save|create|add]}, {@code <entity>/update},
 * {@code <entity>/del|delete}, {@code <entity>/get|getById} and {@code <entity>/search}.
 * Replies are Gson trees whose keys are the Java field names of the app's beans.
 */
public class Backend {

    /** One path's answer: a JsonElement (sent as JSON), a {@link Blob}, or null (an empty body). */
    public interface Handler {
        Object handle(Req req);
    }

    /** Bytes sent as they are, with their content type. */
    public static class Blob {
        final byte[] bytes;
        final String type;

        Blob(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** One request: its path after {@code /gwn/}, query parameters, body and (when secured) user. */
    public static class Req {
        public final String path;
        public final Map<String, String> params;
        public final byte[] raw;
        public final String contentType;
        /** http://host:port as the client addressed this server. */
        public final String base;
        /** The JSON object body, or an empty object. */
        public JsonObject body = new JsonObject();
        /** The token's user on {@code /gwn/s/} paths. */
        public JsonObject user;

        Req(String path, Map<String, String> params, byte[] raw, String contentType, String base) {
            this.path = path;
            this.params = params;
            this.raw = raw;
            this.contentType = contentType;
            this.base = base;
            try {
                JsonElement e = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    body = e.getAsJsonObject();
                }
            } catch (RuntimeException notJson) {
                // empty, "" or a multipart body
            }
        }

        public String param(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    private static class NotFound extends RuntimeException {
    }

    public static final Gson GSON = new Gson();

    private final HttpServer mServer;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<String, List<JsonObject>> mTables = new HashMap<>();
    private final Map<String, String> mPasswords = new HashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, Blob> mFiles = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private long mSeq = 10000;

    private Backend(int port) throws IOException {
        loadSeed();
        Accounts.register(this);
        Home.register(this);
        Company.register(this);
        Work.register(this);
        Attendance.register(this);
        Wallet.register(this);
        Materials.register(this);
        Supply.register(this);
        Monitor.register(this);
        Chat.register(this);
        Warehouse.register(this);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /** Starts a server with a fresh store on the loopback port given (0 = a free one). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    /** The value for the {@code lwb.server} setting, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Runs the server on its own; the port comes from the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + b.url() + " (set -Dlwb.server=" + b.url() + ")");
    }

    /** The last SMS code this server made for the phone (there is no SMS), or null. */
    public synchronized String lastCode(String phone) {
        return mCodes.get(phone);
    }

    /** Registers the handler of one path, written from after {@code /gwn/} (e.g. "s/user/token"). */
    public void route(String path, Handler handler) {
        mRoutes.put(path, handler);
    }

    // ---- store ----

    private void loadSeed() throws IOException {
        String text = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            for (JsonElement o : e.getValue().getAsJsonArray()) {
                table(e.getKey()).add(o.getAsJsonObject());
            }
        }
        for (JsonObject u : table("user")) {
            mPasswords.put(str(u, "id"), str(u.remove("password")));
        }
    }

    /** The records of one entity (created empty on first use). */
    public synchronized List<JsonObject> table(String entity) {
        List<JsonObject> t = mTables.get(entity);
        if (t == null) {
            t = new ArrayList<>();
            mTables.put(entity, t);
        }
        return t;
    }

    public synchronized JsonObject byId(String entity, String id) {
        return first(entity, "id", id);
    }

    /** The first record whose field equals the value (compared as text), or null. */
    public synchronized JsonObject first(String entity, String field, String value) {
        for (JsonObject o : table(entity)) {
            if (value != null && value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** All records whose field equals the value (compared as text). */
    public synchronized List<JsonObject> all(String entity, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(entity)) {
            if (value != null && value.equals(str(o, field))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Stores the object: merged into the record with its id if there is one, else as a new record. */
    public synchronized JsonObject save(String entity, JsonObject obj) {
        long now = System.currentTimeMillis();
        JsonObject o = byId(entity, str(obj, "id"));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("id", newId());
            o.addProperty("createTime", now);
            table(entity).add(o);
        }
        JsonElement created = o.get("createTime");
        merge(o, obj);
        if ("0".equals(str(o, "createTime")) && created != null) {
            // a new bean's createTime 0 does not replace the stamp
            o.add("createTime", created);
        }
        o.addProperty("updateTime", now);
        return o;
    }

    /** Copies every field of src except id into dst. */
    public static void merge(JsonObject dst, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            if (!e.getKey().equals("id")) {
                dst.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    public synchronized String newId() {
        return String.valueOf(++mSeq);
    }

    /**
     * Records matching the body filter (equality; "?x" contains, "?A|B" one of, "?" anything; empty
     * values do not filter) and the query's id parameters ({@code id}, {@code *Id}), within
     * beginTime..endTime on the sort field (or createTime), containing keywords, sorted by
     * {@code sort=field[-]} and paged by from/howmany.
     */
    public synchronized List<JsonObject> search(String entity, JsonObject filter, Map<String, String> params) {
        String sort = params.get("sort");
        final String key = sort == null ? "createTime" : sort.replace("-", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(entity)) {
            if (matches(o, filter) && matchesParams(o, params, key)) {
                out.add(o);
            }
        }
        if (sort != null) {
            final int dir = sort.endsWith("-") ? -1 : 1;
            Collections.sort(out, (a, b) -> dir * compare(a.get(key), b.get(key)));
        }
        int from = params.containsKey("from") ? Integer.parseInt(params.get("from")) : 0;
        int to = params.containsKey("howmany") ? from + Integer.parseInt(params.get("howmany")) : out.size();
        return new ArrayList<>(out.subList(Math.min(from, out.size()), Math.min(to, out.size())));
    }

    private static boolean matches(JsonObject o, JsonObject filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            JsonElement want = e.getValue();
            JsonElement have = o.get(e.getKey());
            if (want.isJsonArray()) {
                if (!containsAny(want.getAsJsonArray(), have)) {
                    return false;
                }
            } else if (want.isJsonPrimitive() && want.getAsJsonPrimitive().isString()) {
                String w = want.getAsString();
                String h = str(have);
                if (w.startsWith("?")) {
                    w = w.substring(1);
                    if (w.contains("|") ? !Arrays.asList(w.split("\\|")).contains(h)
                            : !w.isEmpty() && (h == null || !h.contains(w))) {
                        return false;
                    }
                } else if (!w.isEmpty() && !w.equals(h)) {
                    return false;
                }
            } else if (want.isJsonPrimitive()) {
                // a missing number or flag reads as the bean's default (0 / false)
                JsonPrimitive h = have != null && have.isJsonPrimitive() ? have.getAsJsonPrimitive()
                        : want.getAsJsonPrimitive().isBoolean() ? new JsonPrimitive(false) : new JsonPrimitive(0);
                if (!want.equals(h)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean containsAny(JsonArray want, JsonElement have) {
        if (want.size() == 0) {
            return true;
        }
        JsonArray h = have != null && have.isJsonArray() ? have.getAsJsonArray() : new JsonArray();
        if (have != null && !have.isJsonArray()) {
            h.add(have);
        }
        for (JsonElement w : want) {
            if (h.contains(w)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesParams(JsonObject o, Map<String, String> params, String timeField) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            String k = p.getKey();
            String v = p.getValue();
            if (!v.isEmpty() && (k.equals("beginTime") ? compare(o.get(timeField), new JsonPrimitive(Long.parseLong(v))) < 0
                    : k.equals("endTime") ? compare(o.get(timeField), new JsonPrimitive(Long.parseLong(v))) > 0
                    : k.startsWith("keyword") ? !o.toString().contains(v)
                    : (k.equals("id") || k.endsWith("Id")) && !v.equals(str(o, k)))) {
                return false;
            }
        }
        return true;
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null || a.isJsonNull() || b.isJsonNull()) {
            return a == null || a.isJsonNull() ? (b == null || b.isJsonNull() ? 0 : -1) : 1;
        }
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.toString().compareTo(b.toString());
    }

    // ---- replies ----

    public static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        return r;
    }

    /** A success envelope holding one value under the key (a bean field of HttpResult or the like). */
    public static JsonObject ok(String key, Object value) {
        JsonObject r = ok();
        r.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return r;
    }

    public static JsonObject fail(int code) {
        JsonObject r = ok();
        r.addProperty("code", code);
        return r;
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** A field as text (null when absent or not a plain value). */
    public static String str(JsonObject o, String field) {
        return o == null ? null : str(o.get(field));
    }

    public static String str(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    // ---- accounts kept by the server ----

    /** A new token for the user; secured paths accept it from then on. */
    public synchronized String issueToken(String userId) {
        String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        mTokens.put(token, userId);
        return token;
    }

    public synchronized String password(String userId) {
        return mPasswords.get(userId);
    }

    public synchronized void setPassword(String userId, String password) {
        mPasswords.put(userId, password);
    }

    /** Makes and keeps a new six-digit SMS code for the phone. */
    public synchronized String newCode(String phone) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(phone, code);
        return code;
    }

    /** Keeps the bytes, served under {@code /gwn/file/<id>}. */
    public synchronized void putFile(String id, byte[] bytes, String type) {
        mFiles.put(id, new Blob(bytes, type != null ? type : "application/octet-stream"));
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().getRawPath();
        int at = uri.indexOf("/gwn/");
        int status = 200;
        Object out;
        try {
            if (at < 0) {
                throw new NotFound();
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Req req = new Req(decode(uri.substring(at + 5)), query(ex.getRequestURI().getRawQuery()),
                    readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"),
                    "http://" + (host != null ? host : url().substring(7)));
            out = dispatch(req);
        } catch (NotFound e) {
            status = 404;
            out = fail(-404);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = fail(-500);
        }
        byte[] bytes = out == null ? new byte[0]
                : out instanceof Blob ? ((Blob) out).bytes : GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof Blob ? ((Blob) out).type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private synchronized Object dispatch(Req req) {
        String path = req.path;
        if (path.startsWith("file/")) {
            Blob b = mFiles.get(path.substring(5));
            if (b == null) {
                throw new NotFound();
            }
            return b;
        }
        if (path.startsWith("s/")) {
            req.user = byId("user", mTokens.get(String.valueOf(req.param("token"))));
            if (req.user == null) {
                return fail(-99);
            }
        }
        Handler h = mRoutes.get(path);
        return h != null ? h.handle(req) : generic(path.startsWith("s/") ? path.substring(2) : path, req);
    }

    /** The generic entity handling; the reply key is the entity name, with "List" for searches. */
    private Object generic(String path, Req req) {
        String[] seg = path.split("/", 2);
        String entity = seg[0];
        String action = seg.length > 1 ? seg[1] : "";
        String id = req.param("id") != null ? req.param("id") : str(req.body, "id");
        JsonObject o;
        switch (action) {
            case "":
            case "save":
            case "create":
            case "add":
                return ok(entity, save(entity, req.body));
            case "update":
                if (byId(entity, id) == null) {
                    return fail(-1);
                }
                req.body.addProperty("id", id);
                return ok(entity, save(entity, req.body));
            case "del":
            case "delete":
                return table(entity).remove(byId(entity, id)) ? ok() : fail(-1);
            case "get":
            case "getById":
                o = byId(entity, id);
                return o == null ? fail(-1) : ok(entity, o);
            case "search":
                return ok(entity + "List", array(search(entity, req.body, req.params)));
            default:
                throw new NotFound();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (!kv.isEmpty()) {
                    m.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
                }
            }
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
