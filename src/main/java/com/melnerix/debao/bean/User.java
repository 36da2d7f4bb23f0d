/*
 * Holds one user's profile and account values, almost all as strings, including point, amount and
 * divided_money, plus three flags. Each member is a field with a plain getter and setter and no
 * validation, so any value, including null, is accepted and returned unchanged.
 */
package com.melnerix.debao.bean;

public class User {

    private String id;
    private String share_url;
    private String nick_name;
    /**
     * This is a boxed Boolean, unlike is_signin and is_join, so it stays null when never set.
     * Unboxing getIs_mobile() into a boolean then throws a NullPointerException.
     */
    private Boolean is_mobile;
    private String avatar;
    private String mobile;
    private String sex;
    /**
     * point, amount and the *_count fields are strings, so a caller needing arithmetic must parse
     * them and handle empty or non-numeric text itself.
     */
    private String point;
    private String group_name;
    private String group;
    private String amount;
    private String coupon_count;
    private String message_count;
    private String cart_count;

    private String reg_time;
    private String qr;
    /**
     * This primitive flag reads false until setIs_signin is called. Its getter is named
     * isIs_signin because the field name already starts with is_.
     */
    private boolean is_signin;

    private String join_status;//分销商申请状态
    private boolean is_join;//是否是参与分销

    private String company;

    /**
     * divided_withdrawal and divided_money are independent strings, and nothing in this class
     * checks or computes one from the other.
     */
    private String divided_withdrawal;
    private String divided_money;


    public String getDivided_money() {
        return divided_money;
    }

    public void setDivided_money(String divided_money) {
        this.divided_money = divided_money;
    }

    public String getDivided_withdrawal() {
        return divided_withdrawal;
    }

    public void setDivided_withdrawal(String divided_withdrawal) {
        this.divided_withdrawal = divided_withdrawal;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isIs_signin() {
        return is_signin;
    }

    public void setIs_signin(boolean is_signin) {
        this.is_signin = is_signin;
    }


    /**
     * is_join and join_status are set separately, and nothing here keeps the flag in agreement
     * with the status string.
     */
    public boolean isIs_join() {
        return is_join;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    public String getJoin_status() {
        return join_status;
    }

    public void setJoin_status(String join_status) {
        this.join_status = join_status;
    }

    public String getId() {
        return id;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public Boolean getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(Boolean is_mobile) {
        this.is_mobile = is_mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getMessage_count() {
        return message_count;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }

    public String getCart_count() {
        return cart_count;
    }

    public void setCart_count(String cart_count) {
        this.cart_count = cart_count;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }
}
