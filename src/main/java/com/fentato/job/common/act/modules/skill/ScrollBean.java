/*
 * Section entries for a two-pane skill picker. A header row uses the (isHeader, header)
 * constructor, and a skill row wraps a ScrollItemBean. A left-side category row comes from the
 * (header, checkNum) constructor.
 */
package com.fentato.job.common.act.modules.skill;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 技能选择列表项：左侧分类（header+checkNum）或右侧分组头/技能
 */
public class ScrollBean extends SectionEntity<ScrollBean.ScrollItemBean> {

    public int checkNum;//左侧分类已选数量

    public ScrollBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ScrollBean(ScrollItemBean t) {
        super(t);
    }

    /**
     * Passes false for isHeader, so a category row keeps its name in the inherited header field
     * without being a section header.
     */
    public ScrollBean(String header, int checkNum) {
        super(false, header);
        this.checkNum = checkNum;
    }

    /**
     * 按分类名比较（左侧列表与右侧标题对应）
     */
    public boolean equals(String title) {
        // This is an overload taking a String, not an override of equals(Object), and a null
        // header never matches, even against a null title.
        return header != null && header.equals(title);
    }

    /**
     * Skill entry with id, text and owning category name, all fixed at construction.
     */
    public static class ScrollItemBean {
        private String id;
        private String text;
        private String type;//所属分类名

        public ScrollItemBean(String id, String text, String type) {
            this.id = id;
            this.text = text;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
