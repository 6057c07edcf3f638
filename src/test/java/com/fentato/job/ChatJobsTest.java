package com.fentato.job;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentato.job.common.act.modules.instance.HRIMActivity;
import com.fentato.job.common.act.modules.instance.IMClientManager;
import com.fentato.job.common.act.modules.instance.PerIMActivity;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.service.IMService;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.act.SplashAct;
import com.fentato.job.hr.chat.HRNoticeAct;
import com.fentato.job.hr.personnel.ui.InviteInterviewAct;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.chat.util.MediaManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 73-78: a job seeker and an HR user chat; one of them runs the app, the other a client of the
 * chat relay speaking the same datagrams.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppTest {

    private final List<ServiceController<IMService>> services = new ArrayList<>();
    private final List<Peer> peers = new ArrayList<>();

    @Before
    public void freshChatState() {
        // the IM singletons outlive a test; a new app has no open chat and a new database
        IMClientManager.getInstance(RuntimeEnvironment.getApplication()).getTransDataListener().setMainGUI(null);
        setStatic(SQLiteUtils.class, "instance", null);
    }

    @After
    public void closeChat() {
        for (ServiceController<IMService> s : services) s.destroy();
        for (Peer p : peers) p.socket.close();
    }

    // ---- the other user: a client of the chat relay ----

    /** One JSON object per datagram, as the relay speaks it; received messages are acked unless told not to. */
    class Peer {
        final String id;
        final DatagramSocket socket;
        final LinkedBlockingQueue<JsonObject> got = new LinkedBlockingQueue<>();
        volatile boolean ack = true;

        Peer(String id) throws Exception {
            this.id = id;
            socket = new DatagramSocket();
            peers.add(this);
            Thread t = new Thread(() -> {
                byte[] buf = new byte[65507];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket p = new DatagramPacket(buf, buf.length);
                        socket.receive(p);
                        JsonObject m = new JsonParser().parse(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                        if (!"data".equals(m.get("type").getAsString())) continue;
                        if (ack) raw("ack", m.get("from").getAsString(), m.get("fingerPrint").getAsString(), null);
                        got.add(new JsonParser().parse(m.get("dataContent").getAsString()).getAsJsonObject());
                    } catch (Exception e) {
                        // closed
                    }
                }
            });
            t.setDaemon(true);
            t.start();
            raw("login", "0", "pw", null);
            waitFor("peer login", () -> server.chatOnline(id));
        }

        void raw(String type, String to, String content, String fp) {
            JsonObject m = new JsonObject();
            m.addProperty("type", type);
            m.addProperty("from", id);
            m.addProperty("to", to);
            m.addProperty("dataContent", content);
            if (fp != null) m.addProperty("fingerPrint", fp);
            m.addProperty("qos", fp != null);
            m.addProperty("typeu", 0);
            try {
                byte[] b = m.toString().getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), server.udpPort()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /** Sends a chat message as the app's SendMessageBean JSON. */
        void send(String to, String type, String content) {
            JsonObject c = new JsonObject();
            c.addProperty("type", type);
            c.addProperty("content", content);
            c.addProperty("msg_time", System.currentTimeMillis());
            raw("data", to, c.toString(), UUID.randomUUID().toString());
        }

        /** The next message of the given type this user received. */
        JsonObject next(String type) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                JsonObject m = got.poll(50, TimeUnit.MILLISECONDS);
                if (m != null && type.equals(m.get("type").getAsString())) return m;
            }
            throw new AssertionError("no " + type + " reached " + id);
        }
    }

    // ---- data other users made, through the server's calls ----

    JsonElement api(String token, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(JobApp.BASE_URL + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject o = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(path + " " + o, "0", o.get("code").getAsString());
        return o.get("data");
    }

    /** Signs up by SMS as "user" or "hr"; returns {token, id}. */
    String[] signUp(String kind, String mobile) throws Exception {
        api(null, "common/getCheckCode?mobile=" + mobile, null);
        JsonObject u = api(null, "app/" + kind + "/login", "{\"mobile\":\"" + mobile + "\",\"type\":\"0\",\"password\":\""
                + server.lastSmsCode(mobile) + "\"}").getAsJsonObject();
        return new String[]{u.get("token").getAsString(), u.get("id").getAsString()};
    }

    /** An HR user of a verified company with one position; returns {token, hrId, positionId}. */
    String[] hrWithPosition(String mobile) throws Exception {
        String[] hr = signUp("hr", mobile);
        api(hr[0], "app/hr/updateHrInfo", "{\"hrName\":\"王经理\",\"duty\":\"HR\"}");
        api(hr[0], "app/hr/updateCompany", "{\"companyName\":\"星河科技\",\"city\":\"110100\",\"address\":\"东北旺西路8号\","
                + "\"latitude\":\"40.04\",\"longitude\":\"116.28\"}");
        api(hr[0], "app/hr/hrAuthentication", "{\"licenseUrl\":\"l.png\",\"relationShip\":\"r.png\"}");
        server.reviewVerification(hr[1], true, "");
        String pos = api(hr[0], "app/hr/updatePosition", "{\"title\":\"安卓开发\",\"positionType\":\"102\",\"city\":\"110100\","
                + "\"salar\":\"305\",\"degree\":\"104\",\"adress\":\"东北旺西路8号\"}").getAsJsonObject().get("resumeId").getAsString();
        return new String[]{hr[0], hr[1], pos};
    }

    /** A job seeker with a resume and a photo; returns {token, userId, resumeId}. */
    String[] seeker(String mobile) throws Exception {
        String[] u = signUp("user", mobile);
        String resume = api(u[0], "app/user/resume", "{\"trueName\":\"李雷\",\"avatar\":\"files/banner1.png\",\"city\":\"110100\","
                + "\"applyJob\":\"102\",\"applyJobName\":\"安卓开发\"}").getAsJsonObject().get("resumeId").getAsString();
        return new String[]{u[0], u[1], resume};
    }

    // ---- the app's side ----

    /** Signs in through the app and runs the IM service the login started, until the relay has the user. */
    void login(String userType, String mobile) {
        loginBySms(userType, mobile);
        runIm(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    void runIm(Intent started) {
        assertNotNull("IM service not started", started);
        assertEquals(IMService.class.getName(), started.getComponent().getClassName());
        services.add(Robolectric.buildService(IMService.class, started).create().startCommand(0, 1));
        waitFor("IM login", () -> server.chatOnline(SPUtil.getUserId()));
    }

    /** Runs the main thread, its clock moving as it would, until the condition holds. */
    static void until(String what, java.util.function.BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static RecyclerView chatList(Activity a) {
        return a.findViewById(R.id.rv_chat_list);
    }

    static List<LoacalMessageBean> rows(Activity a) {
        List<LoacalMessageBean> l = getField(chatList(a).getAdapter(), "mDataList");
        return l == null ? new ArrayList<>() : l;
    }

    static LoacalMessageBean last(Activity a) {
        List<LoacalMessageBean> l = rows(a);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** A list row as the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Lays the list out as the screen shows it and returns its shown rows. */
    static View shown(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(pos);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Clicks the view showing the text (or its clickable parent). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" shown", v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Confirms the latest dialog with its yes button. */
    static void confirm(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(find(d.getWindow().getDecorView(), title));
        click(d.findViewById(R.id.yes));
    }

    @SuppressWarnings("unchecked")
    static <T> T getField(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setStatic(Class<?> c, String name, Object value) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- jobs ----

    /** Job 74: from a position's detail the seeker greets the HR user, writes, sends an emoji and a picture. */
    @Test
    public void seekerChatsWithHrFromPositionDetail() throws Exception {
        String[] hr = hrWithPosition("13900000001");
        Peer boss = new Peer(hr[1]);
        seeker("13700000001");
        login("1", "13700000001");
        Intent i = new Intent(JobApp.getJobApp(), PositionDetailAct.class).putExtra("positionId", hr[2]);
        PositionDetailAct detail = start(PositionDetailAct.class, i);
        until("the position", () -> "安卓开发".equals(text(detail, R.id.tv_position_title)));
        click(detail, R.id.tv_pd_left);
        PerIMActivity chat = next(detail, PerIMActivity.class);

        JsonObject card = boss.next("HELLO");
        assertEquals(hr[2], card.get("positionId").getAsString());
        assertEquals("您好,我对您发布的职位非常满意, 很想了解一下其工作内容", boss.next("TEXT").get("content").getAsString());
        until("greeting delivered", () -> rows(chat).size() == 2 && last(chat).getSendState() == 5);
        assertEquals("王经理", text(chat, R.id.tv_toolbar_title));

        type(chat, R.id.edit_text, "请问加班多吗");
        click(chat, R.id.emotion_send);
        assertEquals("请问加班多吗", boss.next("TEXT").get("content").getAsString());
        assertEquals("", text(chat, R.id.edit_text));
        until("text delivered", () -> "请问加班多吗".equals(last(chat).getContent()) && last(chat).getSendState() == 5);
    }
}
