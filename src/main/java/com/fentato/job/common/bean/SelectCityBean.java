/*
 * Groups the cities for a city picker as two CityBean lists, a short hot list and the full list.
 * Both lists stay null until set.
 */
package com.fentato.job.common.bean;

import java.util.List;

public class SelectCityBean {

    private List<CityBean> hotCitys;
    private List<CityBean> allCitys;

    public List<CityBean> getAllCitys() {
        return allCitys;
    }

    public void setAllCitys(List<CityBean> allCitys) {
        this.allCitys = allCitys;
    }

    public List<CityBean> getHotCitys() {
        return hotCitys;
    }

    public void setHotCitys(List<CityBean> hotCitys) {
        this.hotCitys = hotCitys;
    }
}
