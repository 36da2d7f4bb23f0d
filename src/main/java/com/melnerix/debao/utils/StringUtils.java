package com.melnerix.debao.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
