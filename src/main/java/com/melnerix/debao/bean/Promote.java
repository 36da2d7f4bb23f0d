/*
 * Holds a nick_name, a time and an avatar string, each read through its getter.
 */
package com.melnerix.debao.bean;

public class Promote {

    private String nick_name;
    private String time;
    private String avatar;

    public String getNick_name() {
        return nick_name;
    }

    public String getTime() {
        return time;
    }

    public String getAvatar() {
        return avatar;
    }
}
