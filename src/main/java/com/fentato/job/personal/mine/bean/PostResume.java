/*
 * Holds one row: position id, title, company name, avatar, a deliveryTime string and isNew, a
 * string flag, all read-only through getters.
 */
package com.fentato.job.personal.mine.bean;

/**
 * 投递记录
 */
public class PostResume {
    private String positionId;
    private String title;
    private String companyName;
    private String avatar;
    private String deliveryTime;
    private String isNew;

    public String getPositionId() {
        return positionId;
    }

    public String getTitle() {
        return title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getIsNew() {
        return isNew;
    }
}
