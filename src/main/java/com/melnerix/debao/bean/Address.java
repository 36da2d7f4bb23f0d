/*
 * Holds one address record as read-only strings: name, mobile, province, city, county, address,
 * area and the is_default flag. It has no setters, so only deserialization fills it. Being
 * Serializable, it can be passed whole in an Intent or Bundle.
 */
package com.melnerix.debao.bean;

import java.io.Serializable;

public class Address implements Serializable {

    private String id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String address;
    private String area;
    private String is_default;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getIs_default() {
        return is_default;
    }
}
