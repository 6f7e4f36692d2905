package com.misanix.common.log_config;

import android.util.Log;

import b.c.a.d.c_2;
import b.c.a.h.a_2;

/**
 * 自定义控制台输出器
 */

public class CustomConsolePrinter implements a_2 {
    private c_2 flattener;

    public CustomConsolePrinter() {
        this.flattener = new CustomFlattener();
    }

    public CustomConsolePrinter(c_2 flattener) {
        this.flattener = flattener;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        String printerMsg=msg;
        Log.println(logLevel, tag, printerMsg);
    }



}
