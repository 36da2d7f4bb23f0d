/*
 * Declares a two-method contract for setting up the immersion bar and reporting whether it is
 * enabled.
 */
package com.melnerix.debao.widget.components;

public interface SimpleImmersionOwner {

    /**
     * 初始化沉浸式
     */
    void initImmersionBar();

    boolean immersionBarEnabled();

}
