/*
 * Holds an isHeader flag plus header and text strings; the two strings have getters but no
 * setters.
 */
package com.fentato.job.common.act.modules.skill;

/**
 * 右侧列表项：分组标题或选项文字
 */
public class MyBean {

    public boolean isHeader;
    private String header;
    private String text;

    public String getHeader() {
        return header;
    }

    public String getText() {
        return text;
    }
}
