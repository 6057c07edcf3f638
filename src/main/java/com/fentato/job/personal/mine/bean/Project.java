/*
 * Holds one project entry: its id, the owning resumeId, name, role, description and begin and end
 * dates, all strings. It is Serializable, and every field is a String, so nothing else needs to
 * be. Every field has both a getter and a setter, unlike Education where the display name is
 * read-only, so all values can be edited in place.
 */
package com.fentato.job.personal.mine.bean;

import java.io.Serializable;

/**
 * 项目经历
 */
public class Project implements Serializable {
    private String id;
    /**
     * Paired with id, this ties the entry to one resume while it is edited on its own.
     */
    private String resumeId;
    private String projName;
    private String projRole;
    private String projectDesc;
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

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getProjRole() {
        return projRole;
    }

    public void setProjRole(String projRole) {
        this.projRole = projRole;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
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
