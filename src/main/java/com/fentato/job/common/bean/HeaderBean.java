/*
 * Pinned header entry in an index-bar city list, holding a CityBean list under a floating title.
 * It opts out of pinyin conversion by returning null from getTarget and false from isNeedToPinyin,
 * so its index tag comes only from the constructor.
 */
package com.fentato.job.common.bean;

import com.fentato.job.util.indexbar.IndexBar.bean.BaseIndexPinyinBean;
import java.util.List;

/**
 * 城市列表头部（定位/热门城市）Bean
 */
public class HeaderBean extends BaseIndexPinyinBean {
    private List<CityBean> cityList;
    private String suspensionTitle;

    public HeaderBean(List<CityBean> cityList, String suspensionTitle, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTitle = suspensionTitle;
        setBaseIndexTag(indexBarTag);
    }

    /**
     * 头部不参与拼音排序
     */
    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        // The floating group title is suspensionTitle and is independent of the index bar tag.
        return suspensionTitle;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }
}
