/*
 * Event names passed between senders and receivers, which match on these exact strings. Each value
 * equals its constant's name, so renaming a value breaks listeners that compare with it.
 */
package com.fentato.job.util.chat.util;

/**
 * EventBus 消息（MessageEvent.name）的名字，各值互不相同
 */
public class Constants {
    /** 筛选条件重置 */
    public static final String EB_CHONGZHI = "EB_CHONGZHI";
    /** 筛选条件确定，刷新列表 */
    public static final String EB_REFRSHPOSTION = "EB_REFRSHPOSTION";
    /** 简历创建流程各步骤之间的通知 */
    public static final String NOCREATEWORK = "NOCREATEWORK";
    public static final String NOTCREATE = "NOTCREATE";
    public static final String NOTCREATEED = "NOTCREATEED";
    public static final String NOTCREATEPROJECT = "NOTCREATEPROJECT";
    /** 帖子发布后刷新 */
    public static final String REFRSHCREATE = "REFRSHCREATE";
    /** 帖子点赞/评论变化后刷新 */
    public static final String REFRSHUPDATE = "REFRSHUPDATE";
}
