/*
 * Holds three integer message totals (system, recruitment and personal) in a mutable bean with
 * paired getters and setters. Each total starts at zero.
 */
package com.fentato.job.hr.chat.bean;

public class HrCountBean{

    /**
     * systemCount : int  系统消息的消息总数
     * recruitCount : int  招聘消息的消息总数
     * personCount : int  个人消息的消息总数
     */

    private int systemCount;
    /**
     * No range check is made, so any int, including a negative one, is stored exactly as given.
     */
    private int recruitCount;
    private int personCount;

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public int getRecruitCount() {
        return recruitCount;
    }

    public void setRecruitCount(int recruitCount) {
        this.recruitCount = recruitCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }
}
