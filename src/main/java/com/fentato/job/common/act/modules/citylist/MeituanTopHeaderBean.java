/*
 * Index-list bean for a plain text header: it reports a null target, asks for no pinyin conversion
 * and no suspension title, and keeps only the text it was created with.
 */
package com.fentato.job.common.act.modules.citylist;

import com.fentato.job.util.indexbar.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 城市列表最上方的文字头（当前城市）
 */
public class MeituanTopHeaderBean extends BaseIndexPinyinBean {
    private String txt;

    public MeituanTopHeaderBean(String txt) {
        this.txt = txt;
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public boolean isShowSuspension() {
        return false;
    }

    public String getTxt() {
        return txt;
    }
}
