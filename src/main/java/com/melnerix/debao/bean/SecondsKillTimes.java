/*
 * Holds a title, a time and an end_time string, each read through its getter.
 */
package com.melnerix.debao.bean;

public class SecondsKillTimes {

    private String title;
    private String time;
    private String end_time;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
