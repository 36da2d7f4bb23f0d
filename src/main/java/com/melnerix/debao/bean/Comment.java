/*
 * Read-only comment data: nick_name, content, avatar, a float star value and a list of image
 * strings. With no setters, only deserialization fills it, and imgs stays null when the input has
 * none.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class Comment {

    private String nick_name;
    private String content;
    private String avatar;
    private float star;
    private List<String> imgs;

    public String getNick_name() {
        return nick_name;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getStar() {
        return star;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
