/*
 * Carries one order's figures and its item list: cartNum, count, buyCount and user_discount as
 * strings, five amounts as float, a join flag, and a list of GoodsBean. Every member is a plain
 * field with a getter and a setter, with no check or calculation between them, so nothing here
 * derives real_amount or any other amount from the rest.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class OrderGoods {

    private String cartNum;
    private String count;
    private String user_discount;
    private float total_amount;
    private String buyCount;
    /**
     * The accessors are isJoin() and setJoin(boolean), so JavaBeans introspection sees a property
     * named join, not isJoin. The field defaults to false until it is set.
     */
    private boolean isJoin;
    private float coupon_amount;
    private float freight_amount;
    private float full_feduction_amount;
    private float real_amount;
    /**
     * The reference is stored and returned as is, so edits made through getList() change this
     * object's list. It is null until setList is called.
     */
    private List<GoodsBean> list;


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCartNum() {
        return cartNum;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public float getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(float total_amount) {
        this.total_amount = total_amount;
    }

    public String getUser_discount() {
        return user_discount;
    }

    public void setUser_discount(String user_discount) {
        this.user_discount = user_discount;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public float getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(float coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public float getFreight_amount() {
        return freight_amount;
    }

    public void setFreight_amount(float freight_amount) {
        this.freight_amount = freight_amount;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public float getFull_feduction_amount() {
        return full_feduction_amount;
    }

    public void setFull_feduction_amount(float full_feduction_amount) {
        this.full_feduction_amount = full_feduction_amount;
    }

    public List<GoodsBean> getList() {
        return list;
    }

    public void setList(List<GoodsBean> list) {
        this.list = list;
    }
}
