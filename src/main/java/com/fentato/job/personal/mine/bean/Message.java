/*
 * Holds one list row: id, avatar, company name, title and three int values, confirm, isRead and
 * status, all read-only.
 */
package com.fentato.job.personal.mine.bean;

/**
 * 面试邀请消息（求职者端）
 */
public class Message {
    private String id;
    private String avatar;
    private String companyName;
    private String title;
    private int confirm;//0-待确认
    private int isRead;
    /**
     * An int here, while MessageDetail keeps status as a String.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTitle() {
        return title;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getStatus() {
        return status;
    }
}
