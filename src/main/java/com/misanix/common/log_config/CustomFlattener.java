/*
 * Formats one log entry as a single line shaped like "yyyy-MM-dd_HH:mm:ss.SSS|I|Tag message":
 * timestamp, short level name, tag and message.
 */
package com.misanix.common.log_config;

import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.flattener.Flattener;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 自定义的打印日志拼装器
 */
public class CustomFlattener implements Flattener, Flattener2 {

    public CharSequence flatten(int logLevel, String tag, String message) {
        // Stamps the entry with the current time and delegates to the four-argument form.
        return flatten(System.currentTimeMillis(), logLevel, tag, message);
    }

    @Override
    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.ROOT);
        return formatter.format(timeMillis) + "|" + com.elvishew.xlog.LogLevel.getShortLevelName(logLevel) + "|" + tag + " " + message;
    }
}
