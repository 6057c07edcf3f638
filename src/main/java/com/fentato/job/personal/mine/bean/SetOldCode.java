/*
 * Holds a single user code string that can be read through a getter; the class has no setter.
 */
package com.fentato.job.personal.mine.bean;

/**
 * 用户编号
 */
public class SetOldCode {
    private String userCode;

    public String getUserCode() {
        return userCode;
    }
}
