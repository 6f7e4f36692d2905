/*
 * Configures XLog once through init and then forwards tagged log calls to it. init builds a
 * configuration at INFO level with blank thread info and a tag blacklist. It also wires a console
 * printer and a file printer that writes daily files under the app's internal files folder through
 * the custom flattener, writer, backup and clean strategies. One-argument methods use this class's
 * simple name as the tag. Every logging call goes through XLog, so init should run before any of
 * them.
 */
package com.misanix.common.log_config;

import android.content.Context;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;

import com.elvishew.xlog.formatter.thread.ThreadFormatter;
import com.elvishew.xlog.printer.file.FilePrinter;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 项目的debug日志配置
 */
public class LogUtilsBp {

    private static final String TAG = LogUtilsBp.class.getSimpleName();

    private static final String PATH_LOG = "respiratory_";//日志文件名称开头
    private static final String FILE_PREFIX = "respiratory_";//日志文件名称开头
    /**
     * Set by init to the files folder plus "/xlogs"; null until then.
     */
    private static String bpXLog = null;//log保存路径

    /**
     * Entries tagged LoggingInterceptor are dropped by the blacklist interceptor that init adds.
     */
    private static final List<String> FILTER_LIST = Collections.singletonList("LoggingInterceptor");

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * 获得文件路径 （安全存储路径，app内部创建）
     */
    public static String getFilePath(Context context) {
        return context.getFilesDir().getPath();
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void init(final Context context) {
        /** 初始化地址 */
        bpXLog = getFilePath(context) + "/xlogs";

        // 配置日志输出器
        LogConfiguration.Builder builderXlog = new LogConfiguration.Builder()
                .logLevel(LogLevel.INFO) // 指定日志级别，低于该级别的日志将不会被打印
                .enableThreadInfo() // 允许打印线程信息
                .threadFormatter(threadFormatter) // 线程信息格式化为空字符串
                .tag(TAG); // 指定 TAG
        builderXlog.addInterceptor(new com.elvishew.xlog.interceptor.BlacklistTagsFilterInterceptor(FILTER_LIST));
        // With INFO as the minimum level, d and v calls produce no output on either printer.
        LogConfiguration configuration = builderXlog.build();

        // 控制台打印器
        CustomConsolePrinter printer = new CustomConsolePrinter();

        FilePrinter.Builder builderFilePrinter = new FilePrinter.Builder
                (bpXLog)//日志存放路径
                .flattener(new CustomFlattener())//格式拼装
                .fileNameGenerator(fileNameGenerator)//文件名字配置
                .writer(new CustomWriter())//写文件配置
                .backupStrategy(new CustomBackupStrategy())//备份策略配置
                .cleanStrategy(new CustomCleanStrategy(FILE_PREFIX));//清洗数据配置


        FilePrinter filePrinter = builderFilePrinter.build();

        XLog.init
                (
                        configuration,
                        printer,
                        filePrinter
                );
    }

    /**
     * Forwards as verbose, not as JSON, so under the INFO level it prints nothing.
     */
    public static void json(String msg) {
        v(TAG, msg);
    }


    public static void v(String msg) {

        v(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void d(String tag, String msg) {
        XLog.tag(tag).d(msg);
    }

    public static void e(String tag, String msg) {
        XLog.tag(tag).e(msg);
    }

    public static void i(String tag, String msg) {
        XLog.tag(tag).i(msg);
    }

    /**
     * Unlike the one-argument form, this goes through XLog's JSON formatting.
     */
    public static void json(String tag, String msg) {
        XLog.tag(tag).json(msg);
    }

    public static void v(String tag, String msg) {
        XLog.tag(tag).v(msg);
    }

    public static void w(String tag, String msg) {
        XLog.tag(tag).w(msg);
    }


    public static void e(String tag, Throwable e) {
        XLog.tag(tag).e(e);
    }

    /**
     * Returns an empty string, so the enabled thread info adds no thread name to entries.
     */
    private static ThreadFormatter threadFormatter = new ThreadFormatter() {
        @Override
        public String format(Thread thread) {
            return "";
        }
    };

    private static com.elvishew.xlog.printer.file.naming.FileNameGenerator fileNameGenerator = new com.elvishew.xlog.printer.file.naming.FileNameGenerator() {
        @Override
        public boolean isFileNameChangeable() {
            // A changeable name makes the file printer recompute the name as it logs, so a new
            // file starts when the date changes.
            return true;
        }

        @Override
        public String generateFileName(int logLevel, long timestamp) {
            // The result is respiratory_yyyyMMdd.log in the default time zone, the same prefix and
            // date pattern CustomCleanStrategy checks when it decides which files to keep.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            Date curDate = new Date(timestamp);
            String dateStr = formatter.format(curDate);
            return FILE_PREFIX + dateStr + ".log";
        }
    };
}
