/*
 * Gson target for the push JSON read in PushService: a notification needs a non-null newsType, and
 * a non-empty extend.title replaces the title picked from newsType.
 */
package com.fentato.job.common.service.push;

/**
 * 推送消息Bean
 */
public class PushBean {
    private String id;
    private String newsType;//1-新增职位投递简历 2-查看简历 3-申请面试 4-下载简历
    private ExtendBean extend;

    public static class ExtendBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public String getId() {
        return id;
    }

    public String getNewsType() {
        return newsType;
    }

    public ExtendBean getExtend() {
        return extend;
    }
}
