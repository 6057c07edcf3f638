/*
 * Holds the interview invitation details shown on the HR side: position, remark, HR name, phone,
 * address, time and status. It has only getters, so its fields are filled from a JSON reply.
 */
package com.fentato.job.hr.mine.act;

/**
 * 面试邀请详情（HR端）
 */
public class HRMessageDetail {
    private String id;
    private String userId;
    private String positionId;
    private String positionTitle;
    private String title;//备注
    private String hrName;
    private String phone;
    private String address;
    private String intervieTime;
    /**
     * Kept as a String, while InviteInterviewListBean holds status as an int.
     */
    private String status;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public String getTitle() {
        return title;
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

    public String getIntervieTime() {
        return intervieTime;
    }

    public String getStatus() {
        return status;
    }
}
