/*
 * Holds a selectable option with an int id, a title, a value and a checked flag; id, title and
 * checked have setters, but value does not.
 */
package com.melnerix.debao.bean;

public class Price {

    private int id;
    private String title;
    private String value;
    /**
     * checked starts false and is changed only through setChecked.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
