/*
 * Groups MainClass entries under one title; getMainClass returns the list itself.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class MainClassList {

    private String title;
    private List<MainClass> mainClass;

    public String getTitle() {
        return title;
    }

    public List<MainClass> getMainClass() {
        return mainClass;
    }
}
