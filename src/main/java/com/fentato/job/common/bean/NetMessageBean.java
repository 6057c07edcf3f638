/*
 * Envelope of a received chat message: fingerprint, sender id, receiver id and the decoded
 * SendMessageBean body. LoacalMessageBean's conversion constructor reads all four parts and still
 * builds a row when contentObj is null.
 */
package com.fentato.job.common.bean;

/**
 * 服务器/UDP 收到的聊天消息：指纹、收发双方和消息体
 */
public class NetMessageBean {
    private String fingerPrint;
    private String from_user_id;
    private String to_userId;
    private SendMessageBean contentObj;

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getTo_userId() {
        return to_userId;
    }

    public void setTo_userId(String to_userId) {
        this.to_userId = to_userId;
    }

    public SendMessageBean getContentObj() {
        return contentObj;
    }

    public void setContentObj(SendMessageBean contentObj) {
        this.contentObj = contentObj;
    }
}
