/*
 * Holds type, status, express_status, title, content, why, address, express, express_no, amount
 * and reason strings, the goods as GoodsBean and images as a string array, each read through a
 * getter.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class UserOrderRefundDetails {

    private String type;
    private String status;
    private String express_status;
    private String title;
    private String content;
    private String why;
    private String address;
    private String express;
    private String express_no;
    private String amount;
    private String reason;
    /**
     * goods uses GoodsBean rather than UserOrderGoods, as UserOrderDetailsList does.
     */
    private List<GoodsBean> goods;
    /**
     * getImages returns this array itself; it stays null until set, so check it before iterating.
     */
    private String[] images;

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getExpress_status() {
        return express_status;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getWhy() {
        return why;
    }

    public String getAddress() {
        return address;
    }

    public String getExpress() {
        return express;
    }

    public String getExpress_no() {
        return express_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getReason() {
        return reason;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String[] getImages() {
        return images;
    }
}
