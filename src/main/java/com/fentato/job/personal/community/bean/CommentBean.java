/*
 * Holds one comment record as a plain mutable bean. It has a private field per attribute with a
 * matching getter and setter and no other logic, so it can be filled field by field from a reply
 * and read back by list code. CommunityPresenter.queryCommentList delivers pages of these wrapped
 * in DataList.
 */
package com.fentato.job.personal.community.bean;

public class CommentBean {

    /**
     * isAvailable : N
     * praiseCount : 0
     * isDelete : N
     * themeId : 11
     * updateTime : 0
     * hideIdentity : Y
     * avatar : xxx
     * type : D
     * userId : 299
     * id : 14
     * toUserId : null
     * parentId : null
     * replyCount : 7
     * createTime : 1561086469000
     * isTop : null
     * isPraise : N
     * comment : xxxxxx
     */

    private String isAvailable;
    private int praiseCount;
    /**
     * isDelete, isAvailable, hideIdentity, isPraise and isTop are kept as strings, not booleans.
     * The sample above shows them as the letters Y and N, and shows isTop, toUserId and parentId
     * as null. Code reading them must compare strings and allow for null.
     */
    private String isDelete;
    private int themeId;
    /**
     * updateTime and createTime are long because values such as 1561086469000 in the sample exceed
     * the int range.
     */
    private long updateTime;
    private String hideIdentity;
    private String avatar;
    private String type;
    /**
     * userId is a String here even though the sample shows it as the number 299, so comparing it
     * with a numeric id needs a conversion.
     */
    private String userId;
    private int id;
    private String toUserId;
    private String parentId;
    private String trueName;
    private int replyCount;
    private long createTime;
    private String isTop;
    private String isPraise;
    private String comment;

    public String getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getHideIdentity() {
        return hideIdentity;
    }

    public void setHideIdentity(String hideIdentity) {
        this.hideIdentity = hideIdentity;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the String field typed as Object, so callers must cast or call toString to use it as
     * text; getParentId and getIsTop do the same.
     */
    public Object getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public Object getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * id is an int, unlike the string userId; the presenter calls that praise or delete a comment
     * take an int id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
