/*
 * Wraps a list of UserOrder summaries, which getList returns as is.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class UserOrderList {

    private List<UserOrder> list;

    public List<UserOrder> getList() {
        return list;
    }
}
