package com.misanix.common.log_config;

import b.c.a.d.b_2;
import b.c.a.d.c_2;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 自定义的打印日志拼装器
 */
public class CustomFlattener implements c_2, b_2 {

    public CharSequence flatten(int logLevel, String tag, String message) {
        return flatten(System.currentTimeMillis(), logLevel, tag, message);
    }

    @Override
    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
        // Created per call, since one SimpleDateFormat must not be used from several threads at
        // once.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.ROOT);
        return formatter.format(timeMillis) + "|" + b.c.a.b_2.a(logLevel) + "|" + tag + " " + message;
    }
}
