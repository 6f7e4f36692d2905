/*
 * Checks file logging and log cleanup. LogUtils writes lines to xlogs/respiratory_ plus the
 * yyyyMMdd date plus .log under the files dir. CustomCleanStrategy keeps today's file, its backup
 * and files up to 14 days back, and cleans files 15 days back, files with another prefix and
 * nothing that is missing. day builds the date part for a given number of days back.
 */
package com.misanix.common.log_config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.demo.respiratoryhealthstudy.StubCloud;
import com.misanix.common.log.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogFilesTest {

    private static String day(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysBack);
        // Locale.ROOT keeps the digits ASCII whatever the default locale, matching the file names.
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(calendar.getTime());
    }

    @Test
    public void logLinesGoToTodaysFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LogUtils.init(context);
        LogUtils.i("LogFilesTest", "hello file");

        File file = new File(context.getFilesDir(), "xlogs/respiratory_" + day(0) + ".log");
        // Polls until the line appears, since read returns "" while the file doesn't exist yet.
        StubCloud.waitFor(() -> read(file).contains("hello file"));
        String text = read(file);
        // Passing the text as the message shows the file's contents when the check fails.
        assertTrue(text, text.contains("|I|LogFilesTest ") && text.contains("hello file"));
    }

    @Test
    public void cleaningKeepsFifteenDaysAndTheirBackups() throws Exception {
        File dir = Files.createTempDirectory("xlogs").toFile();
        CustomCleanStrategy clean = new CustomCleanStrategy("respiratory_");
        String today = "respiratory_" + day(0) + ".log";
        // Backup name for index 1 of today's file, which cleanup must keep.
        String backup = new CustomBackupStrategy().getBackupFileName(today, 1);

        assertFalse(clean.shouldClean(touch(dir, today)));
        assertFalse(clean.shouldClean(touch(dir, backup)));
        assertFalse(clean.shouldClean(touch(dir, "respiratory_" + day(14) + ".log")));
        // The boundary: 14 days back is kept, 15 days back is cleaned.
        assertTrue(clean.shouldClean(touch(dir, "respiratory_" + day(15) + ".log")));
        assertTrue(clean.shouldClean(touch(dir, "other_" + day(0) + ".log")));
        // A file that was never created is not cleaned.
        assertFalse(clean.shouldClean(new File(dir, "missing.log")));
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static File touch(File dir, String name) throws Exception {
        File file = new File(dir, name);
        // One byte is written so the file exists on disk.
        Files.write(file.toPath(), new byte[] {1});
        return file;
    }
}
