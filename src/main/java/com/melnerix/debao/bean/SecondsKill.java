/*
 * Holds an item's id, title, sub_title, two prices (sell_price and seckill_price), time, diff,
 * sale and img, all strings with getters only.
 */
package com.melnerix.debao.bean;

public class SecondsKill {

    private String id;
    private String title;
    private String sub_title;
    /**
     * Both prices are text; parse them before comparing or subtracting them.
     */
    private String sell_price;
    private String seckill_price;
    private String time;
    private String diff;
    private String sale;
    private String img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getSeckill_price() {
        return seckill_price;
    }

    public String getTime() {
        return time;
    }

    public String getDiff() {
        return diff;
    }

    public String getSale() {
        return sale;
    }

    public String getImg() {
        return img;
    }
}
