/*
 * Holds one education entry: its id, the owning resumeId, school, major, an education value with
 * its display name, and begin and end dates, all as strings. It is Serializable, and every field
 * is a String, so nothing else needs to be. Every field but educationName has a setter, so calling
 * setEducation leaves educationName with its old value.
 */
package com.fentato.job.personal.mine.bean;

import java.io.Serializable;

/**
 * 教育经历
 */
public class Education implements Serializable {
    private String id;
    private String resumeId;
    private String school;
    private String major;
    private String education;//学历字典值id
    /**
     * Read-only here; only filled values reach it.
     */
    private String educationName;
    private String beginDate;
    private String endDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
