/*
 * Holds an order summary with its goods lines as UserOrderGoods; unlike UserOrder it adds a type
 * and a delivery flag, and it has no payment or end-time fields.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class JmsOrder {

    private String id;
    private String type;
    private String order_no;
    private String status;
    private String real_amount;
    private String goods_count;
    private List<UserOrderGoods> goods;
    /**
     * is_delivery is a primitive, so it reads false when never set.
     */
    private boolean is_delivery;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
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

    public boolean isIs_delivery() {
        return is_delivery;
    }
}
