/*
 * Carries notice totals: system notices, interview invitations and replies, each with a getter and
 * setter. It also holds a count named userCountNotice and two UserNotice references. Those last
 * three can only be read here.
 */
package com.fentato.job.hr.chat.bean;

public class NoticeCountBean {

    /**
     * systemCount : int  系统通知总数
     * inviteCount : int  面试邀请总数
     * rebackCount : int  回复总数
     */

    private int systemCount;
    private int inviteCount;
    private int rebackCount;

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getRebackCount() {
        return rebackCount;
    }

    public void setRebackCount(int rebackCount) {
        this.rebackCount = rebackCount;
    }

    /** 个人通知未读数与最新一条个人/系统通知 (PerMessageFrg) */
    private int userCountNotice;
    private UserNotice userNotice;
    private UserNotice systemNotice;

    /**
     * None of the last three fields has a setter or initializer in this class. A new instance
     * therefore returns 0 from this getter and null from the two UserNotice getters until they are
     * assigned by other means.
     */
    public int getUserCountNotice() {
        return userCountNotice;
    }

    public UserNotice getUserNotice() {
        return userNotice;
    }

    public UserNotice getSystemNotice() {
        return systemNotice;
    }
}
