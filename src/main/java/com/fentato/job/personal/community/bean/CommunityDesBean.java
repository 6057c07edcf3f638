/*
 * Holds one post with its author id, name and avatar, title, content, creation time as a long, and
 * view, comment and praise counts. Most fields are read-only through getters; only commentCount,
 * praiseCount and isPraise have setters, so those three are the only values that can change once
 * the object is filled. Unlike CommunityListB, it does not implement Serializable.
 */
package com.fentato.job.personal.community.bean;

/**
 * 帖子详情Bean
 */
public class CommunityDesBean {
    private int id;
    private String userId;
    private String title;
    private String content;
    private String trueName;
    private String avatar;
    private long createTime;
    private int viewCount;
    private int commentCount;
    private int praiseCount;
    private String isPraise;//是否已点赞："1"-是

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * One of the three setters, so a shown comment count can be changed on this object without
     * reloading it.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }
}
