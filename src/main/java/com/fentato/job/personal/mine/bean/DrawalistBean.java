/*
 * Holds one record's creation time and money, both as strings, and an int status, all read-only
 * through getters.
 */
package com.fentato.job.personal.mine.bean;

/**
 * 提现记录
 */
public class DrawalistBean {
    private String createTime;
    private String money;
    private int status;

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}
