/*
 * Carries a version string, an apk download url and update notes; with getters only, the fields
 * stay null unless filled reflectively.
 */
package com.fentato.job.common.bean;

/**
 * 版本更新Bean
 */
public class VersionBean {
    private String version;
    private String url;//apk 下载地址
    private String comment;//更新说明

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getComment() {
        return comment;
    }
}
