/*
 * Holds a city's name and code. getTarget passes the name to the pinyin index base class as the
 * text to convert.
 */
package com.fentato.job.common.bean;

import com.fentato.job.util.indexbar.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 城市
 *
 */
public class CityBean extends BaseIndexPinyinBean {
    private String name;//城市名字
    private String code;

    public CityBean() {
    }

    public CityBean(String name) {
        this.name = name;
    }

    public String getCity() {
        return name;
    }

    public String getCode() {
        return code;
    }


    /**
     * Writes the name field and returns this, so calls can be chained, unlike setCode.
     */
    public CityBean setCity(String city) {
        this.name = city;
        return this;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getTarget() {
        return name;//汉字转拼音汉字
    }

}
