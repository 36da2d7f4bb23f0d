/*
 * Read-only id, title and amount strings with no setters, so only deserialization fills them.
 */
package com.melnerix.debao.bean;

public class CouponsGeneral {

    private String id;
    private String title;
    private String amount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
