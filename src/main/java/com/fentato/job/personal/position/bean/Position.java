/*
 * Plain data holder for one job posting: company, city, title, degree, salary and experience text,
 * plus several integer flags. Each field has a getter and setter with no checks or logic. A new
 * instance has status, reNew and isAvailable at 1, recruitType at 0, and every string field null.
 */
package com.fentato.job.personal.position.bean;

public class Position {
    /**
     * id and positionId are separate fields with separate accessors; neither is derived from the
     * other.
     */
    String id;

    String positionId;//职位id
    String companyName;
    String cityName;
    String companySizeName;
    String title;//职位名称
    String degreeName;//学历
    String parentName;
    String recruitTypeName;
    String salarName;//薪酬范围
    String expirenceName;//经验要求
    /**
     * status, reNew and isAvailable start at 1 on construction, so a caller that never sets them
     * reads 1, not 0.
     */
    int status = 1;
    int reNew = 1;
    /**
     * Defaults to 0. recruitTypeName is a separate string field, and nothing here keeps the two
     * consistent.
     */
    int recruitType;
    int isAvailable = 1;
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the stored flag unchanged; callers decide what each value means.
     */
    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public int getRecruitType() {
        return recruitType;
    }

    public void setRecruitType(int recruitType) {
        this.recruitType = recruitType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanySizeName() {
        return companySizeName;
    }

    public void setCompanySizeName(String companySizeName) {
        this.companySizeName = companySizeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getRecruitTypeName() {
        return recruitTypeName;
    }

    public void setRecruitTypeName(String recruitTypeName) {
        this.recruitTypeName = recruitTypeName;
    }

    public String getSalarName() {
        return salarName;
    }

    public void setSalarName(String salarName) {
        this.salarName = salarName;
    }

    public String getExpirenceName() {
        return expirenceName;
    }

    public void setExpirenceName(String expirenceName) {
        this.expirenceName = expirenceName;
    }

    /**
     * The int setters accept any value; no range is checked for status, reNew, recruitType or
     * isAvailable.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReNew() {
        return reNew;
    }

    public void setReNew(int reNew) {
        this.reNew = reNew;
    }
}
