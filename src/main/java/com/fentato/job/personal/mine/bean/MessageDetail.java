/*
 * Holds a detail record: id, avatar, company name, position title, a contact name and phone, an
 * address with latitude and longitude, two time strings, a string status and an int confirm.
 * confirm is the only field with a setter, so it is the only value that can be changed after the
 * object is filled.
 */
package com.fentato.job.personal.mine.bean;

/**
 * 面试邀请详情（求职者端）
 */
public class MessageDetail {
    private String id;
    private String avatar;
    private String companyName;
    private String positionTitle;
    private String hrName;
    private String phone;
    private String address;
    /**
     * Coordinates are strings, so any numeric use must parse them first, e.g. with
     * Double.parseDouble.
     */
    private String latitude;
    private String longitude;
    private String intervieTime;
    private String createTime;
    private String status;
    private int confirm;//0-待确认

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public String getHrName() {
        return hrName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getIntervieTime() {
        return intervieTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public int getConfirm() {
        return confirm;
    }

    /**
     * The single setter in this class.
     */
    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }
}
