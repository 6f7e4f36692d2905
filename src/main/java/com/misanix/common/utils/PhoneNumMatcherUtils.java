package com.misanix.common.utils;

import java.util.regex.Pattern;

/**
 * Checks contact details typed by the user.
 */
public final class PhoneNumMatcherUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneNumMatcherUtils() {
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * An 11-digit mainland China mobile number.
     */
    public static boolean isChinaPhoneLegal(String text) {
        return text != null && CHINA_MOBILE.matcher(text).matches();
    }
}
