/*
 * Holds a title and a time string, read through getters.
 */
package com.melnerix.debao.bean;

public class Point {

    private String title;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
