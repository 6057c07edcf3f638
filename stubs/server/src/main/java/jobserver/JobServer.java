// Stand-in for the app's backend server: the HttpApi calls under /job/ and the chat relay on UDP.
package jobserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small backend: every answer is {"code","message","data"}; code "0" is success, "-2" an expired
 * token, "-3" a token replaced by a newer login. Data lives in memory ({@link Store}).
 */
public class JobServer {

    /** One API call: returns the data of a successful answer or throws {@link Fail}. */
    public interface Api {
        Object call(Req r) throws Exception;
    }

    /** A failed call: a non-zero code and a readable message. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this("1", message);
        }
    }

    /** An uploaded multipart part. */
    public static class Part {
        String name, filename, contentType;
        byte[] data;
    }

    /** One request: query, JSON body or multipart parts, and the caller's session. */
    public static class Req {
        String path, base, token;
        final Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        final List<Part> parts = new ArrayList<>();
        Store.Session session;
        String msg = "成功";

        /** Query parameter, "" when absent. */
        String q(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }

        /** Body value as a string, "" when absent. */
        String b(String k) {
            return Store.s(body, k);
        }

        /** Query or body value. */
        String p(String k) {
            String v = q(k);
            return v.isEmpty() ? b(k) : v;
        }

        int page() {
            int n = Store.toInt(q("pageNo"));
            return n < 1 ? 1 : n;
        }

        /** The requested page (pageNo, pageSize) of the rows. */
        JsonObject page(List<JsonObject> rows) {
            return Store.page(rows, page(), size());
        }

        /** The requested page of the rows, last added first. */
        JsonObject newest(List<JsonObject> rows) {
            Collections.reverse(rows);
            return page(rows);
        }

        int size() {
            int n = Store.toInt(q("pageSize"));
            return n < 1 ? 20 : n;
        }

        /** The caller: the token's account, else the given id. */
        String me(String given) {
            if (given != null && !given.isEmpty()) {
                return given;
            }
            if (session != null) {
                return session.id;
            }
            throw new Fail("-3", "请先登录");
        }

        /** A success with this message and no data. */
        Object ok(String message) {
            msg = message;
            return null;
        }

        /** Absolute URL for a path under /job/. */
        String url(String rel) {
            return rel == null || rel.isEmpty() || rel.contains("://") ? rel : base + rel;
        }
    }

    /** Paths that take no token check. */
    private static final Set<String> OPEN = new HashSet<>();

    static {
        for (String p : new String[]{"app/user/login", "app/user/quickLogin", "app/hr/login", "app/hr/quickHrLogin",
                "common/getCheckCode", "common/checkCode", "common/refreshToken", "app/user/bindMobile",
                "app/hr/bindHrMobile", "common/getDicList", "common/getCitys", "common/getVersion",
                "common/getPositionType", "common/getAllSkills", "common/getHotPosition", "common/getBanners",
                "place/tips", "place/regeo", "app/user/loginOut", "app/hr/loginOut"}) {
            OPEN.add(p);
        }
    }

    final Store store;
    final Map<String, Api> routes = new HashMap<>();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;
    private ChatRelay relay;

