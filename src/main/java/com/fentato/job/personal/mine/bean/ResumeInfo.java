/*
 * Holds a whole resume: personal fields, several code and display-name pairs (city, degree,
 * expirenceTime, salar, ifEntry, applyJob), evaluation, status, favorite, and lists of Education,
 * Work and Project entries. It is Serializable, so serializing needs every list element to be
 * Serializable too; Education and Project are. Most codes have setters while their Name twins are
 * read-only, so after setDegree, for example, degreeName still holds the old value. applyJobName
 * is the only display name with a setter.
 */
package com.fentato.job.personal.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 简历
 */
public class ResumeInfo implements Serializable {
    private String id;
    private String userId;
    private String trueName;
    private String avatar;
    private int sex;//1-男，2-女
    /**
     * No setter, and not worked out from birthday here, so setBirthday leaves age as it was.
     */
    private int age;
    private String birthday;
    private String phone;
    private String city;
    /**
     * Read-only; setCity does not change it.
     */
    private String cityName;
    private String degree;
    private String degreeName;
    private String expirenceTime;
    private String expirenceTimeName;
    private String salar;
    private String salarName;
    private String ifEntry;
    private String ifEntryName;
    private String applyJob;
    private String applyJobName;
    private String evaluation;//自我评价
    /**
     * No setter; status can only be read.
     */
    private String status;
    private int favorite;//1-已收藏
    /**
     * The three lists have getters only and are null until filled; the getters return the stored
     * lists, so edits to them change this resume.
     */
    private List<Education> educationsList;
    private List<Work> experiencesList;
    private List<Project> projectsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public String getExpirenceTime() {
        return expirenceTime;
    }

    public void setExpirenceTime(String expirenceTime) {
        this.expirenceTime = expirenceTime;
    }

    public String getExpirenceTimeName() {
        return expirenceTimeName;
    }

    public String getSalar() {
        return salar;
    }

    public void setSalar(String salar) {
        this.salar = salar;
    }

    public String getSalarName() {
        return salarName;
    }

    public String getIfEntry() {
        return ifEntry;
    }

    public void setIfEntry(String ifEntry) {
        this.ifEntry = ifEntry;
    }

    public String getIfEntryName() {
        return ifEntryName;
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

    /**
     * The one display-name setter, so it can be set together with setApplyJob.
     */
    public void setApplyJobName(String applyJobName) {
        this.applyJobName = applyJobName;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getStatus() {
        return status;
    }

    public int getFavorite() {
        return favorite;
    }

    /**
     * Changes only this object's flag; nothing here reports the change elsewhere.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public List<Education> getEducationsList() {
        return educationsList;
    }

    public List<Work> getExperiencesList() {
        return experiencesList;
    }

    public List<Project> getProjectsList() {
        return projectsList;
    }
}
