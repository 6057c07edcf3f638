/*
 * Save result carrying a company id and an exist flag, both exposed through getters only.
 */
package com.fentato.job.common.bean;

/**
 * 保存类接口返回的单个结果
 */
public class SingleBean {
    private String companyId;
    private boolean exist;//是否已存在

    public String getCompanyId() {
        return companyId;
    }

    public boolean isExist() {
        return exist;
    }
}
