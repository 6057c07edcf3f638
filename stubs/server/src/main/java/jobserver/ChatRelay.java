// Stand-in for the MobileIMSDK chat server: a UDP relay speaking the stand-in client's JSON datagrams
// (see the client's LocalUDPDataSender), plus the chat HTTP calls (conversations, offline and history).
package jobserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static jobserver.Store.obj;
import static jobserver.Store.s;

/**
 * One JSON object per datagram: {"type","from","to","dataContent","fingerPrint","qos","typeu"}.
 * login binds a user id to the sender's address; data goes to the peer's address, or is acked by
 * the relay and kept for chat/offlineMessage/queryList when the peer is offline; ack is forwarded.
 * Every data message is also kept for chat/hisMessage/queryList.
 */
final class ChatRelay {

    /** A user not heard from for this long counts as offline. */
    static final long LINK_TIMEOUT_MS = 30_000;
    static final int NOT_LOGGED_IN = 301;

    private final Store st;
    private final DatagramSocket socket;
    private final Map<String, SocketAddress> online = new HashMap<>();
    private final Map<String, Long> heard = new HashMap<>();

    ChatRelay(Store st, int port) throws IOException {
        this.st = st;
        // Binds the loopback address only, so only clients on this machine can connect, unlike a
        // MobileIMSDK server, which mobile clients reach over the network.
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread t = new Thread(this::loop, "chat-relay");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        socket.close();
    }

