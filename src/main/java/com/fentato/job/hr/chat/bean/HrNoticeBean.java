/*
 * Holds the values parsed from a notice's detail JSON, with the posting details nested in
 * ExtendBean. Both classes have only getters, so their fields are filled by a JSON parser and not
 * by code.
 */
package com.fentato.job.hr.chat.bean;

/**
 * HR收到的投递通知详情（通知 detail 字段中的 JSON）
 */
public class HrNoticeBean {
    private String id;
    private String positionId;
    private ExtendBean extend;

    /**
     * Mirrors the nested extend object; a positionId appears both here and at the top level.
     */
    public static class ExtendBean {
        private String title;//职位名称
        private String positionId;
        private String resumeType;//"1"-在线简历
        private String resumeid;

        public String getTitle() {
            return title;
        }

        public String getPositionId() {
            return positionId;
        }

        public String getResumeType() {
            return resumeType;
        }

        public String getResumeid() {
            return resumeid;
        }
    }

    public String getId() {
        return id;
    }

    public String getPositionId() {
        return positionId;
    }

    public ExtendBean getExtend() {
        return extend;
    }
}
