/*
 * Holds order_no, status and status_title, amount, coupon_amount and real_amount, express_fee and
 * express, add_time and payment_time, payment, mobile, a nested Consignee and the goods as
 * GoodsBean. Every field has a getter and no setter.
 */
package com.melnerix.debao.bean;

import java.util.List;

/**
 * One order with its consignee and goods lines, as the order detail screens show it.
 */
public class UserOrderDetailsList {

    private String id;
    private String order_no;
    private String status;
    private String status_title;
    /**
     * consignee is a nested object, so getConsignee returns null when none was set, and callers
     * must check before reading its fields.
     */
    private Consignee consignee;
    /**
     * amount, coupon_amount and real_amount are separate texts; nothing here checks that
     * real_amount equals amount minus coupon_amount.
     */
    private String amount;
    private String coupon_amount;
    private String real_amount;
    private String express_fee;
    private String express;
    private String add_time;
    private String payment_time;
    private String payment;
    private String mobile;
    private List<GoodsBean> goods;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public String getAmount() {
        return amount;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public String getExpress() {
        return express;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getPayment() {
        return payment;
    }

    public String getMobile() {
        return mobile;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Consignee is static nested, so it needs no outer instance; it holds name, mobile and address
     * strings.
     */
    public static class Consignee {

        private String name;
        private String mobile;
        private String address;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}
