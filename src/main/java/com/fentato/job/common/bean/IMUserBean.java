/*
 * Plain holder for the other party in a chat: their id, the message fingerprint, nickname, avatar
 * and company name. It also carries the position and resume ids and a job title for the
 * conversation. companyName and title have getters but no setters, so they cannot be changed
 * through this class's methods.
 */
package com.fentato.job.common.bean;

/**
 * 聊天对象信息Bean，也作为 EventBus 事件
 */
public class IMUserBean {
    private String friendId;
    private String frintPrint;//消息指纹
    private String nickname;
    private String avatar;
    private String companyName;
    private String position_id;
    private String resume_id;
    private String title;//职位名称
    /**
     * No type codes are defined in this class, and the field stays 0 until setType is called.
     */
    private int type;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFrintPrint() {
        return frintPrint;
    }

    public void setFrintPrint(String frintPrint) {
        this.frintPrint = frintPrint;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getResume_id() {
        return resume_id;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
