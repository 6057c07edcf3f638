// Stand-in for the backend's database: in-memory tables, sessions, SMS codes and the seed data.
package jobserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * All data of one server. Rows are JsonObjects keyed by id in named tables; every caller holds the
 * store's lock. Ids come from one counter, so a personal user and an HR user never share an id
 * (the chat relay addresses both by id).
 */
public class Store {

    /** A login token of one account (type "1" personal, "2" HR). */
    public static class Session {
        String token, id, type, next;
        long issued;
        boolean replaced;
    }

    /** Dictionary ids meaning "no limit": as a filter they match everything. */
    static final Set<String> ANY = ConcurrentHashMap.newKeySet();

    public static final long DEFAULT_TTL = 2 * 3600 * 1000L;
    long tokenTtl = DEFAULT_TTL;

    private long seq = 1000;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> current = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> dicNames = new HashMap<>();
    final Map<String, Integer> searches = new HashMap<>();
    final JsonObject seed;
    final JsonArray dicTypes = new JsonArray(), dicCodes = new JsonArray();
    final JsonArray positionTypes = new JsonArray(), skills = new JsonArray();
    final Map<String, String> cityNames = new LinkedHashMap<>(), typeNames = new HashMap<>(), skillNames = new HashMap<>();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/jobserver/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int t = 0;
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("dic").entrySet()) {
            String typeId = String.valueOf(++t);
            JsonArray a = e.getValue().getAsJsonArray();
            dicTypes.add(obj("id", typeId, "type", e.getKey(), "name", a.get(0).getAsString()));
            for (int i = 1; i < a.size(); i++) {
                String id = typeId + (i < 10 ? "0" : "") + i;
                JsonObject c = obj("id", id, "codeId", typeId, "name", a.get(i).getAsString());
                c.addProperty("orders", i);
                dicCodes.add(c);
                dicNames.put(id, a.get(i).getAsString());
                if ("不限".equals(a.get(i).getAsString())) ANY.add(id);
            }
        }
        for (JsonElement c : seed.getAsJsonArray("cities")) {
            cityNames.put(c.getAsJsonArray().get(0).getAsString(), c.getAsJsonArray().get(1).getAsString());
        }
        tree(seed.getAsJsonObject("positionTypes"), positionTypes, "children", typeNames);
        tree(seed.getAsJsonObject("skills"), skills, "childs", skillNames);
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            files.put(s(b, "image"), Base64.getDecoder().decode(s(b, "png")));
            files.put(s(b, "page"), s(b, "html").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Two-level list {id,name,<kids>:[{id,name}]} from {"group":["item",...]}. */
    private static void tree(JsonObject src, JsonArray out, String kids, Map<String, String> names) {
        int g = 0;
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            String gid = String.valueOf(++g);
            JsonObject group = obj("id", gid, "name", e.getKey());
            JsonArray items = new JsonArray();
            int i = 0;
            for (JsonElement n : e.getValue().getAsJsonArray()) {
                String id = gid + (++i < 10 ? "0" : "") + i;
                JsonObject item = obj("id", id, "name", n.getAsString());
                item.add(kids, new JsonArray());
                items.add(item);
                names.put(id, n.getAsString());
            }
            group.add(kids, items);
            names.put(gid, e.getKey());
            out.add(group);
        }
    }

    // ---- tables ----

    String nextId() {
        return String.valueOf(++seq);
    }

    Map<String, JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public JsonObject get(String table, String id) {
        return id == null ? null : t(table).get(id);
    }

    /** A row by id, or a failure with the message. */
    JsonObject need(String table, String id, String message) {
        JsonObject o = get(table, id);
        if (o == null) {
            throw new JobServer.Fail(message);
        }
        return o;
    }

    public JsonObject insert(String table, JsonObject row) {
        if (s(row, "id").isEmpty()) {
            row.addProperty("id", nextId());
        }
        t(table).put(s(row, "id"), row);
        return row;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table).values()) {
            if (p.test(o)) out.add(o);
        }
        return out;
    }

    JsonObject first(String table, String k, String v) {
        for (JsonObject o : t(table).values()) {
            if (v.equals(s(o, k))) return o;
        }
        return null;
    }

    JsonObject first(String table, String k1, String v1, String k2, String v2) {
        for (JsonObject o : t(table).values()) {
            if (v1.equals(s(o, k1)) && v2.equals(s(o, k2))) return o;
        }
        return null;
    }

    // ---- sessions ----

    /** A new token for the account; an older token of it now answers "-3". */
    String login(String id, String type) {
        String old = current.get(type + ":" + id);
        if (old != null && sessions.get(old) != null) {
            sessions.get(old).replaced = true;
        }
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.id = id;
        s.type = type;
        s.issued = System.currentTimeMillis();
        sessions.put(s.token, s);
        current.put(type + ":" + id, s.token);
        return s.token;
    }

    void logout(Session s) {
        if (s != null) {
            sessions.remove(s.token);
            current.remove(s.type + ":" + s.id, s.token);
        }
    }

    /** The session of a token, or the failure the app acts on ("-2" refresh, "-3" log in again). */
    Session check(String token) {
        Session s = sessions.get(token);
        if (s == null) {
            throw new JobServer.Fail("-3", "登录已失效，请重新登录");
        }
        if (s.replaced) {
            throw new JobServer.Fail("-3", "你的账号已在其他设备登录");
        }
        if (s.next != null || System.currentTimeMillis() - s.issued > tokenTtl) {
            throw new JobServer.Fail("-2", "token已过期");
        }
        return s;
    }

    /** common/refreshToken: the account's current token, renewed when it has expired. */
    String refresh(String token) {
        Session s = sessions.get(token);
        while (s != null && s.next != null) {
            s = sessions.get(s.next);
        }
        if (s == null || s.replaced) {
            throw new JobServer.Fail("-3", "登录已失效，请重新登录");
        }
        if (System.currentTimeMillis() - s.issued <= tokenTtl) {
            return s.token;
        }
        String fresh = login(s.id, s.type);
        s.replaced = false;
        s.next = fresh;
        return fresh;
    }

    // ---- SMS stand-in ----

    String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[sms] to " + mobile + ": 验证码 " + code);
        return code;
    }

    /** n random letters and digits (invitation codes). */
    String randomCode(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        return b.toString();
    }

    String lastSmsCode(String mobile) {
        String[] c = sms.get(mobile);
        return c == null ? null : c[0];
    }

    /** Checks an SMS code (valid 10 minutes); consume removes it. */
    void checkSms(String mobile, String code, boolean consume) {
        String[] c = sms.get(mobile);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000L) {
            throw new JobServer.Fail("2", "验证码错误或已过期");
        }
        if (consume) {
            sms.remove(mobile);
        }
    }

    // ---- company verification (admin side) ----

    void review(String hrId, boolean approve, String reason) {
        JsonObject hr = need("hr", hrId, "没有该HR");
        JsonObject auth = latestAuth(hrId);
        if (auth == null || Store.toInt(s(auth, "state")) != 1) {
            throw new IllegalStateException("no pending verification for " + hrId);
        }
        auth.addProperty("state", approve ? 2 : 3);
        auth.addProperty("approveContent", approve ? "" : reason);
        hr.addProperty("isAuth", approve ? 2 : 3);
        JsonObject company = get("company", s(auth, "companyId"));
        if (approve && company != null) {
            company.addProperty("verified", true);
            for (JsonObject p : where("position", p -> hrId.equals(s(p, "hrId")) && toInt(s(p, "status")) == 0)) {
                p.addProperty("status", 1);
            }
        }
        notice(hrId, "1", "1", approve ? "企业认证通过" : "企业认证未通过",
                approve ? "您的企业认证已通过，可以发布职位了" : "您的企业认证未通过，请修改后重新提交", null, null);
    }

    List<String> pendingVerifications() {
        List<String> out = new ArrayList<>();
        for (JsonObject a : t("auth").values()) {
            if (toInt(s(a, "state")) == 1) out.add(s(a, "hrId"));
        }
        return out;
    }

    JsonObject latestAuth(String hrId) {
        JsonObject last = null;
        for (JsonObject a : t("auth").values()) {
            if (hrId.equals(s(a, "hrId"))) last = a;
        }
        return last;
    }

    /**
     * A notice for a user. category is the list it is in (personal 1 system, 2 interview, 3 feedback;
     * HR 1 system, 2 received resume, 3 viewer); type is the row kind the notice adapter draws;
     * detail is the JSON the app parses when the row is tapped.
     */
    JsonObject notice(String ownerId, String category, String type, String title, String content, JsonObject extra, JsonObject detail) {
        JsonObject n = extra == null ? new JsonObject() : extra;
        n.addProperty("ownerId", ownerId);
        n.addProperty("category", category);
        n.addProperty("type", type);
        if (detail != null) n.addProperty("detail", detail.toString());
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("createTime", System.currentTimeMillis());
        n.addProperty("read", false);
        return insert("notice", n);
    }

    /** A points record: busiType 1 sign-in, 2 invitation, 3 cash-out. */
    void addScore(String userId, int busiType, String name, int num) {
        JsonObject r = obj("userId", userId, "busiTypeName", name, "createTime", now());
        r.addProperty("busiType", busiType);
        r.addProperty("num", num);
        insert("score", r);
    }

    int scoreTotal(String userId) {
        int sum = 0;
        for (JsonObject r : where("score", r -> userId.equals(s(r, "userId")))) {
            sum += toInt(s(r, "num"));
        }
        return sum;
    }

    // ---- dictionary and names ----

    String dic(String code) {
        String n = code == null ? null : dicNames.get(code);
        return n == null ? "" : n;
    }

    String city(String code, String given) {
        String n = code == null ? null : cityNames.get(code);
        return n != null ? n : given == null ? "" : given;
    }

    /** The row with "xxxName" fields filled from the dictionary for the given keys. */
    JsonObject named(JsonObject row, String... keys) {
        for (String k : keys) {
            if (!s(row, k).isEmpty()) {
                row.addProperty(k + "Name", dic(s(row, k)));
            }
        }
        return row;
    }

    // ---- helpers ----

    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The words inside an element (no keys, ids, numbers, dates or links), lower case, for keyword search. */
    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) {
            String v = e.getAsString();
            return v.matches("[0-9:.\\- ]*") || v.startsWith("http") ? "" : v.toLowerCase() + " ";
        }
        StringBuilder b = new StringBuilder();
        Iterable<JsonElement> kids = e.isJsonArray() ? e.getAsJsonArray() : () -> e.getAsJsonObject().entrySet().stream().map(Map.Entry::getValue).iterator();
        for (JsonElement c : kids) b.append(text(c));
        return b.toString();
    }

    static int toInt(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Copies the given keys of src that are present (and not null) into dst. */
    static void copy(JsonObject src, JsonObject dst, String... keys) {
        for (String k : keys) {
            JsonElement e = src.get(k);
            if (e != null && !e.isJsonNull()) dst.add(k, e.deepCopy());
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int stamps;

    /** Sets key to now, with a counter that orders stamps made within the same second. */
    static synchronized void stamp(JsonObject o, String key) {
        o.addProperty(key, now());
        o.addProperty(key + "Seq", ++stamps);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A DataList {"rows","total"} holding page pageNo (from 1) of the list. */
    static JsonObject page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            rows.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", all.size());
        return o;
    }

    /** Newest first by a numeric or date-string key. */
    static void newestFirst(List<JsonObject> l, String key) {
        Collections.sort(l, Comparator.comparing((JsonObject o) -> s(o, key))
                .thenComparing(o -> (long) toInt(s(o, key + "Seq")))
                .thenComparing(o -> (long) toInt(s(o, "id"))).reversed());
    }

    static boolean in(String csv, String id) {
        for (String p : csv.split(",")) {
            if (p.trim().equals(id)) return true;
        }
        return false;
    }
}
