/*
 * Serializable holder for an HR account's identity, contact details and status flags, so it can be
 * carried in an Intent or a Bundle. The name, contact, profile and sex fields have setters. token,
 * companyId, isAuth, isIntegrity and pulishJob expose getters only, so this class offers no method
 * to change them.
 */
package com.fentato.job.common.bean;

import java.io.Serializable;

/**
 * HR用户Bean
 */
public class HrUser implements Serializable {
    private String id;
    private String token;
    private String hrName;
    private String avatar;
    private String mobile;
    private String phone;
    private String email;
    private String weiXin;
    private String duty;//职务
    private int sex;//性别：1-男，2-女
    private String companyId;
    /**
     * Only 0 is documented, meaning unverified; other codes are not interpreted in this class.
     */
    private int isAuth;//公司认证状态：0-未认证
    /**
     * Only 1 is documented, meaning incomplete personal info; other codes are not interpreted
     * here.
     */
    private int isIntegrity;//信息完善：1-未完善个人信息
    /**
     * The field name is part of the Serializable form, so renaming pulishJob changes what older
     * serialized data maps to.
     */
    private boolean pulishJob;//是否发布过职位

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public String getHrName() {
        return hrName;
    }

    public void setHrName(String hrName) {
        this.hrName = hrName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsIntegrity() {
        return isIntegrity;
    }

    public boolean isPulishJob() {
        return pulishJob;
    }
}
