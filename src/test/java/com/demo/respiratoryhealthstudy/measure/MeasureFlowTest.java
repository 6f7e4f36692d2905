/*
 * Drives active measurements end to end on a phone configuration. HomeTab opens a signed-in user
 * with a SPORT or SMART watch, start() records breath from the microphone that MeasureBench feeds
 * with BREATH, and the watch's side arrives either as files written into the temporary watch
 * folder or as frames pushed through MeasureBench. App time moves only when run() or reach()
 * advance Robolectric's clock. Frames sent to the watch are read back from P2pClient.taken(),
 * counted from a mark taken before each step. bench() installs MeasureBench before every test;
 * forget() closes all activities, uninstalls it, and restores the default locale and animator
 * duration scale, since each of these is global.
 */
package com.demo.respiratoryhealthstudy.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StandInWatch;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.home.HomeTab;
import com.demo.respiratoryhealthstudy.home.activity.ActiveMeasureActivity;
import com.demo.respiratoryhealthstudy.home.activity.DetailActivity;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.activity.UserNoticeActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity2;
import com.demo.respiratoryhealthstudy.measure.activity.BreatheDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.activity.MeasureErrorActivity;
import com.demo.respiratoryhealthstudy.measure.activity.PhysiologicalDataDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.collect.PhoneMeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.fragment.PhysiologicalCollectGangedFragment;
import com.demo.respiratoryhealthstudy.measure.fragment.SmartDeviceConnectFragment;
import com.demo.respiratoryhealthstudy.measure.helper.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.model.MeasureParams;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.study.respiratory.R;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.BltError;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** Active measurements as a signed-in user runs them from the measure button, with the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class MeasureFlowTest {
    /** Coughs in seconds 1 and 5 of a 15 s breath, the second one loud. */
    private static final short[] BREATH = MeasureBench.breath(15, 0, 0.4, 0, 0, 0, 0.9);
    /**
     * The default locale when the class loads, restored after each test because one test switches
     * to the German locale.
     */
    private static final Locale LOCALE = Locale.getDefault();
    /**
     * The watch's data folder, fresh for each test; HomeTab.user receives it, and vitals and
     * StandInWatch.put write into it.
     */
    @Rule
    public TemporaryFolder watch = new TemporaryFolder();
    /**
     * The screen being driven, set by open; forget closes activities only when a test got that
     * far.
     */
    private PhoneHost host;

    @Before
    public void bench() {
        MeasureBench.install();
    }

    @After
    public void forget() {
        if (host != null) {
            ActivityStackManager.getInstance().finishAllActivities(); // the user leaves the app
            host.settle();
        }
        MeasureBench.uninstall();
        HomeTab.clear();
        Locale.setDefault(LOCALE);
        ValueAnimator.setDurationScale(1);
    }

    @Test
    public void phoneMeasurementRecordsTestsShowsStoresAndUploadsTheResult() throws Exception {
        Locale.setDefault(Locale.GERMANY); // a decimal comma
        open(StandInWatch.SPORT);
        start(host);
        // 15 s of recording less the 7 s run gives the 08 on the counter.
        run(host, 7000);
        assertEquals("08", text(host, R.id.timeShow));
        assertEquals(View.VISIBLE, host.view(R.id.wv_voice_wave).getVisibility());
        assertTrue(host.visibleTexts().contains("点击按钮可停止录制···"));
        assertTrue(reach(() -> host.front() instanceof PhysiologicalDataDetectionActivity));
        // The recording holds 16-bit samples, 2 bytes each, so its length divided by 2 × 16,000 is
        // its length in seconds: 480,000 bytes give 15, within 0.2.
        assertEquals(15, recording().length() / (2.0 * MeasureBench.RATE), 0.2);
        vitals(26, 37.8); // fast breathing and fever
        // Marks how many frames have been sent so far; taken(sent) then lists only the frames
        // after this point.
        int sent = P2pClient.taken().size();

        run(host, 33_000);
        assertEquals("30", text(host, R.id.tv_count));
        run(host, 33_000); // the countdown is over; the watch never said it was done
        assertFalse(taken(sent).contains(BltError.COMMAND_CLOSE_ACTIVE));
        assertTrue(reach(() -> host.front() instanceof AlgResultActivity));
        assertTrue(taken(sent).contains(BltError.COMMAND_CLOSE_ACTIVE)); // the app's own timeout closed it

        // The first stored row; the checks below tie it to the vitals written above, 26 breaths
        // and 37.8 degrees.
        InitiativeTestResult row = DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll().get(0);
        assertEquals(2, row.getShowRespRiskLevel());
        assertEquals(26f, row.getRespRate(), 0.01);
        assertEquals(37.8f, row.getTemperature(), 0.01);
        assertEquals(StandInWatch.SPORT, row.getDeviceName());
        assertTrue(row.getFusionInfectProb() > 0); // the fusion algorithm's probabilities are kept
        TextView level = (TextView) host.view(R.id.level_text);
        // Level 2 shows the low_level text in bar_orange; compare the smart watch test, where
        // level 1 shows no_abnormal in green.
        assertEquals(string(R.string.low_level), level.getText().toString());
        assertEquals(host.front().getColor(R.color.bar_orange), level.getCurrentTextColor());
        assertEquals("【结果解读】" + string(R.string.library_active_low_level), text(host, R.id.explain_text));
        // Formatted in the default (German) locale, as the screen is, so both render the row's
        // timestamp the same way.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(row.getTimestamp())), text(host, R.id.time_text));
        // The upload runs in the background; the row is read again from the database on each poll
        // until its upload flag is set.
        assertTrue(host.settleUntil(() -> DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll().get(0).getUploadToParse()));
        // Exactly one cloud object must carry the row's dataUniqueId.
        assertEquals(1, StubCloud.call("GET", "parse/classes/INITIATIVE_TEST_RESULT?where={\"dataUniqueId\":\""
                + row.getDataUniqueId() + "\"}", null).getAsJsonArray("results").size());
    }

    @Test
    public void smartWatchMeasurementIsSentBackAndItsLinksAndRecordsWork() throws Exception {
        open(StandInWatch.SMART);
        // Four JSON pages for the smart watch's test: breathing rate, RRI, SpO2 and temperatures;
        // each %d takes the current time as its start.
        String[] vitals = {"[{\"respRateDataLen\":12,\"respRateDataArrStr\":\"[16,16,17,16,15,16,16,17,16,16,15,16]\","
                + "\"confidenceArrStr\":\"[90,90,90,90,90,90,90,90,90,90,90,90]\",\"startTimeStamp\":%d,\"dataType\":1}]",
                "[{\"rriDataLen\":3,\"rriDataArrStr\":\"[800,820,790]\",\"sqiResultArrStr\":\"[1,1,1]\",\"startTimeStamp\":%d,\"dataType\":1}]",
                "[{\"spo2DataLen\":2,\"spo2DataArrStr\":\"[97,98]\",\"spo2SqiArrStr\":\"[1,1]\",\"startTimeStamp\":%d,\"dataType\":1}]",
                "[{\"bodyTemperature\":365,\"skinTemperature\":330,\"ambientTemperature\":250,\"confidence\":90,\"startTimeStamp\":%d,\"dataType\":1}]"};
        for (int i = 0; i < vitals.length; i++) {
            // Types 600001, 700001, 800001 and 900001, one per page as i steps by 100,000;
            // Locale.ROOT keeps the number in plain digits.
            StandInWatch.put(watch.getRoot(), 600001 + i * 100000, "active.json", String.format(Locale.ROOT, vitals[i], System.currentTimeMillis()));
        }
        int sent = P2pClient.taken().size();
        start(host);
        assertTrue(reach(() -> host.front() instanceof PhysiologicalDataDetectionActivity));
        // The connect fragment is looked up by its id; it has to be the smart watch variant, with
        // the opening text naming the watch.
        Fragment connect = ((FragmentActivity) host.front()).getSupportFragmentManager().findFragmentById(R.id.connectFragment);
        assertTrue(connect instanceof SmartDeviceConnectFragment);
        assertEquals("正在打开“" + StandInWatch.SMART + "”", ((TextView) connect.getView().findViewById(R.id.tv_opening)).getText().toString());
        assertTrue(taken(sent).contains(BltError.COMMAND_ACTIVE_CALLBACK)); // the watch's app is woken
        assertTrue(reach(() -> host.front() instanceof AlgResultActivity));

        InitiativeTestResult row = DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll().get(0);
        assertEquals(1, row.getShowRespRiskLevel());
        assertTrue(row.getIsSmartWatches());
        assertEquals(string(R.string.no_abnormal), text(host, R.id.level_text));
        assertEquals(host.front().getColor(R.color.home_card_green), ((TextView) host.view(R.id.level_text)).getCurrentTextColor());
        List<String> frames = taken(sent);
        // The last frame sent has to be the result going back to the watch: a fixed header, the
        // row's timestamp as 64-bit hex, another fixed part, then 36.5 and the row's breathing
        // rate as float bits, all uppercased to match taken.
        assertEquals(("8F14" + "0002" + HEXUtils.int2Uint64Hex(row.getTimestamp()) + "0001"
                + HEXUtils.int2Uint32Hex(Float.floatToIntBits(36.5f)) + HEXUtils.int2Uint32Hex(Float.floatToIntBits(row.getRespRate())))
                .toUpperCase(Locale.ROOT), frames.get(frames.size() - 1));

        // Kept to check that back from both linked screens returns to this same result screen.
        Activity result = host.front();
        host.click(link(host, R.string.result_explain_link));
        assertEquals(RiskIntroductionActivity.class, host.front().getClass());
        back(host);
        host.click(link(host, R.string.user_notice_link));
        assertEquals(UserNoticeActivity.class, host.front().getClass());
        back(host);
        assertEquals(result, host.front());
        host.click(host.view(R.id.home_button));
        assertEquals(MainActivity.class, host.front().getClass());
        host.click(host.view(R.id.see_detail));
        assertEquals(DetailActivity.class, host.front().getClass());
        host.click(host.view(R.id.tv_measure_records));
        assertEquals(ActiveMeasureActivity.class, host.front().getClass());
        // The visible texts serve as the failure message, so a miss shows what the screen held.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains(string(R.string.risk_intro_normal)));
        // The records list shows only month, day and time.
        assertTrue(host.visibleTexts().contains(new SimpleDateFormat("MM/dd HH:mm").format(new Date(row.getTimestamp()))));
    }

    @Test
    public void gangedCollectionSavesAndShowsTheWatchsOwnResult() throws Exception {
        open(StandInWatch.SMART);
        // The watch's own result, synced under its own type id: level 3, 38.2 degrees and 27
        // breaths.
        StandInWatch.put(watch.getRoot(), BltError.ACTIVE_RESULT_SYNC_TYPE_ID, "active_result.json", "[{\"errorCode\":2,"
                + "\"timestamp\":1700001000000,\"respRiskLevel\":3,\"showRespRiskLevel\":3,\"temperature\":38.2,\"respRate\":27,"
                + "\"adviceNumber\":3,\"fusionInfectProb\":0.7,\"fusionURTIProb\":0.4,\"fusionPenuProb\":0.6,\"fusionDecisionThreshold\":0.5}]");
        int sent = P2pClient.taken().size();
        // as BreatheCollectGangedActivity.onMeasureDone opens it after the linked breath recording
        Intent intent = new Intent(host.front(), CollectGangedActivity.class);
        // MeasureParams carries the watch name and version in the intent, as the screen that opens
        // it would.
        MeasureParams.boxing(intent, new MeasureParams(StandInWatch.SMART, "2.0.0.120", true));
        host.front().startActivity(intent);
        host.settle();
        // The title shows progress, 10% right after opening.
        assertEquals("10%", host.front().getTitle().toString());
        assertTrue(host.visibleTexts().contains("正在打开“" + StandInWatch.SMART + "”"));

        // The watch reports that its test has started; 20 s let the screen move on to the
        // collection fragment, which sends the test command.
        MeasureBench.watchSends(BltError.COMMAND_ACTIVE_SUCCESS);
        run(host, 20_000);
        assertTrue(((FragmentActivity) host.front()).getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof PhysiologicalCollectGangedFragment);
        assertTrue(taken(sent).contains(BltError.COMMAND_ACTIVE_TEST));
        // Then the watch reports completion, and the saved row already carries the watch's level
        // 3.
        MeasureBench.watchSends(BltError.ERROR_FLAG_TEST_COMPLETE);
        run(host, 20_000);
        assertEquals(3, DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll().get(0).getShowRespRiskLevel());
        assertFalse(host.front() instanceof AlgResultActivity); // shown when the countdown would have ended
        // 25 s more reach the point where the countdown would have ended.
        run(host, 25_000);
        assertEquals(AlgResultActivity.class, host.front().getClass());

        InitiativeTestResult row = DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll().get(0);
        assertTrue(row.getIsActiveData());
        // The fusion probabilities come from the watch's JSON unchanged, such as 0.6 for
        // fusionPenuProb.
        assertEquals(0.6f, row.getFusionPenuProb(), 1e-6);
        assertEquals(string(R.string.high_risk_home), text(host, R.id.level_text));
        assertFalse(taken(sent).get(taken(sent).size() - 1).toUpperCase(Locale.ROOT).startsWith("8F")); // the watch has it
    }

    @Test
    public void refusedMicrophoneRecordsNothingAndPointsToTheSettings() throws Exception {
        open(StandInWatch.SPORT);
        MeasureBench.microphone(BREATH);
        host.click(host.view(R.id.begin_detect));
        assertTrue(reach(() -> host.front() instanceof BreatheDetectionActivity));
        // The record button asks for the microphone; the denial below answers that request.
        host.click(host.view(R.id.iv_record_button));

        MeasureBench.answerPermission(host.front(), false);
        // 20 s let the app react to the denial with its settings dialog.
        run(host, 20_000);
        assertEquals(AppSettingsDialogHolderActivity.class, host.front().getClass());
        assertTrue(host.visibleTexts().contains("为保证功能正常使用，需要获取“录音”权限，请允许。"));
        // No record folder was created, so nothing was recorded.
        assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "record").exists());
    }

    @Test
    public void backDuringTheTestStopsTheWatchAndADisconnectShowsTheErrorScreen() throws Exception {
        open(StandInWatch.SPORT);
        start(host);
        assertTrue(reach(() -> host.front() instanceof PhysiologicalDataDetectionActivity));
        run(host, 10_000);
        int sent = P2pClient.taken().size();
        // Back during the test has to send the close command first and then return to the main
        // screen; the 70 s after it show that nothing opens again.
        host.front().onBackPressed();
        host.settle();
        assertEquals(BltError.COMMAND_CLOSE_ACTIVE, taken(sent).get(0));
        assertEquals(MainActivity.class, host.front().getClass());
        run(host, 70_000);
        assertEquals(MainActivity.class, host.front().getClass());

        start(host);
        assertTrue(reach(() -> host.front() instanceof PhysiologicalDataDetectionActivity));
        run(host, 10_000);
        MeasureBench.watchDisconnects();
        // The error screen shows its dialog with the connection error; the positive button returns
        // to MainActivity, asking for the devices tab.
        assertTrue(reach(() -> host.front() instanceof MeasureErrorActivity && host.dialog() != null));
        assertTrue(host.visibleTexts().contains(MeasureErrors.connectError().getMessage()));
        host.click(((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(MainActivity.class, host.front().getClass());
        assertEquals(MeasureErrors.RESTART_DEVICES, host.front().getIntent().getIntExtra("restart_type", 0)); // to the devices tab
    }

    @Test
    public void debugScreensTimeTheirAnimationAndShowTheCoughResultOfTheRecording() throws Exception {
        open(StandInWatch.SPORT);
        host.front().startActivity(new Intent(host.front(), TestForHSActivity.class));
        host.settle();
        View button = host.view(R.id.start_button);
        // The click's time on Robolectric's clock; the run below goes to 14 s after it, however
        // long the click itself took.
        long clicked = SystemClock.uptimeMillis();
        host.click(button);
        run(host, clicked + 14_000 - SystemClock.uptimeMillis());
        // Still disabled at 14 s and enabled again at 16 s, so the timed animation ends between
        // the two.
        assertFalse(button.isEnabled());
        run(host, 2_000);
        assertTrue(button.isEnabled());
        // Three lines: start, end and elapsed whole seconds; the last has to equal the difference
        // of the first two divided by 1,000 with integer division.
        String[] lines = text(host, R.id.time_text).split("\n");
        long begin = Long.parseLong(lines[0].replace("开始时间：", ""));
        long end = Long.parseLong(lines[1].replace("结束时间：", ""));
        assertEquals("计时：" + (end - begin) / 1000, lines[2]);
        back(host);

        start(host);
        assertTrue(reach(() -> host.front() instanceof PhysiologicalDataDetectionActivity));
        // The second result screen is opened by hand over the detection screen; reach waits until
        // its tv_result2 reads 2.
        host.front().startActivity(new Intent(host.front(), AlgResultActivity2.class));
        assertTrue(reach(() -> host.front() instanceof AlgResultActivity2
                && "2".contentEquals(((TextView) host.front().findViewById(R.id.tv_result2)).getText())));
        File record = recording();
        // The path is shown relative to the app's external files folder.
        assertEquals("record/" + record.getName(), text(host, R.id.tv_path));
        assertEquals("解析完成~", text(host, R.id.tv_progress));
        assertEquals("非健康", text(host, R.id.tv_result1)); // a cough, the loud one pneumonia's
        // The analysis is saved beside the .pcm as a .txt of the same name; it counts 2 cough
        // pieces, matching the two coughs in BREATH.
        String saved = new String(Files.readAllBytes(new File(record.getPath().replace(".pcm", ".txt")).toPath()));
        assertTrue(saved, saved.contains("\"predictCoughYesPieceNum\":2"));
    }

    /**
     * The 240 s timeout fails the test if the recording hangs, rather than letting it run on.
     */
    @Test(timeout = 240_000)
    public void withTheAnimationsOffTheRecordingStillRunsItsFifteenSeconds() throws Exception {
        ValueAnimator.setDurationScale(0); // the phone's setting
        open(StandInWatch.SPORT);
        start(host);
        run(host, 7000);
        // The same 08 after 7 s as with animations on, so the count does not depend on the
        // duration scale.
        assertEquals("08", text(host, R.id.timeShow));
        assertTrue(reach(() -> host.front() instanceof PhysiologicalDataDetectionActivity));
        // Still 15 s of audio, within 0.2.
        assertEquals(15, recording().length() / (2.0 * MeasureBench.RATE), 0.2);
    }

    @Test
    public void anEmptyCoughResultEndsInTheBreathErrorScreen() throws Exception {
        open(StandInWatch.SPORT);
        start(host);
        assertTrue(reach(() -> host.front() instanceof PhysiologicalDataDetectionActivity));
        // The empty result is set only once the presenter has switched to type 2, the type it is
        // given for.
        StubCloud.waitFor(() -> PhoneMeasurePresenter.getCoughAlgType() == 2);
        PhoneMeasurePresenter.setCoughAlgResult(2, ""); // the algorithm gave no text
        vitals(16, 36.5);
        // 70 s cover the 60 s test and the handling of its result.
        run(host, 70_000);
        assertTrue(reach(() -> host.front() instanceof MeasureErrorActivity && host.dialog() != null));
        assertTrue(host.visibleTexts().contains(MeasureErrors.breatheError().getMessage()));
    }

    @Test
    public void theLinkedMeasurementScreenIsMadeAnewAfterATurnOfThePhone() throws Exception {
        open(StandInWatch.SMART);
        Intent intent = new Intent(host.front(), CollectGangedActivity.class);
        MeasureParams.boxing(intent, new MeasureParams(StandInWatch.SMART, "2.0.0.120", true));
        host.front().startActivity(intent);
        host.settle();
        MeasureBench.watchSends(BltError.COMMAND_ACTIVE_SUCCESS);
        run(host, 20_000);
        // recreate destroys and rebuilds the front activity, as turning the phone would; it has to
        // come back as the same class with the opening text shown again.
        host.recreate();
        assertEquals(CollectGangedActivity.class, host.front().getClass());
        assertTrue(host.visibleTexts().contains("正在打开“" + StandInWatch.SMART + "”"));
    }

    /** A returning user with this watch paired (a sport watch has no app of the study), on the main screen. */
    private PhoneHost open(String watchName) {
        if (StandInWatch.SPORT.equals(watchName)) {
            System.setProperty("wear.version", "");
        }
        // The user gets the watch with its data in the temporary folder; the host is kept so that
        // forget can close what is open.
        host = HomeTab.open(HomeTab.user(watch.getRoot(), watchName));
        return host;
    }

    /** The measure button, the microphone allowed: the recording runs. */
    private void start(PhoneHost host) {
        // The microphone is fed before the button, so the AudioRecord made after the permission
        // reads BREATH.
        MeasureBench.microphone(BREATH);
        host.click(host.view(R.id.begin_detect));
        assertTrue(reach(() -> host.front() instanceof BreatheDetectionActivity));
        host.click(host.view(R.id.iv_record_button));
        // Answering true grants the microphone and lets the recording start.
        MeasureBench.answerPermission(host.front(), true);
    }

    /** The sport watch's pages of the 60 s test: breathing rate, RRI, SpO2 and temperature. */
    private void vitals(double rate, double temperature) throws Exception {
        File folder = watch.getRoot();
        long start = System.currentTimeMillis();
        // Twelve breathing-rate points at quality 1; the temperature page stores tenths, so 37.8
        // becomes about 378.
        MeasureBench.sportPage(folder, 600001, start, 1, rate, rate, rate, rate, rate, rate, rate, rate, rate, rate, rate, rate);
        MeasureBench.sportPage(folder, 700001, start, 1, 800, 820, 790, 810);
        MeasureBench.sportPage(folder, 800001, start, 1, 97, 98, 97);
        // Quality 90 for the three temperature pages; 340 and 250 stay fixed for the other two.
        MeasureBench.sportPage(folder, 900001, start, 90, temperature * 10);
        MeasureBench.sportPage(folder, 1000001, start, 90, 340);
        MeasureBench.sportPage(folder, 1100001, start, 90, 250);
    }

    /** Runs the app (100 s of its time at most) until done holds, then one frame more to lay the screen out. */
    private boolean reach(BooleanSupplier done) {
        boolean reached = false;
        // Up to five rounds of settleUntil, stopping as soon as done holds.
        for (int i = 0; i < 5 && !reached; i++) {
            reached = host.settleUntil(done);
        }
        // 100 ms more of main-looper time let the screen lay out, so views found afterwards show
        // their final text and visibility.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return reached;
    }

    /** Lets the app run for this long of its clock, then its threads catch up. */
    private static void run(PhoneHost host, long millis) throws InterruptedException {
        long until = SystemClock.uptimeMillis() + millis;
        // settleUntil can return before the target time, so the loop repeats until the clock has
        // passed it.
        while (SystemClock.uptimeMillis() < until) {
            host.settleUntil(() -> SystemClock.uptimeMillis() >= until);
        }
        // Five rounds of 20 ms real sleep, each followed by idling the main looper, let background
        // threads finish work started in that time and post their results back.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The breath recording (its folder also holds the measurement's log folder). */
    private static File recording() {
        File[] records = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "record")
                .listFiles((dir, name) -> name.endsWith(".pcm"));
        // Exactly one .pcm has to exist, so a second measurement in the same test would fail here.
        assertEquals(1, records.length);
        return records[0];
    }

    private static void back(PhoneHost host) {
        host.front().onBackPressed();
        host.settle();
    }

    /** The frames the watch took since the first count, in hex. */
    private static List<String> taken(int from) {
        List<String> frames = new ArrayList<>();
        List<Message> all = P2pClient.taken();
        // Frames before from are skipped; each one is hex-encoded and uppercased, so comparisons
        // do not depend on the letter case HEXUtils uses.
        for (int i = from; i < all.size(); i++) {
            frames.add(HEXUtils.byteToHex(all.get(i).getData()).toUpperCase(Locale.ROOT));
        }
        return frames;
    }

    private static View link(PhoneHost host, int text) {
        // Finds a link by its visible text; get() fails the test if no such text is shown.
        return host.visibleViews().stream().filter(v -> v instanceof TextView
                && string(text).contentEquals(((TextView) v).getText())).findFirst().get();
    }

    private static String text(PhoneHost host, int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
