/*
 * Holds one goods line: title, amount, spec, quantity and img as strings; JmsOrder and UserOrder
 * each keep a list of these.
 */
package com.melnerix.debao.bean;

public class UserOrderGoods {

    private String title;
    private String amount;
    private String spec;
    private String quantity;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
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
}
