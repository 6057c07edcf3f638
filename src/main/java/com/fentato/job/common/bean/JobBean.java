/*
 * Job category tree node whose children are further JobBean nodes; with no setter, getChildren
 * returns null unless the list was filled in some other way.
 */
package com.fentato.job.common.bean;

import java.util.List;

/**
 * 职位类别Bean，children 为下级类别
 */
public class JobBean {
    private String id;
    private String name;
    private List<JobBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JobBean> getChildren() {
        return children;
    }
}
