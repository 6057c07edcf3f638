/*
 * Mutable event object posted through EventBus. name tells receivers which event this is, and
 * which generic fields carry its data. Each constructor fills name plus one set of fields and
 * leaves the others at null or 0. A receiver should read only the fields that its event's
 * constructor sets.
 */
package com.fentato.job.util;

/**
 * EventBus 消息：name 区分事件，其余字段是各事件的参数
 */
public class MessageEvent {

    public String name;
    public int type;
    public String password01;
    public String password02;
    public String password03;
    public String password04;
    public String password05;
    public int passwordint01;
    public int passwordint02;
    public int passwordint03;

    /**
     * type stays 0 when any other constructor is used.
     */
    public MessageEvent(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public MessageEvent(String name, String password01) {
        this.name = name;
        this.password01 = password01;
    }

    /**
     * Sets all five string slots; the int slots stay 0.
     */
    public MessageEvent(String name, String password01, String password02, String password03,
                        String password04, String password05) {
        this.name = name;
        this.password01 = password01;
        this.password02 = password02;
        this.password03 = password03;
        this.password04 = password04;
        this.password05 = password05;
    }

    /**
     * 帖子更新：是否点赞、评论数、点赞数、列表位置
     */
    public MessageEvent(String name, String password02, int passwordint01, int passwordint02, int passwordint03) {
        this.name = name;
        this.password02 = password02;
        this.passwordint01 = passwordint01;
        this.passwordint02 = passwordint02;
        this.passwordint03 = passwordint03;
    }
}
