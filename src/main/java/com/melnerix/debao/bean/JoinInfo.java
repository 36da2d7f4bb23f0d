/*
 * Holds avatar, company, name, address, time, tel and mobile strings, plus a license string array,
 * each returned by its getter.
 */
package com.melnerix.debao.bean;

public class JoinInfo {

    private String avatar;
    private String company;
    private String name;
    private String address;
    private String time;
    private String tel;
    private String mobile;
    /**
     * getLicense returns this array itself, not a copy, and it is null until assigned.
     */
    private String[] license;

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }

    public String getTel() {
        return tel;
    }

    public String getMobile() {
        return mobile;
    }

    public String[] getLicense() {
        return license;
    }
}
