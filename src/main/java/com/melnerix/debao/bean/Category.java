/*
 * Read-only int id and title; only deserialization fills them.
 */
package com.melnerix.debao.bean;

public class Category {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
