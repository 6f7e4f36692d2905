/*
 * Runs the Home tab's watch sync end to end. Files and TLV pages are put into a TemporaryFolder
 * that HomeTab and StandInWatch use as the watch. A sync is started by a pull, by the watch
 * connecting, or by coming back to the app after an hour, and the test polls with settleUntil
 * until a toast or a result text appears. assertStored then checks the local greenDAO tables and
 * the raw files under originData, and kept lists what StubCloud's upload area holds for the user.
 * The sport-watch pages are built as hex strings by point, field, x and tlv, then turned into
 * bytes by page.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StandInWatch;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.home.HomeTab;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.study.respiratory.R;
import com.study.tlvlibrary.HEXUtils;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** The watch sync of the Home tab (pulled down, or started by the app) against the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class HomeSyncTest {
    @Rule
    public TemporaryFolder watch = new TemporaryFolder();

    @After
    public void forget() {
        HomeTab.clear();
    }

    @Test
    public void pullingSyncsASmartWatchNightStoresAndUploadsIt() throws Exception {
        StudyUser user = HomeTab.user(watch.getRoot(), StandInWatch.SMART);
        PhoneHost host = HomeTab.open(user);
        // The night's data is written into the watch folder after the tab is open, with a two-byte
        // cough audio file beside it.
        HomeTab.night(watch.getRoot(), 1, 1);
        StandInWatch.put(watch.getRoot(), 2400001, "cough_audio_1700000000000.pcm", new byte[]{1, 2});

        TextView progress = HomeTab.home(host).getView().findViewById(R.id.tv_refresh_progress);
        List<String> shown = new ArrayList<>();
        int toasts = ShadowToast.shownToastCount();
        HomeTab.pull(host);
        // ArrayList.add always returns true, so the condition waits only for a new toast. Each
        // poll still records the current progress text, building the history checked next.
        assertTrue(host.settleUntil(() -> shown.add(progress.getText().toString()) && ShadowToast.shownToastCount() > toasts));

        // More than three distinct progress texts show the progress moved, and an empty last text
        // shows it was cleared at the end. The list itself is the failure message.
        assertTrue(shown.toString(), new HashSet<>(shown).size() > 3 && shown.get(shown.size() - 1).isEmpty());
        assertEquals("同步成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());
        // Exactly one active-test result is stored for the synced night.
        assertEquals(1, DBManager.getmDaoSession().getInitiativeTestResultDao().count());
        assertStored();
        // This is polled separately because the success toast can come before feature rows reach
        // StubCloud and more than one audio file is kept.
        assertTrue(host.settleUntil(() -> StubCloud.parseRows(user.healthCode, "ALGORITHM_FEATURE") > 0 && kept(user, "OriginalAudio_v1").length > 1));
        // Each of these tables must hold exactly one row under the user's health code.
        for (String table : Arrays.asList("INITIATIVE_TEST_RESULT", "ALGORITHM_RESULT")) {
            assertEquals(table, 1, StubCloud.parseRows(user.healthCode, table));
        }
        // Exactly one kept file of each kind for the user.
        for (String kind : Arrays.asList("ActiveMeasureResult_v2", "CycleMeasureResult_v1", "CycleMeasureFeature_v1",
                "RespRateData_v1", "RriData_v1", "Spo2Data_v1", "TemperatureData_v1", "SleepData_v1")) {
            assertEquals(kind, 1, kept(user, kind).length);
        }
        // The local respAudio directory must be empty after the upload. If it did not exist,
        // list() would return null and this line would throw.
        assertEquals(0, new File(RuntimeEnvironment.getApplication().getFilesDir(), "respAudio").list().length);
    }

    @Test
    public void pullingSyncsASportWatchsPagesAndTheAlgorithmRatesThem() throws Exception {
        StudyUser user = HomeTab.user(watch.getRoot(), StandInWatch.SPORT);
        System.setProperty("wear.version", "");
        PhoneHost host = HomeTab.open(user);
        // a minute of fast breathing with low oxygen, after joining the study
        long t = SPUtil.getData("join_study_time", 0L) + 1000;
        StringBuilder rates = new StringBuilder();
        StringBuilder oxygen = new StringBuilder();
        // Twelve points one second apart, from t to t + 11 000 ms. Each carries a rate of 30 in
        // one page and 90 in the other.
        for (int i = 0; i < 12; i++) {
            rates.append(point(t + i * 1000, t + i * 1000, 30));
            oxygen.append(point(t + i * 1000, t + i * 1000, 90));
        }
        // Each page is put as file p1 under its type number.
        StandInWatch.put(watch.getRoot(), 600001, "p1", page(600001, rates));
        StandInWatch.put(watch.getRoot(), 700001, "p1", page(700001, point(t, t, 800)));
        StandInWatch.put(watch.getRoot(), 800001, "p1", page(800001, oxygen));
        // Each of these three types gets a single point valued 365 at t.
        for (int type : new int[]{900001, 1000001, 1100001}) {
            StandInWatch.put(watch.getRoot(), type, "p1", page(type, point(t, t, 365)));
        }
        // The last page's single point runs from t to t + 12 000 ms, past the twelve rate points.
        StandInWatch.put(watch.getRoot(), 1200001, "p1", page(1200001, point(t, t + 12_000, 1)));

        HomeTab.pull(host);
        // The algorithm's rating is read from the screen: the high-risk label and then its advice
        // text.
        assertTrue(host.settleUntil(() -> host.visibleTexts().contains("高风险")));

        assertTrue(host.visibleTexts().contains("您的呼吸健康存在较高风险，建议尽快就医。"));
        assertStored();
    }

    @Test
    public void theWatchConnectingStartsASync() throws Exception {
        StudyUser user = HomeTab.user(watch.getRoot(), StandInWatch.SMART);
        System.setProperty("wear.connected", "false");
        PhoneHost host = HomeTab.open(user);
        assertTrue(host.settleUntil(() -> host.visibleTexts().contains("未连接设备，点击前往添加")));
        HomeTab.night(watch.getRoot(), 1, 1);
        System.setProperty("wear.connected", "true");

        int toasts = ShadowToast.shownToastCount();
        host.click(host.view(R.id.content_rb_devices));
        host.click(host.view(R.id.content_rb_home));
        assertTrue(host.settleUntil(() -> ShadowToast.shownToastCount() > toasts));
        assertTrue(host.visibleTexts().contains("未见异常"));
    }

    @Test
    public void backInFrontAfterAnHourTheAppSyncsAgain() throws Exception {
        PhoneHost host = HomeTab.open(HomeTab.user(watch.getRoot(), StandInWatch.SMART));
        int toasts = ShadowToast.shownToastCount();
        // A return right after opening must not start another sync, so the toast count must stay
        // the same.
        leaveAndComeBack(host.front());
        host.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        HomeFragment home = HomeTab.home(host);
        // The last automatic refresh time is moved back 61 minutes by reflection, so the next
        // return sees more than an hour passed without waiting one.
        Field last = HomeFragment.class.getDeclaredField("lastAutoRefreshTime"); // an hour passes
        last.setAccessible(true);
        last.setLong(home, last.getLong(home) - 61 * 60_000L);
        leaveAndComeBack(host.front());
        assertTrue(host.settleUntil(() -> ShadowToast.shownToastCount() > toasts));
    }

    /** Each synced type, and the period's result and features, are stored; the sync's raw data is kept, a file a type. */
    private static void assertStored() {
        DaoSession db = DBManager.getmDaoSession();
        for (AbstractDao<?, ?> dao : Arrays.asList(db.getRespRateDataDao(), db.getRriDataBeanDao(), db.getSpo2DataBeanDao(),
                db.getTempDataBeanDao(), db.getSleepDataDao(), db.getAlgorithmResultDao(), db.getAlgorithmFeatureDao())) {
            assertTrue(dao.getTablename(), dao.count() > 0);
        }
        File raw = new File(RuntimeEnvironment.getApplication().getFilesDir(), "originData");
        // The wait needs exactly one subdirectory of originData holding five files. raw.list() is
        // checked for null first because the directory may not exist yet.
        StubCloud.waitFor(() -> raw.list() != null && raw.list().length == 1 && raw.listFiles()[0].list().length == 5);
        assertEquals(new HashSet<>(Arrays.asList("RESPIRATORY.json", "RRI.json", "SPO2.json", "TEMPERA.json", "SLEEP.json")),
                new HashSet<>(Arrays.asList(raw.listFiles()[0].list())));
    }

    /** The user goes to another app, then back to this one. */
    private static void leaveAndComeBack(Activity activity) {
        // Calls the lifecycle in the order Android uses for leaving and re-entering: pause, stop,
        // restart, start, resume.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
    }

    /** The files the research cloud stand-in kept of this kind for the user. */
    private static String[] kept(StudyUser user, String kind) {
        String[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "hiresearch-uploads/" + user.healthCode + "/" + kind).list();
        // A missing directory yields an empty array, so callers can count with length.
        return files == null ? new String[0] : files;
    }

    /** A point of a sport watch's page, with its value in field 1 and a confidence of 90 in field 2. */
    private static String point(long start, long end, double value) {
        // Tag 84 wraps the start (05) and end (06) as 8-byte values and a group under 87 holding
        // field 1 with the value and field 2 with 90.
        return tlv("84", tlv("05", x(start)) + tlv("06", x(end)) + tlv("87", field(1, value) + field(2, 90)));
    }

    private static String field(int id, double value) {
        // The id takes one byte and the value the 8 raw bytes of the double, e.g. 30.0 gives
        // 403e000000000000.
        return tlv("88", tlv("09", String.format("%02x", id)) + tlv("0a", x(Double.doubleToLongBits(value))));
    }

    private static String x(long value) {
        // Always 16 hex digits, zero-padded, so every long fills 8 bytes.
        return String.format(Locale.ROOT, "%016x", value);
    }

    private static String tlv(String tag, String hex) {
        // The length passed is the value's byte count, half its hex length: tlv("05", x(t)) passes
        // 8. HEXUtils.getTotalLengthHex gives the length's hex form.
        return tag + HEXUtils.getTotalLengthHex(hex.length() / 2) + hex;
    }

    /** A sport watch's page of a data type: its points as TLV. */
    private static byte[] page(int type, CharSequence points) {
        // The type fills three bytes through %06x, e.g. 600001 becomes 0927c1 and 1200001 becomes
        // 124f81.
        return HEXUtils.hexToBytes("01" + "010101" + tlv("02", String.format("%06x", type)) + tlv("83", points.toString()));
    }
}
