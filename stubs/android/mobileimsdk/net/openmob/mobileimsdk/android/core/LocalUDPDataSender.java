// Stand-in for MobileIMSDK's LocalUDPDataSender: sends datagrams of the stand-in wire protocol below.
package net.openmob.mobileimsdk.android.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Wire protocol: one UTF-8 JSON object per UDP datagram, to ConfigEntity.serverIP:serverUDPPort:
 *   {"type":..., "from":user id, "to":user id ("0" = the relay), "dataContent":string,
 *    "fingerPrint":string, "qos":bool, "typeu":int}   (missing fields: null/false/0)
 * client -> relay
 *   login     from=me, to="0", dataContent=token. The relay binds me to the datagram's source address
 *             and answers {"type":"login","from":"0","to":me,"typeu":0} (typeu != 0: refused, the code).
 *   logout    from=me, to="0". No answer; the relay forgets me.
 *   keepalive from=me, to="0", every 10 s while logged in; the relay answers the same type back.
 *             No datagram for 30 s = link lost; the client then re-sends login every 10 s.
 *   data      from=me, to=peer, dataContent, fingerPrint, qos=true, typeu. The relay forwards the
 *             object unchanged to the peer's address; if the peer is offline it answers the ack itself
 *             (from "0") and may keep the message for the peer's next login.
 *   ack       from=me, to=sender, dataContent=fingerPrint of a received qos data; the relay forwards it.
 * relay -> client: the same login/keepalive answers, forwarded data and ack, and
 *   error     {"type":"error","from":"0","to":me,"typeu":code,"dataContent":message}, e.g. 301 for data
 *             from a user not logged in.
 * QoS: a qos data is re-sent every 3 s until its ack comes; after 3 re-sends it is reported lost.
 */
public class LocalUDPDataSender {
    public static final int OK = 0, NO_LOGIN = 1, DATA_SEND_FAILED = 3, CLIENT_SDK_NO_INITIALED = 203;
    private static final String TAG = "LocalUDPDataSender";
    private static final LocalUDPDataSender instance = new LocalUDPDataSender();

    /** qos data waiting for its ack, by fingerprint */
    static final Map<String, Protocal> waiting = new ConcurrentHashMap<>();

    public static LocalUDPDataSender getInstance(Context context) {
        return instance;
    }

    public int sendLogin(String userId, String token) {
        ClientCoreSDK sdk = ClientCoreSDK.getInstance();
        if (!sdk.isInitialed()) {
            return CLIENT_SDK_NO_INITIALED;
        }
        sdk.setCurrentLoginUserId(userId);
        sdk.setCurrentLoginToken(token);
        return send(new Protocal(Protocal.LOGIN, userId, "0", token, null, false, 0));
    }

    public int sendLoginout() {
        String me = ClientCoreSDK.getInstance().getCurrentLoginUserId();
        int code = me == null ? NO_LOGIN : send(new Protocal(Protocal.LOGOUT, me, "0", null, null, false, 0));
        ClientCoreSDK.getInstance().release();
        return code;
    }

    public int sendKeepAlive() {
        return send(new Protocal(Protocal.KEEPALIVE, ClientCoreSDK.getInstance().getCurrentLoginUserId(), "0", null, null, false, 0));
    }

    /** With a fingerprint the message goes with QoS; without one a fingerprint-less plain send. */
    public int sendCommonData(String dataContent, String toUserId, String fingerPrint, int typeu) {
        String me = ClientCoreSDK.getInstance().getCurrentLoginUserId();
        if (me == null) {
            return NO_LOGIN;
        }
        Protocal p = new Protocal(Protocal.DATA, me, toUserId, dataContent, fingerPrint, fingerPrint != null, typeu);
        int code = send(p);
        if (code == OK && p.isQoS()) {
            waiting.put(fingerPrint, p);
        }
        return code;
    }

    int sendAck(String toUserId, String fingerPrint) {
        return send(new Protocal(Protocal.ACK, ClientCoreSDK.getInstance().getCurrentLoginUserId(), toUserId, fingerPrint, null, false, 0));
    }

    int send(Protocal p) {
        String host = ConfigEntity.serverIP;
        int port = ConfigEntity.serverUDPPort;
        if (host != null && host.indexOf(':') > 0 && host.indexOf(':') == host.lastIndexOf(':')) {
            port = Integer.parseInt(host.substring(host.indexOf(':') + 1).trim());
            host = host.substring(0, host.indexOf(':'));
        }
        try {
            byte[] b = p.toGsonString().getBytes("UTF-8");
            LocalUDPSocketProvider.getInstance().getLocalUDPSocket()
                    .send(new DatagramPacket(b, b.length, InetAddress.getByName(host), port));
            p.setSentAt(System.currentTimeMillis());
            return OK;
        } catch (Exception e) {
            Log.w(TAG, "send " + p.getType() + " failed: " + e);
            return DATA_SEND_FAILED;
        }
    }

    /** Sends the login off the main thread; fireAfterSendLogin gets 0 once it went out. */
    public static class SendLoginDataAsync extends AsyncTask<Object, Integer, Integer> {
        protected final Context context;
        protected final String loginUserId;
        protected final String loginToken;

        public SendLoginDataAsync(Context context, String loginUserId, String loginToken) {
            this.context = context;
            this.loginUserId = loginUserId;
            this.loginToken = loginToken;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return getInstance(context).sendLogin(loginUserId, loginToken);
        }

        @Override
        protected void onPostExecute(Integer code) {
            fireAfterSendLogin(code);
        }

        protected void fireAfterSendLogin(int code) {
            Log.d(TAG, "login sent, code " + code);
        }
    }

    /** Sends one message off the main thread; onPostExecute gets the send code (0 = sent). */
    public static class SendCommonDataAsync extends AsyncTask<Object, Integer, Integer> {
        protected final Context context;
        protected final String dataContent;
        protected final String toUserId;
        protected final String fingerPrint;
        protected final int typeu;

        public SendCommonDataAsync(Context context, String dataContent, String toUserId, String fingerPrint, int typeu) {
            this.context = context;
            this.dataContent = dataContent;
            this.toUserId = toUserId;
            this.fingerPrint = fingerPrint;
            this.typeu = typeu;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return getInstance(context).sendCommonData(dataContent, toUserId, fingerPrint, typeu);
        }
    }
}
