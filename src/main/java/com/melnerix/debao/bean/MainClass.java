/*
 * Holds an id, a text and an img string, each returned unchanged by its getter.
 */
package com.melnerix.debao.bean;

public class MainClass {

    private String id;
    private String text;
    private String img;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }
}
