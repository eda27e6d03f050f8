package com.zalbero.rental.utils;

/**
 * Format checks of the login and register forms.
 */
public class ValidationUtil {
    /** 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNum(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** 6 to 16 letters or digits. */
    public static boolean isPassword(String text) {
        return text != null && text.matches("[A-Za-z0-9]{6,16}");
    }

    /** The verification code: 4 to 6 digits. */
    public static boolean isCaptcha(String text) {
        return text != null && text.matches("\\d{4,6}");
    }
}
