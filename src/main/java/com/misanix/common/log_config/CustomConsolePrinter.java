/*
 * Prints each XLog entry to the Android system log under its level and tag, with the message text
 * unchanged.
 */
package com.misanix.common.log_config;

import android.util.Log;

import com.elvishew.xlog.flattener.Flattener;
import com.elvishew.xlog.printer.Printer;

/**
 * 自定义控制台输出器
 */

public class CustomConsolePrinter implements Printer {
    private Flattener flattener;

    public CustomConsolePrinter() {
        this.flattener = new CustomFlattener();
    }

    public CustomConsolePrinter(Flattener flattener) {
        this.flattener = flattener;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        // logLevel is passed on without mapping, as the priority of Log.println.
        Log.println(logLevel, tag, msg);
    }



}
