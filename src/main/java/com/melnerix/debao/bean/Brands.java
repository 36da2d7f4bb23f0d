/*
 * Read-only title, goods_id and jump_goods_id strings, held in GoodsBean's brands list and filled
 * only by deserialization.
 */
package com.melnerix.debao.bean;

public class Brands {

    private String title;
    private String goods_id;
    private String jump_goods_id;

    public String getTitle() {
        return title;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getJump_goods_id() {
        return jump_goods_id;
    }
}
