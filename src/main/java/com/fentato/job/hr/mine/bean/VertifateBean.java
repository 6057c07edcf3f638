/*
 * Holds one company verification review result, linking the company and the HR user to the review
 * text.
 */
package com.fentato.job.hr.mine.bean;

/**
 * 公司认证审核结果Bean
 */
public class VertifateBean {
    private String id;
    private String companyId;
    private String hrId;
    private String approveContent;//审核结果

    public String getId() {
        return id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getHrId() {
        return hrId;
    }

    public String getApproveContent() {
        return approveContent;
    }
}
