package com.demo.respiratoryhealthstudy.utils;

/**
 * Where the app's servers are, and the study it belongs to. Each address is a setting (a system
 * property) that points at this machine unless set otherwise.
 */
public final class URLS {
    public static final String PROJECT_CODE = setting("study.project", "respiratory");
    public static final String HIRESEARCH_SDK_URL = setting("hiresearch.url", "http://127.0.0.1:1337/bridge/");

    private URLS() {
    }

    private static String setting(String name, String defValue) {
        return System.getProperty(name, defValue);
    }

    public static boolean isRelease() {
        return Boolean.parseBoolean(setting("study.release", "false"));
    }

    public static String getParseServer() {
        return setting("parse.server", "http://127.0.0.1:1337/parse/");
    }

    public static String getAppId() {
        return setting("parse.appId", "respiratory");
    }

    public static String getClientKey() {
        return setting("parse.clientKey", "respiratory-client");
    }
}
