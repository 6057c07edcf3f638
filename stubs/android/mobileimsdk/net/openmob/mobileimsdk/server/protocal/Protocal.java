// Stand-in for MobileIMSDK's Protocal: one datagram of the stand-in wire protocol (see LocalUDPDataSender).
package net.openmob.mobileimsdk.server.protocal;

import com.google.gson.Gson;

import java.util.UUID;

public class Protocal {
    /**
     * Message kinds are strings in this stub, whereas MobileIMSDK's Protocal carries an int type
     * whose codes are defined in its ProtocalType class.
     */
    public static final String LOGIN = "login", LOGOUT = "logout", KEEPALIVE = "keepalive",
            DATA = "data", ACK = "ack", ERROR = "error";

    private String type;
    private String from;
    private String to;
    private String dataContent;
    private String fingerPrint;
    private boolean qos;
    private int typeu;
    private transient int retryCount;
    private transient long sentAt;

    public Protocal(String type, String from, String to, String dataContent, String fingerPrint, boolean qos, int typeu) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.dataContent = dataContent;
        this.fingerPrint = fingerPrint;
        this.qos = qos;
        this.typeu = typeu;
    }

    public static String genFingerPrint() {
        return UUID.randomUUID().toString();
    }

    public static Protocal fromJson(String json) {
        return new Gson().fromJson(json, Protocal.class);
    }

    public String toGsonString() {
        return new Gson().toJson(this);
    }

    public String getType() { return type; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getDataContent() { return dataContent; }
    public String getFp() { return fingerPrint; }
    public boolean isQoS() { return qos; }
    public int getTypeu() { return typeu; }
    public int getRetryCount() { return retryCount; }
    public void increaseRetryCount() { retryCount++; }
    public long getSentAt() { return sentAt; }
    public void setSentAt(long sentAt) { this.sentAt = sentAt; }
}
