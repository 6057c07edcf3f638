/*
 * Holds one personal user's profile and job-search state as plain fields, each with a getter and
 * setter that only read or write that field. Most fields are Strings, including yes/no flags coded
 * as "0"/"1". Display texts such as sexName and ifEntryName are stored in separate fields, and
 * this class does not keep them in step with their codes. newsCount is the only primitive field,
 * so it reads 0 when never set, while every other field reads null.
 */
package com.fentato.job.common.bean;

/**
 * 个人用户Bean
 *
 */
public class PerUser {
    /**
     * User number as a string, kept apart from id below; the class treats both only as values to
     * store and return.
     */
    private String userCode; // 编号
    /**
     * Session token, stored and returned unchanged; nothing here checks or expires it.
     */
    private String token;
    /**
     * Record id, distinct from userCode; both stay strings, so no numeric parsing happens in this
     * class.
     */
    private String id;
    private String trueName;
    private String avatar;
    private String mobile;//手机号
    private String city;//城市/地方
    private String country;//方向/国家
    private String sex;//性别
    private String sexName;//性别Name：男/女
    private String ifEntry;//是否入职：0-否,默认；1-是
    private String ifEntryName;//是否入职Name：是/否
    private String completeInterview;//完成面试：0-否，默认；1-是
    private String delivery;//投递：0-否，默认；1-是
    private String waitInterview;//待面试：“0”-否；“1”-是
    /**
     * Id of the user's resume; null until a setter fills it, since no field here has an
     * initializer.
     */
    private String resumeId;
    /**
     * Stored as a String with no coding fixed by this class, unlike the flags whose values are
     * noted beside them.
     */
    private String isIntegrity;
    /**
     * Kept as received; no date parsing or formatting happens in this class.
     */
    private String lastTime;
    private String openId;
    private String joinDate;//注册时间
    private String advanceType; // 是否提前签到
    private int newsCount;//消息回复数量
    /**
     * Code of the applied job; applyJobName holds its display text and must be set separately to
     * stay consistent.
     */
    private String applyJob;
    private String applyJobName;
    private String disabled;//机构号 用于判断是否可以登录
    private String invitationCode;
    private String wechat;
    /**
     * Read as a string flag, so callers compare against "0" and "1" rather than booleans.
     */
    private String slide;//新用户引导0：新用户，未浏览首页，1：已浏览

    public String getToken() {
        return token;
    }

    public String getApplyJob() {
        return applyJob;
    }

    public void setApplyJob(String applyJob) {
        this.applyJob = applyJob;
    }

    public String getApplyJobName() {
        return applyJobName;
    }

    public void setApplyJobName(String applyJobName) {
        this.applyJobName = applyJobName;
    }

    /**
     * Overwrites any earlier token; passing null clears it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getCompleteInterview() {
        return completeInterview;
    }

    public void setCompleteInterview(String completeInterview) {
        this.completeInterview = completeInterview;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIfEntry() {
        return ifEntry;
    }

    /**
     * Takes the raw code only; ifEntryName is not updated here and needs its own setter call.
     */
    public void setIfEntry(String ifEntry) {
        this.ifEntry = ifEntry;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIfEntryName() {
        return ifEntryName;
    }

    public void setIfEntryName(String ifEntryName) {
        this.ifEntryName = ifEntryName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getSexName() {
        return sexName;
    }

    /**
     * Independent of setSex, so a changed sex code leaves the old display name in place until this
     * is called.
     */
    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getWaitInterview() {
        return waitInterview;
    }

    public void setWaitInterview(String waitInterview) {
        this.waitInterview = waitInterview;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsIntegrity() {
        return isIntegrity;
    }

    public void setIsIntegrity(String isIntegrity) {
        this.isIntegrity = isIntegrity;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public Object getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getAdvanceType() {
        return advanceType;
    }

    public void setAdvanceType(String advanceType) {
        this.advanceType = advanceType;
    }

    public int getNewsCount() {
        return newsCount;
    }

    /**
     * Accepts any int, including zero or negative values; no range is enforced.
     */
    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getSlide() {
        return slide;
    }

    public void setSlide(String slide) {
        this.slide = slide;
    }
}