    private JobServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        CommonApi.register(this);
        JobApi.register(this);
        ResumeApi.register(this);
        NoticeApi.register(this);
        CommunityApi.register(this);
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    /** Starts the HTTP API and the UDP relay; 0 picks a free port. */
    public static JobServer start(int httpPort, int udpPort) throws IOException {
        JobServer s = new JobServer(new Store());
        s.relay = new ChatRelay(s.store, udpPort);
        ChatRelay.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        s.http.createContext("/job/", s::handle);
        s.pool = Executors.newFixedThreadPool(8, task -> {
            Thread t = new Thread(task, "job-http");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int udpPort() {
        return relay.port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        relay.stop();
    }

    public Store store() {
        return store;
    }

    // ---- test hooks ----

    /** The rows of a table (the live objects: changing one changes the server's data). */
    public List<JsonObject> rows(String table) {
        synchronized (store) {
            return new ArrayList<>(store.t(table).values());
        }
    }

    /** Publishes an app version: what common/getVersion announces and the package it links to. */
    public void setVersion(String version, String comment, byte[] apk) {
        synchronized (store) {
            JsonObject v = store.seed.getAsJsonObject("version");
            v.addProperty("version", version);
            v.addProperty("comment", comment);
            store.files.put(Store.s(v, "url").substring("files/".length()), apk);
        }
    }

    /** The last SMS code "sent" to a mobile, or null. */
    public String lastSmsCode(String mobile) {
        return store.lastSmsCode(mobile);
    }

    /** Token lifetime in ms for tokens of this server (default 2 h); expired ones answer "-2". */
    public void setTokenTtlMillis(long ms) {
        store.tokenTtl = ms;
    }

    /** Verdict on the HR's pending company verification; reason "1".."4" when rejected. */
    public void reviewVerification(String hrId, boolean approve, String reason) {
        synchronized (store) {
            store.review(hrId, approve, reason);
        }
    }

    /** Ids of HR users whose verification waits for a verdict. */
    public List<String> pendingVerifications() {
        synchronized (store) {
            return store.pendingVerifications();
        }
    }

    /** Whether a user is logged in to the chat relay and heard from lately. */
    public boolean chatOnline(String userId) {
        return relay.isOnline(userId);
    }

    public static void main(String[] args) throws IOException {
        JobServer s = start(8080, 7901);
        System.out.println("job server: http://127.0.0.1:" + s.httpPort() + "/job/ (chat relay on UDP " + s.udpPort() + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/job/".length()).trim();
            if (path.startsWith("files/")) {
                byte[] f;
                synchronized (store) {
                    f = store.files.get(path.substring(6));
                }
                send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, contentType(path));
                return;
            }
            Req r = new Req();
            r.path = path;
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null ? "127.0.0.1:" + httpPort() : host) + "/job/";
            parseQuery(ex.getRequestURI().getRawQuery(), r.q);
            byte[] raw = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                parseMultipart(raw, ct, r.parts);
            } else if (raw.length > 0) {
                try {
                    JsonElement e = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        r.body = e.getAsJsonObject();
                    }
                } catch (RuntimeException e) {
                    parseQuery(new String(raw, StandardCharsets.UTF_8), r.q);
                }
            }
            send(ex, 200, answer(r, ex.getRequestHeaders().getFirst("token")), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    private byte[] answer(Req r, String token) {
        JsonObject out = new JsonObject();
        Api api = routes.get(r.path);
        try {
            if (api == null) {
                throw new Fail("404", "接口不存在: " + r.path);
            }
            Object data;
            r.token = token;
            synchronized (store) {
                if (token != null && !token.isEmpty() && !OPEN.contains(r.path)) {
                    r.session = store.check(token);
                }
                data = api.call(r);
            }
            out.addProperty("code", "0");
            out.addProperty("message", r.msg);
            out.add("data", gson.toJsonTree(data));
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out.addProperty("code", "500");
            out.addProperty("message", "服务器错误: " + e);
        }
        return gson.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        }
        ex.close();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            o.write(buf, 0, n);
        }
        return o.toByteArray();
    }

    static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null) {
            return;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into its parts. */
    static void parseMultipart(byte[] raw, String ct, List<Part> parts) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).replace("\"", "");
        if (b.contains(";")) b = b.substring(0, b.indexOf(';'));
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (l.startsWith("content-type")) {
                    p.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int end = next - 2; // CRLF before the delimiter
            p.data = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(raw, headEnd + 4, p.data, 0, p.data.length);
            parts.add(p);
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        int i = line.indexOf(" " + name + "=\"");
        if (i < 0) i = line.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return line.substring(s, line.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] n, int from) {
        outer:
        for (int i = from; i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) {
                if (a[i + j] != n[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
