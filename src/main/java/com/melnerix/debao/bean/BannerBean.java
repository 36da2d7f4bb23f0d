/*
 * Read-only image, url and color strings; with no setters, only deserialization fills them.
 */
package com.melnerix.debao.bean;

public class BannerBean {

    private String img;
    private String url;
    private String color;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getColor() {
        return color;
    }
}
