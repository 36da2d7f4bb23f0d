/*
 * Holds id, goods_id, title, sell_price, spec, quantity and img as strings, plus an isChecked
 * flag, which is the only field that can be changed.
 */
package com.melnerix.debao.bean;

public class UserCart {

    private String id;
    private String goods_id;
    private String title;
    private String sell_price;
    private String spec;
    /**
     * quantity is text; parse it before counting or multiplying it by sell_price.
     */
    private String quantity;
    private String img;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getSpec() {
        return spec;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getImg() {
        return img;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