    private void loop() {
        byte[] buf = new byte[65507];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
                JsonObject m = new JsonParser().parse(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (st) {
                    handle(m, p.getSocketAddress());
                }
            } catch (IOException e) {
                if (socket.isClosed()) return;
            } catch (RuntimeException e) {
                System.out.println("[relay] bad datagram: " + e);
            }
        }
    }

    private void handle(JsonObject m, SocketAddress from) throws IOException {
        String type = s(m, "type"), me = s(m, "from"), to = s(m, "to");
        boolean bound = from.equals(online.get(me));
        switch (type) {
            case "login":
                if (me.isEmpty() || "0".equals(me)) {
                    reply(from, "login", me, 101, null);
                    return;
                }
                online.put(me, from);
                heard.put(me, System.currentTimeMillis());
                reply(from, "login", me, 0, null);
                break;
            case "logout":
                if (bound) {
                    online.remove(me);
                    heard.remove(me);
                }
                break;
            case "keepalive":
                // an unknown user gets no answer, so its client times out and logs in again
                if (bound) {
                    heard.put(me, System.currentTimeMillis());
                    reply(from, "keepalive", me, 0, null);
                }
                break;
            case "data":
                if (!bound) {
                    reply(from, "error", me, NOT_LOGGED_IN, "未登录");
                    return;
                }
                heard.put(me, System.currentTimeMillis());
                JsonObject msg = keep(m);
                SocketAddress peer = reachable(to);
                if (peer != null) {
                    send(peer, m);
                } else {
                    if (!s(m, "fingerPrint").isEmpty() && st.get("offline", s(msg, "fingerPrint")) == null) {
                        JsonObject off = msg.deepCopy();
                        off.addProperty("id", s(msg, "fingerPrint"));
                        st.insert("offline", off);
                    }
                    if (m.has("qos") && m.get("qos").getAsBoolean()) {
                        JsonObject ack = obj("type", "ack", "from", "0", "to", me, "dataContent", s(m, "fingerPrint"));
                        ack.addProperty("qos", false);
                        ack.addProperty("typeu", 0);
                        send(from, ack);
                    }
                }
                break;
            case "ack":
                if (bound) {
                    heard.put(me, System.currentTimeMillis());
                    SocketAddress target = reachable(to);
                    if (target != null) send(target, m);
                }
                break;
            default:
                reply(from, "error", me, 400, "未知类型: " + type);
        }
    }

    private SocketAddress reachable(String id) {
        Long h = heard.get(id);
        return h != null && System.currentTimeMillis() - h <= LINK_TIMEOUT_MS ? online.get(id) : null;
    }

    /** Stores the message for history (once per fingerprint) and returns its NetMessageBean form. */
    private JsonObject keep(JsonObject m) {
        String fp = s(m, "fingerPrint").isEmpty() ? st.nextId() : s(m, "fingerPrint");
        JsonObject old = st.get("message", fp);
        if (old != null) return old;
        JsonObject msg = obj("id", fp, "fingerPrint", fp, "from_user_id", s(m, "from"), "to_userId", s(m, "to"));
        JsonElement content;
        try {
            content = new JsonParser().parse(s(m, "dataContent"));
        } catch (RuntimeException e) {
            content = null;
        }
        msg.add("contentObj", content != null && content.isJsonObject() ? content : obj("type", "TEXT", "content", s(m, "dataContent")));
        msg.addProperty("time", System.currentTimeMillis());
        return st.insert("message", msg);
    }

    private void reply(SocketAddress to, String type, String user, int code, String content) throws IOException {
        JsonObject r = obj("type", type, "from", "0", "to", user);
        if (content != null) r.addProperty("dataContent", content);
        r.addProperty("qos", false);
        r.addProperty("typeu", code);
        send(to, r);
    }

    private void send(SocketAddress to, JsonObject m) throws IOException {
        byte[] b = m.toString().getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(b, b.length, to));
    }

    // ---- chat HTTP calls ----

    static void register(JobServer srv) {
        Store st = srv.store;
        srv.route("chat/offlineMessage/queryList", r -> drain(st, r.me(r.q("userId"))));
        srv.route("chat/offlineMessage/succes", r -> drain(st, r.me(r.q("userId"))));
        srv.route("chat/hisMessage/queryList", r -> {
            String me = r.me(r.q("userId"));
            long since;
            try {
                since = Long.parseLong(r.q("dataTime"));
            } catch (NumberFormatException e) {
                since = 0;
            }
            final long after = since;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.where("message", m -> (me.equals(s(m, "from_user_id")) || me.equals(s(m, "to_userId")))
                    && m.get("time").getAsLong() > after)) {
                out.add(bean(m));
            }
            return out;
        });
        srv.route("chat/conversation/save", r -> {
            String a = r.b("to_user_id"), b = r.b("from_user_id");
            if (a.isEmpty() || b.isEmpty()) throw new JobServer.Fail("参数错误");
            JsonObject c = conversation(st, a, b);
            if (c == null) c = st.insert("conversation", obj("a", a, "b", b, "time", Store.now()));
            if (!r.b("position_id").isEmpty()) c.addProperty("position_id", r.b("position_id"));
            if (!r.b("resume_id").isEmpty()) c.addProperty("resume_id", r.b("resume_id"));
            return obj("companyId", "");
        });
        srv.route("chat/conversation/info", r -> {
            String a = r.q("to_user_id"), b = r.q("from_user_id");
            JsonObject c = conversation(st, a, b);
            if (c == null) return null;
            String friend = r.session != null && r.session.id.equals(b) ? a : b;
            JsonObject o = user(st, friend, s(c, "position_id"));
            o.addProperty("resume_id", s(c, "resume_id").isEmpty() ? s(o, "resume_id") : s(c, "resume_id"));
            return o;
        });
        srv.route("chat/user/info", r -> {
            if (st.get("user", r.q("userId")) == null && st.get("hr", r.q("userId")) == null) throw new JobServer.Fail("用户不存在");
            return user(st, r.q("userId"), r.q("position_id"));
        });
    }

    private static List<JsonObject> drain(Store st, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.where("offline", m -> me.equals(s(m, "to_userId")))) {
            out.add(bean(m));
            st.t("offline").remove(s(m, "id"));
        }
        return out;
    }

    private static JsonObject bean(JsonObject m) {
        JsonObject b = new JsonObject();
        Store.copy(m, b, "fingerPrint", "from_user_id", "to_userId", "contentObj");
        return b;
    }

    private static JsonObject conversation(Store st, String a, String b) {
        JsonObject c = st.first("conversation", "a", a, "b", b);
        return c != null ? c : st.first("conversation", "a", b, "b", a);
    }

    /** IMUserBean of a chat partner: name, avatar, company, and the position talked about. */
    static JsonObject user(Store st, String id, String positionId) {
        JsonObject hr = st.get("hr", id), u = st.get("user", id);
        JsonObject p = st.get("position", positionId);
        JsonObject o = obj("friendId", id, "nickname", Views.name(st, id), "avatar", Views.avatar(st, id),
                "position_id", positionId == null ? "" : positionId, "resume_id", s(u, "resumeId"));
        if (hr != null) {
            o.addProperty("companyName", s(st.get("company", s(hr, "companyId")), "companyName"));
            o.addProperty("title", p != null ? s(p, "title") : s(hr, "duty"));
        } else {
            JsonObject res = st.get("resume", s(u, "resumeId"));
            o.addProperty("companyName", "");
            o.addProperty("title", p != null ? s(p, "title") : s(res, "applyJobName"));
        }
        return o;
    }

    /** Relay state for tests: whether a user is logged in to the relay now. */
    boolean isOnline(String id) {
        synchronized (st) {
            return reachable(id) != null;
        }
    }
}
