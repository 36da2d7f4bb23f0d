// Stand-in for ProvinceBean of the city picker (com.lljjcoder citypicker), not served by Maven Central.
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {
    private final String name;
    private final List<CityBean> cityList;

    public ProvinceBean(String name, List<CityBean> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
