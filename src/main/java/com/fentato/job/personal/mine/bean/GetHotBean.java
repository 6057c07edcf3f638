/*
 * Wraps a single name string, read through getName.
 */
package com.fentato.job.personal.mine.bean;

/**
 * 热门搜索词
 */
public class GetHotBean {
    private String name;

    public String getName() {
        return name;
    }
}
