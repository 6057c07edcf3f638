/*
 * Base class for the items of the letter-indexed list. A subclass supplies the text to convert
 * through getTarget. The index helper then stores the uppercase pinyin and the index tag back on
 * the item. That same tag is what the suspension headers show.
 */
package com.fentato.job.util.indexbar.IndexBar.bean;

import com.fentato.job.util.indexbar.suspension.ISuspensionInterface;

/**
 * 索引栏数据的基类：getTarget() 是要转拼音的文字，转换后得到拼音和索引字母（A-Z 或 #）。
 * 不需要转拼音的项（如列表头）重写 isNeedToPinyin() 返回 false，并自己 setBaseIndexTag。
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    /**
     * A single letter from A to Z, or "#". It stays null until the helper or a subclass sets it.
     */
    private String baseIndexTag;
    private String baseIndexPinyin;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public boolean isNeedToPinyin() {
        return true;
    }

    public abstract String getTarget();

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
