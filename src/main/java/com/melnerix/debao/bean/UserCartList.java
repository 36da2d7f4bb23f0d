/*
 * Holds a list of UserCart entries together with cartNum and buyAmount, both of which are kept as
 * strings.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class UserCartList {

    private String cartNum;
    private String buyAmount;
    private List<UserCart> list;

    public String getCartNum() {
        return cartNum;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public List<UserCart> getList() {
        return list;
    }
}
