/*
 * greenDAO entity for one stored chat message, keyed by its fingerprint. It holds the body fields
 * shared with SendMessageBean plus local-only state: the owner userId, sendState, Isknow,
 * saveAgree and phoneSendtime. SendMessageBean's constructor copies the shared fields out of this
 * class, and the constructor taking a NetMessageBean copies them back in. A new body field must
 * therefore be added on both sides to survive a round trip. The full constructor takes every field
 * positionally, and the empty one builds a blank row that is then filled with setters.
 */
package com.fentato.job.common.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * 本地聊天消息Bean，greenDAO 表 LOACAL_MESSAGE_BEAN，以消息指纹为主键
 */
@Entity
public class LoacalMessageBean {
    /**
     * The fingerprint is the String primary key, so two messages with the same fingerprint map to
     * the same row.
     */
    @Id
    private String fingerPring;//消息指纹
    private String type;//TEXT/HELLO/IMG/VOICE/...
    private String resumeId;
    private String positionId;
    private String resumeJson;
    private String fromUserId;
    private String toUserId;
    private String header;
    private String content;
    private String filepath;
    /**
     * voiceTime (long) and recordTime (double) are separate fields, and both are carried in
     * SendMessageBean.
     */
    private long voiceTime;
    private long time;
    private String mimeType;
    private String userId;//本机用户id
    /**
     * No send-state codes are defined here, and the receiving constructor leaves this field at 0.
     */
    private int sendState;
    private String companyName;
    private String positionName;
    /**
     * greenDAO derives column names from field names, so renaming any field here, including the
     * capitalised Pwidth, PHeight and Isknow, alters the table.
     */
    private String Pwidth;
    private String PHeight;
    private boolean Isknow;//语音未听
    private double recordTime;//语音时长
    private String saveAgree;//agree/disagree
    private long phoneSendtime;

    /**
     * Takes all 23 fields in declaration order; swapping two String arguments still compiles but
     * stores the values in the wrong columns.
     */
    public LoacalMessageBean(String fingerPring, String type, String resumeId, String positionId,
            String resumeJson, String fromUserId, String toUserId, String header, String content,
            String filepath, long voiceTime, long time, String mimeType, String userId, int sendState,
            String companyName, String positionName, String Pwidth, String PHeight, boolean Isknow,
            double recordTime, String saveAgree, long phoneSendtime) {
        this.fingerPring = fingerPring;
        this.type = type;
        this.resumeId = resumeId;
        this.positionId = positionId;
        this.resumeJson = resumeJson;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.header = header;
        this.content = content;
        this.filepath = filepath;
        this.voiceTime = voiceTime;
        this.time = time;
        this.mimeType = mimeType;
        this.userId = userId;
        this.sendState = sendState;
        this.companyName = companyName;
        this.positionName = positionName;
        this.Pwidth = Pwidth;
        this.PHeight = PHeight;
        this.Isknow = Isknow;
        this.recordTime = recordTime;
        this.saveAgree = saveAgree;
        this.phoneSendtime = phoneSendtime;
    }

    public LoacalMessageBean() {
    }

    /**
     * 收到的消息（即时或离线）转为本地消息，userId 为本机用户
     */
    @Keep
    public LoacalMessageBean(NetMessageBean bean, String userId) {
        // @Keep stops greenDAO's generator from rewriting this constructor. The fingerprint,
        // sender, receiver and owner are copied even when the body is missing.
        this.fingerPring = bean.getFingerPrint();
        this.fromUserId = bean.getFrom_user_id();
        this.toUserId = bean.getTo_userId();
        this.userId = userId;
        // Every received message starts with Isknow set to true, whatever its type.
        this.Isknow = true;
        SendMessageBean m = bean.getContentObj();
        // When the body is null, type, content and the other body fields stay null or 0, and so
        // does time.
        if (m != null) {
            this.type = m.getType();
            this.content = m.getContent();
            this.resumeId = m.getResumeId();
            this.positionId = m.getPositionId();
            this.resumeJson = m.getResumeJson();
            this.header = m.getHeader();
            this.filepath = m.getFilepath();
            this.voiceTime = m.getVoiceTime();
            this.mimeType = m.getMimeType();
            this.companyName = m.getCompanyName();
            this.positionName = m.getPositionName();
            this.Pwidth = m.getPwidth();
            this.PHeight = m.getPHeight();
            this.recordTime = m.getRecordTime();
            // time comes from the sender's msg_time, not from when the message arrived. For
            // example, a body with type TEXT, content hi and msg_time 1000 gives type TEXT,
            // content hi and time 1000. sendState stays 0, saveAgree stays null and phoneSendtime
            // stays 0.
            this.time = m.getMsg_time();
        }
    }

    public String getFingerPring() {
        return fingerPring;
    }

    public void setFingerPring(String fingerPring) {
        this.fingerPring = fingerPring;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getResumeJson() {
        return resumeJson;
    }

    public void setResumeJson(String resumeJson) {
        this.resumeJson = resumeJson;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPwidth() {
        return Pwidth;
    }

    public void setPwidth(String Pwidth) {
        this.Pwidth = Pwidth;
    }

    public String getPHeight() {
        return PHeight;
    }

    public void setPHeight(String PHeight) {
        this.PHeight = PHeight;
    }

    public boolean getIsknow() {
        return Isknow;
    }

    public void setIsknow(boolean Isknow) {
        this.Isknow = Isknow;
    }

    public double getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(double recordTime) {
        this.recordTime = recordTime;
    }

    public String getSaveAgree() {
        return saveAgree;
    }

    public void setSaveAgree(String saveAgree) {
        this.saveAgree = saveAgree;
    }

    public long getPhoneSendtime() {
        return phoneSendtime;
    }

    public void setPhoneSendtime(long phoneSendtime) {
        this.phoneSendtime = phoneSendtime;
    }
}
