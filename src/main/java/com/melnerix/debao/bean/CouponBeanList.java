/*
 * Wraps a list of Coupon records; getList returns the held list itself, or null if none was set.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class CouponBeanList {

    private List<Coupon> list;

    public List<Coupon> getList() {
        return list;
    }
}
