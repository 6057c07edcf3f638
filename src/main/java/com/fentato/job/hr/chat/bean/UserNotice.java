/*
 * Holds one notice as the server returns it: type, title and text, a creation time, and the
 * sender's name, avatar, user and resume ids. The nested ExtendBean carries the position id and
 * title. Every field is read-only here, so a parser fills the object. detail holds a further JSON
 * string, which HrNoticeBean describes.
 */
package com.fentato.job.hr.chat.bean;

/**
 * 通知消息Bean
 */
public class UserNotice {
    private String id;
    private String type;//通知类型
    private String title;
    private String content;
    private String detail;//详情 JSON
    /**
     * The only numeric field; every other value in this bean is a String.
     */
    private long createTime;
    private String avatar;
    private String filepath;//附件简历地址
    private String positionResumeId;
    private String resumeId;
    private String trueName;
    private String userId;
    /**
     * Filled only when the JSON has an extend object; otherwise it stays null.
     */
    private ExtendBean extend;

    public static class ExtendBean {
        private String positionId;
        private String title;

        public String getPositionId() {
            return positionId;
        }

        public String getTitle() {
            return title;
        }
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getPositionResumeId() {
        return positionResumeId;
    }

    public String getResumeId() {
        return resumeId;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getUserId() {
        return userId;
    }

    public ExtendBean getExtend() {
        return extend;
    }
}
