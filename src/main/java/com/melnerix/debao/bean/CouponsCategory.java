/*
 * Read-only data shaped like Coupon but without coupon_id or remaining. Every field is a string
 * except is_have, which defaults to false. CouponsCategoryList wraps a list of these.
 */
package com.melnerix.debao.bean;

public class CouponsCategory {

    private String id;
    private String title;
    private String lase;
    private String number;
    private String amount;
    private String start;
    private String end;
    private boolean is_have;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLase() {
        return lase;
    }

    public String getNumber() {
        return number;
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

    public boolean isIs_have() {
        return is_have;
    }
}
