/*
 * Holds an order summary: id, order_no, status, real_amount, goods_count, goods lines as
 * UserOrderGoods, payment and payment_id, mobile, end_time and an is_end flag.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class UserOrder {

    private String id;
    private String order_no;
    private String status;
    private String real_amount;
    /**
     * goods_count is text and is not derived from the goods list here.
     */
    private String goods_count;
    private List<UserOrderGoods> goods;
    private String payment;
    private String payment_id;
    private String mobile;
    private String end_time;
    /**
     * is_end is a primitive read through getIs_end rather than an is-prefixed getter; it is false
     * unless set.
     */
    private boolean is_end;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStatus() {
        return status;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public List<UserOrderGoods> getGoods() {
        return goods;
    }

    public String getPayment() {
        return payment;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEnd_time() {
        return end_time;
    }

    public boolean getIs_end() {
        return is_end;
    }
}
