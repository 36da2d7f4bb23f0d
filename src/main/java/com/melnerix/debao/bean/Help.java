/*
 * Holds a title and content text pair, read through two getters.
 */
package com.melnerix.debao.bean;

public class Help {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
