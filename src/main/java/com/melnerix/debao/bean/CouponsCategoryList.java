/*
 * Wraps a list of CouponsCategory; getList returns the held list, or null if none was set.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class CouponsCategoryList {

    private List<CouponsCategory> list;

    public List<CouponsCategory> getList() {
        return list;
    }
}
