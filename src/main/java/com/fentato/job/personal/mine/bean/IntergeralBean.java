/*
 * Holds one entry: an int type code with its display name, plus a creation time and totalNum, both
 * kept as strings, all read-only.
 */
package com.fentato.job.personal.mine.bean;

/**
 * 积分明细
 */
public class IntergeralBean {
    private int busiType;//1-收入
    private String busiTypeName;
    private String createTime;
    private String totalNum;

    public int getBusiType() {
        return busiType;
    }

    public String getBusiTypeName() {
        return busiTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTotalNum() {
        return totalNum;
    }
}
