/*
 * Parsed form of a delivery-feedback notification's detail JSON, giving read-only access to the
 * nested extend object's status, company name and title.
 */
package com.fentato.job.personal.mine.bean;

/**
 * 投递反馈通知详情（通知 detail 字段中的 JSON）
 */
public class permesBean {
    /**
     * Stays null unless the parser fills it, so check it before reading the nested fields.
     */
    private ExtendBean extend;

    public static class ExtendBean {
        private String status;//"0"-不合适，"1"-已查看
        private String companyName;
        private String title;

        public String getStatus() {
            return status;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getTitle() {
            return title;
        }
    }

    public ExtendBean getExtend() {
        return extend;
    }
}
