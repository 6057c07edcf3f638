/*
 * Holds one company: its id plus display values, namely name, avatar, city, industry, size and
 * phase names and a post count, all read-only. CompanyAdapter builds each list row from these
 * values, and NewCompanyFrg passes the id to the detail screen.
 */
package com.fentato.job.personal.company.bean;

/**
 * 收藏的公司
 */
public class Company {
    private String companyId;

    public String getCompanyId() {
        return companyId;
    }

    /** 公司列表（公司 tab）展示用 */
    private String companyName;
    private String avatar;
    private String cityName;
    private String industryName;
    private String companySizeName;
    private String phasesName;
    /**
     * An int, so it reads 0 when it was never filled.
     */
    private int postNumber;

    public String getCompanyName() {
        return companyName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCityName() {
        return cityName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getCompanySizeName() {
        return companySizeName;
    }

    public String getPhasesName() {
        return phasesName;
    }

    public int getPostNumber() {
        return postNumber;
    }
}
