/*
 * Read-only coupon record in which every field is a string except is_have, which is false when the
 * input omits it. It has no setters, so only deserialization fills it, and CouponBeanList wraps a
 * list of these.
 */
package com.melnerix.debao.bean;

public class Coupon {

    private String id;
    private String coupon_id;
    private String title;
    private String lase;
    private String amount;
    private String start;
    private String end;
    private String number;
    private String remaining;
    private boolean is_have;

    public String getId() {
        return id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public String getLase() {
        return lase;
    }

    public String getAmount() {
        return amount;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getNumber() {
        return number;
    }

    public String getRemaining() {
        return remaining;
    }

    public boolean isIs_have() {
        return is_have;
    }
}
