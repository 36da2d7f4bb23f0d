/*
 * Holds an id and a title; being Serializable, an instance can travel whole in an Intent or
 * Bundle.
 */
package com.melnerix.debao.bean;

import java.io.Serializable;

public class HomeGoodsCategory implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
