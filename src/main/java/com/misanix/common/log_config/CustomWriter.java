package com.misanix.common.log_config;

import b.c.a.h.c.e.a_2;

import java.io.File;

/**
 * Writer given to the file printer in LogUtilsBp.init. New-file handling goes to the superclass
 * unchanged.
 */
public class CustomWriter extends a_2 {

    @Override
    public void onNewFileCreated(File file) {
        super.onNewFileCreated(file);
    }
}
