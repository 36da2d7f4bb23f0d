/*
 * Holds a picture path and an int share way, each with a getter and a setter, so callers fill it
 * one field at a time.
 */
package com.melnerix.debao.bean;

public class ShareBean {

    private String picturePath;
    private int shareWay;

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public int getShareWay() {
        return shareWay;
    }

    public void setShareWay(int shareWay) {
        this.shareWay = shareWay;
    }
}
