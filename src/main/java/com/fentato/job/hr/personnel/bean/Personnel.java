/*
 * Holds one entry in the talent (resume) list. It carries ids that link the entry to a user, a
 * resume and a position, plus display text such as name, city, degree, experience, salary and
 * skills. Every field is a String except the int reNew. There are only getters, so values come
 * from parsed JSON.
 */
package com.fentato.job.hr.personnel.bean;

/**
 * 人才（简历）列表项
 */
public class Personnel {
    private String id;
    private String userId;
    /**
     * Kept apart from id and userId, so the list entry, the person and the resume can each be
     * looked up separately.
     */
    private String resumeId;
    private String positionId;
    private String title;
    private String trueName;
    private String avatar;
    private String sexName;
    private String applyJobName;
    private String cityName;
    private String company;
    private String degreeName;
    private String expirenceTimeName;
    private String ifEntryName;
    private String salarName;
    /**
     * Split on commas to get single skills, e.g. "Java,SQL" gives two entries.
     */
    private String skillName;//逗号分隔
    private int reNew;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getResumeId() {
        return resumeId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getTitle() {
        return title;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSexName() {
        return sexName;
    }

    public String getApplyJobName() {
        return applyJobName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompany() {
        return company;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public String getExpirenceTimeName() {
        return expirenceTimeName;
    }

    public String getIfEntryName() {
        return ifEntryName;
    }

    public String getSalarName() {
        return salarName;
    }

    public String getSkillName() {
        return skillName;
    }

    public int getReNew() {
        return reNew;
    }
}
