/*
 * Read-only holder for one carousel banner: the image to show and the web page opened when it is
 * tapped.
 */
package com.fentato.job.personal.position.bean;

/**
 * 轮播图
 */
public class BannerImg {
    private String path;//图片地址
    private String htmlUrl;//点击打开的网页

    public String getPath() {
        return path;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }
}
