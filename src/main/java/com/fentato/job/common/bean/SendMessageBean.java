/*
 * Outgoing message body built only from a LoacalMessageBean and the recipient's user type. It
 * copies the body fields one to one, taking msg_time from the local time. It leaves out the
 * fingerprint, the sender and receiver ids, the owner, sendState, Isknow, saveAgree and
 * phoneSendtime. Reading it back through the NetMessageBean constructor of LoacalMessageBean
 * restores the same fields, with msg_time becoming time.
 */
package com.fentato.job.common.bean;

/**
 * UDP 发送的消息体（JSON），由本地消息生成
 */
public class SendMessageBean {
    private String type;
    private String content;
    private String resumeId;
    private String positionId;
    private String resumeJson;
    private String header;
    private String filepath;
    private long voiceTime;
    private String mimeType;
    private String companyName;
    private String positionName;
    private String Pwidth;
    private String PHeight;
    private double recordTime;
    private String userType;//接收方用户类型
    private long msg_time;

    /**
     * For example, a local IMG message with Pwidth 640, PHeight 480 and time 1000, plus userType
     * 2, gives a body with the same type and sizes and msg_time 1000.
     */
    public SendMessageBean(LoacalMessageBean m, String userType) {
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
        this.msg_time = m.getTime();
        this.userType = userType;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getResumeId() {
        return resumeId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getResumeJson() {
        return resumeJson;
    }

    public String getHeader() {
        return header;
    }

    public String getFilepath() {
        return filepath;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPwidth() {
        return Pwidth;
    }

    public String getPHeight() {
        return PHeight;
    }

    public double getRecordTime() {
        return recordTime;
    }

    public String getUserType() {
        return userType;
    }

    public long getMsg_time() {
        return msg_time;
    }

    /**
     * msg_time is the only field with a setter; every other value is fixed at construction.
     */
    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }
}
