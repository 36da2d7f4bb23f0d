/*
 * Holds five strings (id, title, sub_title, price and img), each returned by its getter; with no
 * setters, the class never changes them itself.
 */
package com.melnerix.debao.bean;

public class HomeCampaignBean {

    private String id;
    private String title;
    private String sub_title;
    /**
     * price is kept as text, so callers must parse it before doing arithmetic.
     */
    private String price;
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

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
