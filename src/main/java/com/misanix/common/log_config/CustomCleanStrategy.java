/*
 * Decides which files in the log folder the XLog file printer may delete. A file is kept only if
 * its name is the dated log name, or that name plus ".bak.1", for today or one of the 14 days
 * before; any other file is cleaned.
 */
package com.misanix.common.log_config;

import com.elvishew.xlog.printer.file.clean.CleanStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CustomCleanStrategy implements CleanStrategy {
    private static final String TAG = CustomCleanStrategy.class.getSimpleName();
    private final int DATE_LIMIT = 15;
    private final String FILE_SUFFIX = ".log";
    private final String PATTERN = "yyyyMMdd";
    private final String BAK = ".bak.1";
    private String FILE_PREFIX;


    public CustomCleanStrategy(String filePrefix) {
        this.FILE_PREFIX = filePrefix;
    }

    @Override
    public boolean shouldClean(File file) {
        // Null, missing or non-regular entries return false, so they are never cleaned.
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN, Locale.ROOT);
        //先加一天，等到开始for循环时再减一天
        calendar.add(Calendar.DATE, 1);
        // Because of the extra day added above, index 0 tests today's name and index 14 tests the
        // name from fourteen days ago, giving 15 kept days.
        for (int index = 0; index < DATE_LIMIT; index++) {
            calendar.add(Calendar.DATE, -1);
            String fileTag = FILE_PREFIX + simpleDateFormat.format(calendar.getTime()) + FILE_SUFFIX;
            String backFileTag = fileTag + BAK;
            //保留DATE_LIMIT天以内文件
            if (fileTag.equals(file.getName()) || backFileTag.equals(file.getName())) {
                LogUtilsBp.d(TAG, "should not clean file:" + file.getName());
                return false;
            }
        }
        LogUtilsBp.d(TAG, "should clean file:" + file.getName());
        //其余文件清除
        return true;
    }
}
