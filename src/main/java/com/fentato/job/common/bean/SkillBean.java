/*
 * Skill category node whose childs are further SkillBean entries; getChilds returns null when no
 * list was set.
 */
package com.fentato.job.common.bean;

import java.util.List;

/**
 * 技能Bean，childs 为该分类下的技能
 */
public class SkillBean {
    private String id;
    private String name;
    private List<SkillBean> childs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SkillBean> getChilds() {
        return childs;
    }
}
