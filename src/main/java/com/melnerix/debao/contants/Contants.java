package com.melnerix.debao.contants;

/**
 * Login state and cart count shared by the screens.
 */
public class Contants {
    public static boolean isLogin = false;
    public static int cartNum = 0;
}
