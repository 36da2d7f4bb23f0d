/*
 * Holds commission, status, order_no, time, order_amount, account and real_money, all as strings
 * read through getters with no setters.
 */
package com.melnerix.debao.bean;

public class IncomeDetail {

    /**
     * The money fields are text, so any sum or comparison needs parsing first.
     */
    private String commission;
    private String status;
    private String order_no;
    private String time;
    private String order_amount;
    private String account;
    private String real_money;

    public String getCommission() {
        return commission;
    }

    public String getStatus() {
        return status;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTime() {
        return time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getAccount() {
        return account;
    }

    public String getReal_money() {
        return real_money;
    }
}
