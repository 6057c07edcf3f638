/*
 * Wraps one resume id string, which creatResume1 hands to the view after a successful create.
 */
package com.fentato.job.personal.mine.bean;

/**
 * <p>描述：简历ID</p>
 */

public class ResumeId {

    private String resumeId;

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }
}
