/*
 * Wraps a list of GoodsBean items, which getList returns as is.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class GoodsBeanList {

    private List<GoodsBean> list;

    public List<GoodsBean> getList() {
        return list;
    }
}
