/*
 * Carries the two lists of a dictionary sync response, the dictionary types and the dictionary
 * codes. SyncDicService writes each list to SQLite through SQLiteUtils.
 */
package com.fentato.job.common.bean;

import java.util.List;

/**
 * 字典列表Bean
 *
 */
public class DicListBean {
    private List<DicType> dicList;
    private List<DicCode> dicCodeList;

    public List<DicType> getDiclist() {
        return dicList;
    }

    public void setDiclist(List<DicType> diclist) {
        this.dicList = diclist;
    }

    public List<DicCode> getDiccodelist() {
        return dicCodeList;
    }

    public void setDiccodelist(List<DicCode> diccodelist) {
        this.dicCodeList = diccodelist;
    }
}
