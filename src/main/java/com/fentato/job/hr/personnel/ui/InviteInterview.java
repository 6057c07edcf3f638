/*
 * Builds the interview invitation that is sent to the server. Callers fill it through setters.
 * Only the address, time, phone and coordinates have getters, so they can be read back, for
 * example to show or check them before sending. The ids, remark and optType are write-only in this
 * class.
 */
package com.fentato.job.hr.personnel.ui;

/**
 * 面试邀请（提交给服务器）
 */
public class InviteInterview {
    private String id;
    private String userId;
    private String hrId;
    private String hrName;
    private String positionId;
    private String title;//备注
    private String address;
    private String intervieTime;
    private String phone;
    /**
     * Latitude and longitude are held as strings, so the exact text the caller sets is what gets
     * sent.
     */
    private String latitude;
    private String longitude;
    /**
     * Set-only with no getter; its values are not defined here.
     */
    private String optType;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHrId(String hrId) {
        this.hrId = hrId;
    }

    public void setHrName(String hrName) {
        this.hrName = hrName;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntervieTime() {
        return intervieTime;
    }

    public void setIntervieTime(String intervieTime) {
        this.intervieTime = intervieTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }
}
