/*
 * Holds an option id and value with a checked flag; only checked can change, through setChecked.
 */
package com.melnerix.debao.bean;

public class RefundOption {

    private String id;
    private String value;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
