/*
 * Holds one row of the chat list for greenDAO. Each instance pairs the other party's id with the
 * current user's id. It keeps what the list shows for that chat: the name, the last message, the
 * avatar, the unread count, and the job and company it concerns. Values move only through the
 * all-field constructor, the empty constructor and the plain getters and setters, and no method
 * derives or checks anything.
 */
package com.fentato.job.common.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 聊天列表（会话）Bean，greenDAO 表 TALK_BEAN，每个好友一行
 */
@Entity
public class TalkBean {
    /**
     * The primary key is the other party's id alone, so there is one row per friendId. userId is
     * not part of the key, so the same friend seen under two different own ids still maps to a
     * single key.
     */
    @Id
    private String friendId;//对方id
    private String userId;//自己的id
    private int type;
    private String topTxt;//名字
    private String bottomTxt;//最后一条消息
    private String res;//头像
    private long time;
    private int count;//未读数
    private long phoneSaveTime;
    private String resumeId;
    private String positionId;
    private String companyName;
    private String positionName;
    private boolean IsRefuse;//是否拒聊

    /**
     * Takes every field in declaration order. When a field is added or moved, its place in this
     * parameter list has to move with it so each argument still lands in the right field.
     */
    public TalkBean(String friendId, String userId, int type, String topTxt, String bottomTxt, String res,
            long time, int count, long phoneSaveTime, String resumeId, String positionId, String companyName,
            String positionName, boolean IsRefuse) {
        this.friendId = friendId;
        this.userId = userId;
        this.type = type;
        this.topTxt = topTxt;
        this.bottomTxt = bottomTxt;
        this.res = res;
        this.time = time;
        this.count = count;
        this.phoneSaveTime = phoneSaveTime;
        this.resumeId = resumeId;
        this.positionId = positionId;
        this.companyName = companyName;
        this.positionName = positionName;
        this.IsRefuse = IsRefuse;
    }

    /**
     * Leaves every string null, the numbers zero and IsRefuse false until the setters fill them.
     */
    public TalkBean() {
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTopTxt() {
        return topTxt;
    }

    public void setTopTxt(String topTxt) {
        this.topTxt = topTxt;
    }

    public String getBottomTxt() {
        return bottomTxt;
    }

    public void setBottomTxt(String bottomTxt) {
        this.bottomTxt = bottomTxt;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getPhoneSaveTime() {
        return phoneSaveTime;
    }

    public void setPhoneSaveTime(long phoneSaveTime) {
        this.phoneSaveTime = phoneSaveTime;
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

    public boolean getIsRefuse() {
        return IsRefuse;
    }

    public void setIsRefuse(boolean IsRefuse) {
        this.IsRefuse = IsRefuse;
    }
}
