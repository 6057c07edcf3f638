/*
 * One page of list data: the rows on this page plus the total count across all pages. It has
 * getters but no setters.
 */
package com.fentato.job.util.http;

import java.util.List;

/**
 * 分页数据：当前页的行和总条数
 */
public class DataList<T> {

    private List<T> rows;
    private int total;

    public List<T> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "DataList{total=" + total + ", rows=" + rows + "}";
    }
}
