/*
 * Holds a message's id, content and time strings, plus a read flag.
 */
package com.melnerix.debao.bean;

public class Message {

    private String id;
    private String content;
    private String time;
    /**
     * isRead is a primitive, so it is false unless set.
     */
    private boolean isRead;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return isRead;
    }
}
