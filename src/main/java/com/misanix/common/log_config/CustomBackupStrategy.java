/*
 * Tells the XLog file printer when to back up a log file and what to call the backup; only index 1
 * is used, so name.log becomes name.log.bak.1.
 */
package com.misanix.common.log_config;

import com.elvishew.xlog.printer.file.backup.BackupStrategy2;

import java.io.File;

/**
 *  自定义备份策略
 */
public class CustomBackupStrategy implements BackupStrategy2 {
    private static final long DEFAULT_LOG_FILE_MAX_SIZE = 5 * 1024 * 1024;
    private static final int DEFAULT_BACK_UP_FILE_NUM = 1;
    private final String BAK = ".bak.";

    @Override
    public boolean shouldBackup(File file) {
        // Strict comparison: a file of exactly 5,242,880 bytes is left as it is.
        return file.length() > DEFAULT_LOG_FILE_MAX_SIZE;
    }

    @Override
    public int getMaxBackupIndex() {
        return DEFAULT_BACK_UP_FILE_NUM;
    }

    @Override
    public String getBackupFileName(String defaultFileName, int index) {
        return defaultFileName + BAK + index;
    }
}
