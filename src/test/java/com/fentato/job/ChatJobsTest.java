/*
 * Drives end-to-end chat scenarios between a job seeker and an HR user: the app under Robolectric
 * plays one side, and a Peer (a raw UDP client on a local socket) plays the other, sending and
 * acking JSON datagrams through the test server's relay. Accounts, companies, positions, resumes,
 * conversations and uploads are created through the server's HTTP calls before the app signs in
 * and its IM service is run by hand. The app side is then worked through its screens, and checks
 * are made on list rows, the local database, dialogs, notifications and what the Peer received.
 * Reflection helpers reset static IM, database and EventBus state before each test and read
 * private fields for the checks.
 */
package com.fentato.job;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fentato.job.common.act.modules.instance.HRIMActivity;
import com.fentato.job.common.act.modules.instance.IMClientManager;
import com.fentato.job.common.act.modules.instance.PerIMActivity;
import com.fentato.job.common.act.modules.instance.frg.ChatChangFragment;
import com.fentato.job.common.act.modules.instance.frg.ChatEmotionFragment;
import com.fentato.job.common.act.modules.instance.frg.ChatFunctionFragment;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.service.IMService;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.act.SplashAct;
import com.fentato.job.hr.chat.HRNoticeAct;
import com.fentato.job.hr.chat.IMHRMessageFrg;
import com.fentato.job.personal.chat.PerMessageFrg;
import com.fentato.job.hr.personnel.ui.InviteInterviewAct;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.common.widgets.JobTipDialog;
import com.fentato.job.common.widgets.ResumeDialog;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.chat.util.MediaManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A job seeker and an HR user chat; one of them runs the app, the other a client of the
 * chat relay speaking the same datagrams.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppTest {

    /**
     * IM services this test started by hand; each is destroyed after the test so it does not carry
     * into the next one.
     */
    private final List<ServiceController<IMService>> services = new ArrayList<>();
    /**
     * Every Peer registers itself here from its constructor, so its socket is closed after the
     * test and its two threads stop.
     */
    private final List<Peer> peers = new ArrayList<>();

    @Before
    public void freshChatState() {
        // the IM singletons outlive a test; a new app has no open chat and a new database
        IMClientManager.getInstance(RuntimeEnvironment.getApplication()).getTransDataListener().setMainGUI(null);
        // Nulls the static singleton field, so the database helper is not reused from an earlier
        // test.
        setStatic(SQLiteUtils.class, "instance", null);
        // Called before the static "waiting" field is read below, so that read happens after the
        // sender's getInstance has run.
        net.openmob.mobileimsdk.android.core.LocalUDPDataSender.getInstance(null);
        // Clears the pending-message map held in the sender's static field, so unacked messages
        // from an earlier test are not waited on or re-sent here.
        java.util.Map<?, ?> waiting = getStatic(net.openmob.mobileimsdk.android.core.LocalUDPDataSender.class, "waiting");
        waiting.clear();
        // Reads EventBus's private subscriber map and unregisters each key; the keys are copied
        // first because unregister changes the map while it is iterated.
        java.util.Map<Object, ?> subscribers = getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object o : new ArrayList<>(subscribers.keySet())) EventBus.getDefault().unregister(o);
    }

    @After
    public void closeChat() {
        // Destroying the services before closing the sockets ends the app's IM side first; closing
        // a socket makes a blocked receive throw, and both Peer loops test isClosed and end.
        for (ServiceController<IMService> s : services) s.destroy();
        for (Peer p : peers) p.socket.close();
    }

    // ---- the other user: a client of the chat relay ----

    /** One JSON object per datagram, as the relay speaks it; received messages are acked unless told not to. */
    class Peer {
        final String id;
        final DatagramSocket socket;
        /**
         * Inner chat messages (the parsed dataContent) in arrival order; next() consumes from
         * here.
         */
        final LinkedBlockingQueue<JsonObject> got = new LinkedBlockingQueue<>();
        /**
         * Volatile because tests flip it on the test thread while the receive thread reads it.
         */
        volatile boolean ack = true;
        /**
         * The msg_time of the last message sent, kept so successive sends get strictly rising
         * times.
         */
        long sentAt;

        /**
         * Opens an unbound local socket, starts the receive and keepalive daemon threads, then
         * logs in as this id and blocks until the server reports the id online. A Peer is always
         * logged in when the constructor returns.
         */
        Peer(String id) throws Exception {
            this.id = id;
            socket = new DatagramSocket();
            peers.add(this);
            Thread t = new Thread(() -> {
                // 65507 bytes is the largest UDP payload over IPv4, so no datagram from the relay
                // is cut short.
                byte[] buf = new byte[65507];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket p = new DatagramPacket(buf, buf.length);
                        socket.receive(p);
                        JsonObject m = new JsonParser().parse(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                        // Acks, keepalive replies and login replies from the relay are dropped
                        // here; only "data" reaches the queue.
                        if (!"data".equals(m.get("type").getAsString())) continue;
                        if (ack) {
                            Thread.sleep(100); // as far away as a phone is
                            // The ack goes to the message's "from" user and carries its
                            // fingerPrint; a data message with no fingerPrint throws here, and the
                            // catch skips it without queuing it.
                            raw("ack", m.get("from").getAsString(), m.get("fingerPrint").getAsString(), null);
                        }
                        got.add(new JsonParser().parse(m.get("dataContent").getAsString()).getAsJsonObject());
                    } catch (Exception e) {
                        // closed
                    }
                }
            });
            t.setDaemon(true);
            t.start();
            Thread alive = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        // A keepalive to "0" every 3 seconds keeps the relay counting this peer as
                        // online in tests that last longer than that.
                        Thread.sleep(3000);
                        raw("keepalive", "0", "", null);
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            alive.setDaemon(true);
            alive.start();
            // Login is addressed to "0" with "pw" as content and no fingerprint, so it goes out
            // with qos false.
            raw("login", "0", "pw", null);
            waitFor("peer login", () -> server.chatOnline(id));
        }

        /**
         * Builds the relay's envelope around content. qos is true exactly when a fingerprint is
         * given, which is how "data" messages ask for an ack. The datagram goes to the server's
         * UDP port on localhost; send failures are rethrown unchecked so a test fails at once.
         */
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
            // Keeps msg_time strictly rising even within one millisecond: with sentAt 1000 and the
            // clock still at 1000, the next message gets 1001.
            sentAt = Math.max(System.currentTimeMillis(), sentAt + 1);
            c.addProperty("msg_time", sentAt);
            // A fresh random fingerprint for each call, so the app acks and stores each message
            // separately.
            raw("data", to, c.toString(), UUID.randomUUID().toString());
        }

        /** The next message of the given type this user received. */
        JsonObject next(String type) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                // A wait with a condition that is already true, made on each round before the 50
                // ms poll.
                waitFor("", () -> true);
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
        // The company is verified through the server's review call instead of by a reviewer, so
        // the position can be published right after.
        String[] hr = signUp("hr", mobile);
        api(hr[0], "app/hr/updateHrInfo", "{\"hrName\":\"王经理\",\"duty\":\"HR\"}");
        api(hr[0], "app/hr/updateCompany", "{\"companyName\":\"星河科技\",\"city\":\"110100\",\"address\":\"东北旺西路8号\","
                + "\"latitude\":\"40.04\",\"longitude\":\"116.28\"}");
        api(hr[0], "app/hr/hrAuthentication", "{\"licenseUrl\":\"l.png\",\"relationShip\":\"r.png\"}");
        server.reviewVerification(hr[1], true, "");
        // The new position's id is read from the "resumeId" field of the updatePosition reply.
        String pos = api(hr[0], "app/hr/updatePosition", "{\"title\":\"安卓开发\",\"positionType\":\"102\",\"city\":\"110100\","
                + "\"salar\":\"305\",\"degree\":\"104\",\"adress\":\"东北旺西路8号\",\"positionDesc\":\"负责安卓客户端开发\"}").getAsJsonObject().get("resumeId").getAsString();
        return new String[]{hr[0], hr[1], pos};
    }

    /** A job seeker with a resume and a photo; returns {token, userId, resumeId}. */
    String[] seeker(String mobile) throws Exception {
        // The resume's avatar points at a file path on the server; the resume id comes back as
        // "resumeId".
        String[] u = signUp("user", mobile);
        String resume = api(u[0], "app/user/resume", "{\"trueName\":\"李雷\",\"avatar\":\"files/banner1.png\",\"city\":\"110100\","
                + "\"applyJob\":\"102\",\"applyJobName\":\"安卓开发\"}").getAsJsonObject().get("resumeId").getAsString();
        return new String[]{u[0], u[1], resume};
    }

    // ---- the app's side ----

    /** Signs in through the app and runs the IM service the login started, until the relay has the user. */
    void login(String userType, String mobile) {
        loginBySms(userType, mobile);
        runIm();
    }

    /** Runs the IM service the app started last, as the system would. */
    void runIm() {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(IMService.class.getName()));
        assertNotNull("IM service not started", started);
        services.add(Robolectric.buildService(IMService.class, started).create().startCommand(0, 1));
        waitFor("IM login", () -> server.chatOnline(SPUtil.getUserId()) && ClientCoreSDK.getInstance().isConnectedToServer());
    }

    static RecyclerView chatList(Activity a) {
        return a.findViewById(R.id.rv_chat_list);
    }

    /**
     * Reads the adapter's private data list; an adapter that has not been given one yet counts as
     * an empty chat.
     */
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

    static void click(View root, int id) {
        click(root.findViewById(id));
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

    /**
     * Depth-first search for a TextView whose text is exactly the given one and which is itself
     * VISIBLE; the visibility of its parents is not checked. It returns the first match in child
     * order, or null.
     */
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

    @SuppressWarnings("unchecked")
    static <T> T getStatic(Class<?> c, String name) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Static fields only: the object argument of set is null.
     */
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

    /** From a position's detail the seeker greets the HR user, writes, sends an emoji and a picture. */
    @Test
    public void seekerChatsWithHrFromPositionDetail() throws Exception {
        // The seeker's side runs in the app and the HR user is the Peer, created before the app
        // logs in so the greeting has an online receiver.
        String[] hr = hrWithPosition("13900000001");
        Peer boss = new Peer(hr[1]);
        seeker("13700000001");
        login("1", "13700000001");
        PerIMActivity chat = chatFromPosition(hr[2]);
        // Starting the chat from the position sends a HELLO card and then a greeting; next drops
        // anything else between them.
        JsonObject card = boss.next("HELLO");
        assertEquals(hr[2], card.get("positionId").getAsString());
        assertEquals("您好,我对您发布的职位非常满意, 很想了解一下其工作内容", boss.next("TEXT").get("content").getAsString());
        // Two rows once the card and greeting are shown; the last must reach state 5 after the
        // Peer's ack arrives.
        waitFor("greeting delivered", () -> rows(chat).size() == 2 && last(chat).getSendState() == 5);
        assertEquals("王经理", text(chat, R.id.tv_toolbar_title));

        type(chat, R.id.edit_text, "请问加班多吗");
        click(chat, R.id.emotion_send);
        assertEquals("请问加班多吗", boss.next("TEXT").get("content").getAsString());
        // The input is checked as empty right after the send.
        assertEquals("", text(chat, R.id.edit_text));
        waitFor("text delivered", () -> "请问加班多吗".equals(last(chat).getContent()) && last(chat).getSendState() == 5);

        // an emoji from the panel
        click(chat, R.id.emotion_button);
        ((GridView) fragment(chat, ChatEmotionFragment.class).getView()).performItemClick(null, 0, 0);
        click(chat, R.id.emotion_send);
        assertEquals("\uD83D\uDE00", boss.next("TEXT").get("content").getAsString());

        // a picture from the album: uploaded, sent as its address and shown
        pickPicture(chat);
        JsonObject img = boss.next("IMG");
        String url = img.get("content").getAsString();
        // "40" is the width of the 40x30 PNG pickPicture supplies, so the message carries the
        // picture's width as sent.
        assertEquals("40", img.get("Pwidth").getAsString());
        // The IMG content is an address on the server; a 200 reply shows the upload stored it.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        waitFor("picture delivered " + rows(chat).size(), () -> url.equals(last(chat).getContent()) && last(chat).getSendState() == 5);
        // The last row is bound anew and must show its image view for a picture message.
        assertEquals(View.VISIBLE, row(chatList(chat), rows(chat).size() - 1).findViewById(R.id.chat_item_content_image).getVisibility());
        twoPicturesAtOnce(chat, boss);

        // not interested, then apply with the online resume
        click(chat, R.id.ll_im_improper);
        // Confirming "not interested" sends a fixed text to the HR user.
        confirm("确定对职位不感兴趣吗?");
        assertEquals("对当前职位不感兴趣", boss.next("TEXT").get("content").getAsString());
        click(chat, R.id.ll_im_interview);
        confirm("确定向该职位投简历吗");
        // Confirming the application opens a resume choice; picking the online resume posts the
        // application, and the tip dialog shows once it is done.
        waitFor("the resume choice", () -> ShadowDialog.getLatestDialog() instanceof ResumeDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_online));
        waitFor("applied", () -> ShadowDialog.getLatestDialog() instanceof JobTipDialog);
        // The server's first apply row must name this position.
        assertEquals(hr[2], server.rows("apply").get(0).get("positionId").getAsString());
    }

    /** From a resume the HR user greets the seeker, keeps common phrases, invites and turns down. */
    @Test
    public void hrChatsWithSeekerFromResume() throws Exception {
        String[] hr = hrWithPosition("13900000002");
        String[] me = seeker("13700000002");
        // Here the roles swap: the app is the HR user and the seeker is the Peer.
        Peer seeker = new Peer(me[1]);
        login("2", "13900000002");
        ResumeDetailAct resume = resumeFromTalentTab(me[2], hr[2]);
        click(resume, R.id.tv_resume_left);
        // The resume screen's left button stores the position id and name in preferences before
        // the chat opens.
        Intent open = nextIntent(resume, HRIMActivity.class);
        assertEquals(hr[2], SPUtil.get("posid", ""));
        assertEquals("安卓开发", SPUtil.get("zhiwei", ""));
        HRIMActivity chat = start(HRIMActivity.class, open);
        JsonObject card = seeker.next("HELLO");
        assertEquals(me[2], card.get("resumeId").getAsString());
        assertEquals(hr[2], card.get("positionId").getAsString());
        // The local conversation row keeps the position the chat began from.
        assertEquals(hr[2], SQLiteUtils.getInstance().selectTalkByUserId(SPUtil.getUserId(), me[1]).getPositionId());
        assertEquals("您好,看过您的简历后, 感觉您非常合适 ,是否可以沟通一下", seeker.next("TEXT").get("content").getAsString());

        // common phrases: add, edit, delete, and one put into the input
        click(chat, R.id.chang_button);
        View phrases = fragment(chat, ChatChangFragment.class).getView();
        RecyclerView list = phrases.findViewById(R.id.rv_chang_list);
        // Saving an empty phrase is turned down with a toast, and nothing is added.
        click(phrases, R.id.tv_chang_add);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor("the empty phrase turned down", () -> "请输入常用语".equals(ShadowToast.getTextOfLatestToast()));
        for (String text : new String[]{"方便电话沟通吗", "明天来面试吧"}) {
            // n is the count expected after this save: the phrase must appear both in the adapter
            // and in the server's "language" table with the same count, and as the last row.
            int n = list.getAdapter().getItemCount() + 1;
            click(phrases, R.id.tv_chang_add);
            Dialog add = ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.et_address_card)).setText(text);
            click(add.findViewById(R.id.yes));
            waitFor("phrase saved", () -> list.getAdapter().getItemCount() == n && server.rows("language").size() == n);
            assertEquals(text, text(row(list, n - 1), R.id.tv_chang_content));
        }
        // The setting button shows the edit and delete controls that the next clicks use on rows 0
        // and 1.
        click(phrases, R.id.iv_chang_setting);
        click(row(list, 0).findViewById(R.id.iv_chang_edit));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_address_card)).setText("方便电话沟通吗？");
        click(edit.findViewById(R.id.yes));
        waitFor("phrase edited", () -> "方便电话沟通吗？".equals(text(row(list, 0), R.id.tv_chang_content)));
        // Deleting the second phrase leaves only the edited first one, in the list and on the
        // server.
        click(row(list, 1).findViewById(R.id.iv_chang_delete));
        waitFor("phrase deleted", () -> list.getAdapter().getItemCount() == 1 && server.rows("language").size() == 1);
        click(phrases, R.id.tv_chang_add);
        // Tapping the phrase row puts its text in the input, and the key layout is hidden.
        click(row(list, 0));
        assertEquals("方便电话沟通吗？", text(chat, R.id.edit_text));
        assertEquals(View.GONE, chat.findViewById(R.id.rl_key_layout).getVisibility());

        twoPicturesAtOnce(chat, seeker);

        // the seeker turns to another position and back; the older card bound again, as when
        // scrolling, leaves the newest position for the invitation
        for (String[] p : new String[][]{{"99999", "测试工程师"}, {hr[2], "安卓开发"}}) {
            // A HELLO card built by hand, as the seeker sends it on changing position; the first
            // round uses a position id that does not exist here.
            JsonObject c = new JsonObject();
            c.addProperty("type", "HELLO");
            c.addProperty("content", "换个职位沟通");
            c.addProperty("positionId", p[0]);
            c.addProperty("positionName", p[1]);
            c.addProperty("resumeId", me[2]);
            int n = rows(chat).size();
            c.addProperty("msg_time", System.currentTimeMillis());
            seeker.raw("data", hr[1], c.toString(), UUID.randomUUID().toString());
            // Each card adds exactly one row, whose text names the new position.
            waitFor("the card", () -> rows(chat).size() == n + 1);
            assertEquals("求职者更换为" + p[1] + "与您沟通", text(row(chatList(chat), n), R.id.tv_change_position));
        }
        // Rebinding the card before the newest one (the made-up position) must not change the
        // position the invitation uses below.
        row(chatList(chat), rows(chat).size() - 2);

        // invite to an interview, then turn the resume down
        click(chat, R.id.ll_im_interview);
        InviteInterviewAct invite = start(InviteInterviewAct.class, nextIntent(chat, InviteInterviewAct.class));
        // The invitation screen is opened for this seeker and, after the card rebind, for the
        // newest position.
        assertEquals(me[1], invite.getIntent().getStringExtra("userId"));
        assertEquals("安卓开发", text(invite, R.id.tv_zhiwei));
        assertEquals(hr[2], getField(invite, "positionId"));
        click(chat, R.id.ll_im_improper);
        // Turning the resume down sends a fixed text to the seeker; the toolbar still shows the
        // position name.
        confirm("确认该简历不合适?");
        assertEquals("简历和职位不匹配", seeker.next("TEXT").get("content").getAsString());
        assertEquals("安卓开发", text(chat, R.id.tv_toolbar_name));
    }

    /** Each side asks for the other's number; one agrees (the number can be copied and called), one refuses. */
    @Test
    public void phoneNumbersAreExchangedOrRefused() throws Exception {
        String[] hr = hrWithPosition("13900000003");
        Peer boss = new Peer(hr[1]);
        seeker("13700000003");
        login("1", "13700000003");
        PerIMActivity chat = chatFromPosition(hr[2]);
        // Skips the HELLO card and takes the greeting, so the next request starts from an empty
        // view of the Peer's messages.
        boss.next("TEXT");
        RecyclerView list = chatList(chat);

        // the seeker asks, the HR user agrees: the number shows and can be copied and called
        click(chat, R.id.ll_im_phone);
        confirm("确认向对方要电话吗?");
        boss.next("ShowPhoneRequest");
        // Until the other side answers, the phone button reads as pending.
        assertEquals("请求中", text(chat, R.id.tv_im_phone));
        // The HR user answers with a ShowPhoneNum message carrying the number, shown as its own
        // row type.
        boss.send(SPUtil.getUserId(), "ShowPhoneNum", "13900000003");
        waitFor("the number", () -> "ShowPhoneNum".equals(last(chat).getType()));
        View number = row(list, rows(chat).size() - 1);
        assertEquals("对方手机号码是:13900000003", text(number, R.id.message));
        assertTrue(chat.findViewById(R.id.ll_im_phone).isEnabled());
        click(number, R.id.tv_copy);
        assertEquals("13900000003", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // The call permission is granted ahead so the call is not stopped by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(number, R.id.tv_callphone);
        // The first item of the call dialog starts an activity whose data is the tel: Uri of the
        // number.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_1));
        assertEquals(Uri.parse("tel:13900000003"), shadowOf(chat).getNextStartedActivity().getData());

        // the HR user asks twice: the seeker agrees (the own number goes out), then refuses
        String[] answers = {"yes", "no"};
        for (String answer : answers) {
            boss.send(SPUtil.getUserId(), "ShowPhoneRequest", "对方向您获取电话号码");
            // Waits for a request row that came from the other side, not the seeker's own earlier
            // request.
            waitFor("the request", () -> "ShowPhoneRequest".equals(last(chat).getType()) && !SPUtil.getUserId().equals(last(chat).getFromUserId()));
            View ask = row(list, rows(chat).size() - 1);
            click(ask, "yes".equals(answer) ? R.id.yes : R.id.no);
            // Each answer is confirmed in a dialog; afterward the clicked button's text shows the
            // choice.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
            assertEquals("yes".equals(answer) ? "已同意" : "已拒绝", text(ask, "yes".equals(answer) ? R.id.yes : R.id.no));
        }
        // The agreed answer sent the seeker's own number first and the refusal second, so the two
        // next calls must be in this order.
        assertEquals("13700000003", boss.next("ShowPhoneNum").get("content").getAsString());
        boss.next("RefuseSendPhone");
    }

    /** HR tab: notice rows with their counts, a conversation row with its unread count and the badge, swipe delete. */
    @Test
    public void hrMessageTabListsNoticesAndConversations() throws Exception {
        String[] hr = hrWithPosition("13900000005");
        String[] me = seeker("13700000005");
        // An application made before the HR user logs in appears as one new resume in the notice
        // row at position 1.
        api(me[0], "app/user/apply?positionId=" + hr[2] + "&userId=" + me[1] + "&type=1", "{}");
        login("2", "13900000005");
        HRMainAct main = start(HRMainAct.class, new Intent(JobApp.getJobApp(), HRMainAct.class).putExtra("frg", 1));
        Fragment tab = fragment(main, IMHRMessageFrg.class);
        RecyclerView list = tab.getView().findViewById(R.id.rl_list);
        // Rows 0 and 1 are notice rows; the conversation will be row 2.
        waitFor("the notices", () -> "您收到1份新简历".equals(text(row(list, 1), R.id.tv_message_content)));

        // the seeker starts a chat from the position, as the app does
        saveConversation(me[0], me[1], hr[1], hr[2], me[2]);
        // The seeker is a Peer created here only to send; it logs in before sending, and the
        // message arrives while no chat is open.
        new Peer(me[1]).send(hr[1], "TEXT", "您好，我投了简历");
        waitFor("the conversation", () -> list.getAdapter().getItemCount() == 3 && "李雷".equals(text(row(list, 2), R.id.tv_message_title)));
        // One unread message counted on the conversation row and on the tab badge.
        assertEquals(1, ((List<TalkBean>) getField(tab, "mDatas")).get(2).getCount());
        assertEquals("您好，我投了简历", text(row(list, 2), R.id.tv_message_content));
        assertEquals(1, ((q.rorbin.badgeview.QBadgeView) getField(main, "mQBadgeView")).getBadgeNumber());

        click(shown(list, 1));
        // Tapping the notice row opens the notice screen with type 2.
        assertEquals(2, nextIntent(main, HRNoticeAct.class).getIntExtra("type", 0));
        // Clicking the row's delete action removes the conversation from the list and from the
        // local database.
        clickText(shown(list, 2), "删除");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(null, SQLiteUtils.getInstance().selectTalkByUserId(hr[1], me[1]));
    }

    /** A message from someone whose chat is not open is stored, counted on the tab and notified; the notice opens the chat. */
    @Test
    public void messageOutsideTheChatIsCountedAndNotified() throws Exception {
        String[] hr = hrWithPosition("13900000004");
        String[] me = seeker("13700000004");
        login("1", "13700000004");
        PersonalMainAct main = start(PersonalMainAct.class, new Intent(JobApp.getJobApp(), PersonalMainAct.class).putExtra("frg", 2));
        Fragment tab = fragment(main, PerMessageFrg.class);
        RecyclerView list = tab.getView().findViewById(R.id.rl_list);
        // The conversation is saved on the server before the message, so the app can show the
        // other user's company and name in the row.
        saveConversation(hr[0], me[1], hr[1], hr[2], me[2]);
        Peer boss = new Peer(hr[1]);
        boss.send(me[1], "TEXT", "明天下午来面试吧");

        waitFor("the conversation", () -> list.getAdapter().getItemCount() == 3 && "星河科技".equals(text(row(list, 2), R.id.tv_message_name)));
        assertEquals("王经理", text(row(list, 2), R.id.tv_message_title));
        assertEquals("明天下午来面试吧", text(row(list, 2), R.id.tv_message_content));
        assertEquals(1, ((List<TalkBean>) getField(tab, "mDatas")).get(2).getCount());
        assertEquals(1, ((q.rorbin.badgeview.QBadgeView) getField(main, "mQBadgeView")).getBadgeNumber());

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification is the new-message notice; its content intent is played into an
        // activity to test that it opens this chat.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您收到一条新消息", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(hr[1], open.getStringExtra("friendId"));
        ActivityController<PerIMActivity> opened = Robolectric.buildActivity(PerIMActivity.class, open).setup();
        PerIMActivity chat = opened.get();
        assertEquals("明天下午来面试吧", last(chat).getContent());
        assertEquals("王经理", text(chat, R.id.tv_toolbar_title));

        // back to the list: the next message is counted and notified again
        opened.pause().stop().destroy();
        // Clears earlier notifications so the size check below counts only the new one.
        nm.cancelAll();
        boss.send(me[1], "TEXT", "收到请回复");
        waitFor("the next message", () -> "收到请回复".equals(text(row(list, 2), R.id.tv_message_content))
                && ((List<TalkBean>) getField(tab, "mDatas")).get(2).getCount() == 1);
        assertEquals(1, ((q.rorbin.badgeview.QBadgeView) getField(main, "mQBadgeView")).getBadgeNumber());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    /** A message the other side never acks is marked failed, also the first of a chat, and a tap sends it again. */
    @Test
    public void lostMessageIsMarkedFailedAndResent() throws Exception {
        String[] hr = hrWithPosition("13900000006");
        String[] me = seeker("13700000006");
        // The conversation exists on the server but nothing is stored locally, as when it began on
        // another phone.
        saveConversation(hr[0], me[1], hr[1], hr[2], me[2]);
        Peer boss = new Peer(hr[1]);
        // The HR Peer receives but never acks, so the seeker's message cannot be confirmed.
        boss.ack = false;
        login("1", "13700000006");
        // the chat the HR user began on another phone goes on here with no history
        PerIMActivity chat = chatFromPosition(hr[2]);
        // Ten rounds of 100 ms with the looper run, so anything the chat would load in that time
        // has arrived before the empty check.
        for (int i = 0; i < 10; i++) { // the user reads the screen first
            Thread.sleep(100);
            idle();
        }
        assertEquals(0, rows(chat).size());
        lostThenSentAgainByATap(chat, boss, "还在招人吗");
        // After the resend, the stored message for the same fingerprint must also be in state 5,
        // not only the row.
        assertEquals(5, SQLiteUtils.getInstance().getMessageByid(last(chat).getFingerPring()).getSendState());
    }

    /** A picture that can't be uploaded marks even the chat's first row failed; a tap on it uploads and sends it again. */
    @Test
    public void pictureThatCannotBeUploadedIsMarkedFailedAndSentAgain() throws Exception {
        String[] hr = hrWithPosition("13900000008");
        String[] me = seeker("13700000008");
        saveConversation(hr[0], me[1], hr[1], hr[2], me[2]);
        Peer boss = new Peer(hr[1]);
        login("1", "13700000008");
        PerIMActivity chat = chatFromPosition(hr[2]);
        assertEquals(0, rows(chat).size());

        // the network is down while the picture goes up
        String online = JobApp.BASE_URL;
        // Points the app at a closed local port so the upload fails; the original address is saved
        // to be restored.
        JobApp.BASE_URL = "http://127.0.0.1:1/job/";
        pickPicture(chat);
        // Even as the chat's only row, the picture must reach state 4 with its failed mark shown.
        waitFor("marked failed", () -> rows(chat).size() == 1 && last(chat).getSendState() == 4);
        View failed = row(chatList(chat), 0).findViewById(R.id.ll_upload_Fail);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // The address is restored before the tap, so the retry uploads and sends; width "40" again
        // matches the PNG.
        JobApp.BASE_URL = online;
        click(failed);
        assertEquals("40", boss.next("IMG").get("Pwidth").getAsString());
        waitFor("delivered", () -> rows(chat).size() == 1 && last(chat).getSendState() == 5);
    }

    /** A lost message: in a chat the seeker began, a message the seeker never acks is marked failed; the HR user's tap sends it again. */
    @Test
    public void hrLostMessageIsSentAgainByATap() throws Exception {
        String[] hr = hrWithPosition("13900000009");
        String[] me = seeker("13700000009");
        login("2", "13900000009");
        HRMainAct main = start(HRMainAct.class, new Intent(JobApp.getJobApp(), HRMainAct.class).putExtra("frg", 1));
        RecyclerView list = fragment(main, IMHRMessageFrg.class).getView().findViewById(R.id.rl_list);
        saveConversation(me[0], me[1], hr[1], hr[2], me[2]);
        Peer seeker = new Peer(me[1]);
        seeker.send(hr[1], "TEXT", "您好，我投了简历");
        waitFor("the conversation", () -> list.getAdapter().getItemCount() == 3 && "李雷".equals(text(row(list, 2), R.id.tv_message_title)));
        // Row 2 is the conversation, after the two notice rows.
        click(shown(list, 2));
        HRIMActivity chat = next(main, HRIMActivity.class);
        assertEquals(1, rows(chat).size());
        // The nine-byte clip is uploaded first, and its address is sent as the VOICE content.
        seeker.send(hr[1], "VOICE", upload(me[0], "hi.amr", new byte[]{'#', '!', 'A', 'M', 'R', 10, 1, 2, 3}));
        waitFor("the clip", () -> rows(chat).size() == 2);
        playVoice(chat, 1);

        // Acking stops only after the clip is played, so only the next text is lost.
        seeker.ack = false;
        lostThenSentAgainByATap(chat, seeker, "方便电话沟通吗");
    }

    /** A tap on a voice row fetches the clip and plays it, from the main thread. */
    void playVoice(Activity chat, int pos) {
        Thread[] player = new Thread[1];
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            player[0] = Thread.currentThread();
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        click(row(chatList(chat), pos), R.id.chat_item_voice);
        waitFor("playing", () -> player[0] != null && MediaManager.mMediaPlayer.isPlaying());
        assertEquals(Looper.getMainLooper().getThread(), player[0]);
    }

    /** The user writes to someone who never acks: the row is marked failed, and a tap on its mark sends it again, delivered. */
    void lostThenSentAgainByATap(Activity chat, Peer other, String text) throws InterruptedException {
        // n is the row count once this message is added; the failed and delivered checks both read
        // the last row.
        int n = rows(chat).size() + 1;
        type(chat, R.id.edit_text, text);
        click(chat, R.id.emotion_send);
        // The Peer did receive the message; only its ack is missing.
        other.next("TEXT");
        // Sleeps 9 s before checking, so the failed mark is looked for only after the sender has
        // had time to stop waiting for the ack.
        Thread.sleep(9000);
        waitFor("marked failed", () -> rows(chat).size() == n && last(chat).getSendState() == 4);
        assertEquals(View.VISIBLE, row(chatList(chat), n - 1).findViewById(R.id.chat_item_fail).getVisibility());

        other.ack = true;
        // Drops the copies queued so far, so the next TEXT taken is the one sent after the tap.
        other.got.clear(); // the re-sends of the lost message
        click(row(chatList(chat), n - 1), R.id.chat_item_fail);
        assertEquals(text, other.next("TEXT").get("content").getAsString());
        waitFor("delivered", () -> last(chat).getSendState() == 5);
    }

    /** IM connects at login and after a restart; offline messages come on connect, a voice clip plays, HR history syncs. */
    @Test
    public void imConnectsAtLoginAndRestartAndSyncsMessages() throws Exception {
        String[] hr = hrWithPosition("13900000007");
        String[] me = seeker("13700000007");
        saveConversation(hr[0], me[1], hr[1], hr[2], me[2]);
        Peer boss = new Peer(hr[1]);
        // The clip is uploaded with the HR user's token, and both messages are sent while the
        // seeker is offline.
        String clip = upload(hr[0], "hi.amr", new byte[]{'#', '!', 'A', 'M', 'R', 10, 1, 2, 3});
        boss.send(me[1], "TEXT", "在吗");
        boss.send(me[1], "VOICE", clip);

        // the seeker logs in: connected, and what came while away is fetched
        login("1", "13700000007");
        // Both offline messages are stored and counted on the conversation once the seeker logs
        // in.
        waitFor("offline messages", () -> SQLiteUtils.getInstance().getMessageList(hr[1], 0).size() == 2);
        assertEquals(2, SQLiteUtils.getInstance().selectTalkByUserId(me[1], hr[1]).getCount());
        PersonalMainAct main = start(PersonalMainAct.class, new Intent(JobApp.getJobApp(), PersonalMainAct.class).putExtra("frg", 2));
        RecyclerView list = fragment(main, PerMessageFrg.class).getView().findViewById(R.id.rl_list);
        // Row 2 is the conversation with the HR user; the last row of the opened chat is the voice
        // message.
        click(shown(list, 2));
        PerIMActivity chat = next(main, PerIMActivity.class);
        assertEquals("VOICE", last(chat).getType());

        // the clip is fetched from the server and played
        playVoice(chat, 1);
        // The fetched file is the same size as the nine-byte clip uploaded above.
        assertEquals(9, new java.io.File(last(chat).getFilepath()).length());
        type(chat, R.id.edit_text, "在的");
        click(chat, R.id.emotion_send);
        boss.next("TEXT");
        // the reply is stored once delivered
        waitFor("the reply delivered", () -> "在的".equals(last(chat).getContent()) && last(chat).getSendState() == 5);

        // the app is closed and started again with the saved login
        for (ServiceController<IMService> sc : services) sc.destroy();
        services.clear();
        // Releasing the SDK and starting from the splash screen uses the saved login, so runIm
        // finds the service the splash start launched.
        ClientCoreSDK.getInstance().release();
        start(SplashAct.class);
        runIm();
        boss.send(me[1], "TEXT", "重启后还能收到吗");
        waitFor("a message after the restart", () -> SQLiteUtils.getInstance().getMessageList(hr[1], 0).size() == 4);

        // the HR user signs in on a new phone: the history of the chat comes back
        SPUtil.remove(SPKey.token);
        // a new phone: nothing synced, no chat stored
        SPUtil.remove(SPKey.lastTime);
        JobApp.getDaoSession().getLoacalMessageBeanDao().deleteAll();
        JobApp.getDaoSession().getTalkBeanDao().deleteAll();
        login("2", "13900000007");
        waitFor("history", () -> SQLiteUtils.getInstance().getMessageList(me[1], 0).size() == 4);
        // Index 3 is the newest message, the one sent after the restart.
        assertEquals("重启后还能收到吗", SQLiteUtils.getInstance().getMessageList(me[1], 0).get(3).getContent());
        assertNotNull(SQLiteUtils.getInstance().selectTalkByUserId(hr[1], me[1]));
    }

    /**
     * The JSON is built by concatenation, so ids must not contain quotes.
     */
    void saveConversation(String token, String to, String from, String positionId, String resumeId) throws Exception {
        api(token, "chat/conversation/save", "{\"to_user_id\":\"" + to + "\",\"from_user_id\":\"" + from
                + "\",\"position_id\":\"" + positionId + "\",\"resume_id\":\"" + resumeId + "\"}");
    }

    /** Uploads a file as the app's uploadFile does; returns its address. */
    String upload(String token, String name, byte[] data) throws Exception {
        // Type 6 upload with a hand-built multipart body whose boundary is "xx"; the returned
        // address is read from data.avatar.
        HttpURLConnection c = (HttpURLConnection) new URL(JobApp.BASE_URL + "common/uploadFile?type=6").openConnection();
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("--xx\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            o.write(data);
            o.write("\r\n--xx--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject r = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        return r.getAsJsonObject("data").get("avatar").getAsString();
    }

    /** The resume as the HR user opens it from a position's tab of the talent list, shown. */
    ResumeDetailAct resumeFromTalentTab(String resumeId, String positionId) {
        // The extras match what the talent list passes, including the first-tab flag and the
        // position the chat will use.
        Intent i = new Intent(JobApp.getJobApp(), ResumeDetailAct.class).putExtra("resumeId", resumeId).putExtra("title", "安卓开发")
                .putExtra("positionId", positionId).putExtra("isfirstTab", true);
        ResumeDetailAct resume = start(ResumeDetailAct.class, i);
        // Waits until the resume has loaded before its buttons are used.
        waitFor("the resume shown", () -> "李雷".equals(text(resume, R.id.tv_pr_name)));
        return resume;
    }

    /** Two pictures chosen one right after the other, before the first is uploaded: each is sent and delivered. */
    static void twoPicturesAtOnce(Activity chat, Peer to) throws Exception {
        File picture = new File(chat.getCacheDir(), "two.png");
        Files.write(picture.toPath(), png(40, 30));
        int n = rows(chat).size();
        for (int i = 0; i < 2; i++) {
            // Two picked-picture events are posted back to back with the same file and 40x30 size,
            // so the second starts before the first upload ends.
            MessageEvent picked = new MessageEvent("MYLAYOUTHIDE", picture.getPath());
            picked.passwordint01 = 40;
            picked.passwordint02 = 30;
            EventBus.getDefault().post(picked);
        }
        to.next("IMG");
        to.next("IMG");
        // Each of the two new rows must reach state 5, checked at the first new index and the
        // last.
        waitFor("both delivered", () -> rows(chat).size() == n + 2 && rows(chat).get(n).getSendState() == 5 && last(chat).getSendState() == 5);
    }

    /** Picks a 40x30 picture from the album through the chat's more panel. */
    static void pickPicture(Activity chat) throws Exception {
        // Opens the more panel and clicks its album item, which starts an activity for a result.
        click(chat, R.id.ig_MoreAdd);
        clickText(fragment((FragmentActivity) chat, ChatFunctionFragment.class).getView(), "相册");
        Uri picked = Uri.parse("content://media/external/images/1");
        // The stream answers one read of the content Uri, so each call registers a new one.
        shadowOf(chat.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(40, 30)));
        // Returns RESULT_OK with the Uri to the request the album click made.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    PerIMActivity chatFromPosition(String positionId) {
        Intent i = new Intent(JobApp.getJobApp(), PositionDetailAct.class).putExtra("positionId", positionId);
        PositionDetailAct detail = start(PositionDetailAct.class, i);
        // the button reads 立即沟通 or 继续沟通 once the app knows whether the chat exists
        waitFor("the position", () -> "安卓开发".equals(text(detail, R.id.tv_position_title)) && !"沟通".equals(text(detail, R.id.tv_pd_left)));
        click(detail, R.id.tv_pd_left);
        return next(detail, PerIMActivity.class);
    }

    /**
     * Searches only the activity's top-level support fragments, not child fragments, and returns
     * the first one of the class.
     */
    static Fragment fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * A black RGB PNG of the given size, encoded with ImageIO, so the app reads the same width and
     * height that the checks expect.
     */
    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
