package com.demo.respiratoryhealthstudy.utils;

/**
 * Whether this run of the app has a logged-in user: set once the user is in, cleared on logout.
 */
public final class ApplicationUtils {
    private static volatile boolean isLogin;

    private ApplicationUtils() {
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static void setIsLogin(boolean login) {
        isLogin = login;
    }
}
