// Stand-in for DistrictBean of the city picker (com.lljjcoder citypicker), not served by Maven Central.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
