/*
 * Holds one row of the interview invitation list: title, candidate name, address, interview and
 * creation times, and two int flags, confirm and status. It has only getters, so a parser fills
 * the fields.
 */
package com.fentato.job.hr.personnel.bean;

/**
 * 面试邀请列表项
 */
public class InviteInterviewListBean {
    private String id;
    private String title;
    private String trueName;
    private String address;
    private String intervieTime;
    private String createTime;
    private int confirm;//0-待确认
    /**
     * An int here, unlike the String status in HRMessageDetail; only confirm's value 0 is
     * documented.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getAddress() {
        return address;
    }

    public String getIntervieTime() {
        return intervieTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getStatus() {
        return status;
    }
}
