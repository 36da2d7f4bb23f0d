/*
 * Holds a context text and its time, each as a string.
 */
package com.melnerix.debao.bean;

public class OrderExpress {

    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
