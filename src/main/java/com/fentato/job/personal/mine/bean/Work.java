/*
 * Serializable data holder for one work-experience entry of a resume, tied to that resume by
 * resumeId. Every field has a plain getter and setter with no checks, so any value, including
 * null, is stored as given. Industry and skills each appear twice, once as codes and once as
 * display names. Nothing in the class keeps a code field and its name field consistent.
 */
package com.fentato.job.personal.mine.bean;

import java.io.Serializable;

/**
 * 工作经历
 */
public class Work implements Serializable {
    private String id;
    private String resumeId;
    private String company;
    private String department;
    private String projName;//职位名称
    private String industry;
    private String industryName;
    /**
     * Comma-separated list of skill codes; it is stored as one string and never split here.
     */
    private String skillId;//逗号分隔
    /**
     * Comma-separated like skillId; nothing here checks that both lists have the same number of
     * entries.
     */
    private String skillName;//逗号分隔
    private String workDesc;
    /**
     * Both dates are raw strings with no enforced format; any parsing, for example with
     * DateUtil.getTime, is left to the reader.
     */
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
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
