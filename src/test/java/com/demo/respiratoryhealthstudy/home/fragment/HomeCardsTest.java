package com.demo.respiratoryhealthstudy.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StandInWatch;
import com.demo.respiratoryhealthstudy.home.HomeTab;
import com.demo.respiratoryhealthstudy.home.view.ResultReasonDialog;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The risk card and tonight's breathing-rate chart of the Home tab, as the watch's results come in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class HomeCardsTest {
    @Rule
    public TemporaryFolder watch = new TemporaryFolder();

    @After
    public void forget() {
        // Clears the user and the watch settings so each test starts with no paired watch and an
        // empty database.
        HomeTab.clear();
    }

    @Test
    public void aSyncedHighRiskReplacesNoDataAndExplainsItself() throws Exception {
        // A paired watch with an empty folder gives the no-data state with its tips.
        PhoneHost host = HomeTab.open(HomeTab.user(watch.getRoot(), StandInWatch.SMART));
        assertEquals("暂无数据", text(host, R.id.diseasesState));
        assertTrue(host.view(R.id.tips_linearlayout).isShown());

        // A night written after the start is seen only after a refresh; its active result, level
        // 3, comes after the period result.
        HomeTab.night(watch.getRoot(), 1, 3);
        int toasts = ShadowToast.shownToastCount();
        HomeTab.pull(host);
        // The toast count is compared with the count taken before the pull, so the refresh that a
        // pull triggers must have shown a new toast as well as changed the state text.
        assertTrue(host.settleUntil(() -> ShadowToast.shownToastCount() > toasts && "高风险".equals(text(host, R.id.diseasesState))));

        TextView description = (TextView) host.view(R.id.description);
        Spanned shown = (Spanned) description.getText();
        // The first clickable span must cover exactly the trailing link text, as the next two
        // asserts check.
        ClickableSpan link = shown.getSpans(0, shown.length(), ClickableSpan.class)[0];
        assertEquals("您的呼吸健康存在较高风险，建议尽快就医。查看结果原因说明", shown.toString());
        assertEquals("查看结果原因说明", shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString());
        // Calling the span's onClick opens the reason dialog without a touch on the text.
        link.onClick(description);
        host.settle();
        assertTrue(host.dialog() instanceof ResultReasonDialog);
        host.dialog().findViewById(R.id.btn_result_reason_ok).performClick();
        assertEquals(null, host.dialog());

        // The toggle switches between unlimited lines labelled "收起" and three lines labelled
        // "查看更多", and back.
        host.click(host.view(R.id.see_description));
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        assertEquals("收起", text(host, R.id.see_description));
        host.click(host.view(R.id.see_description));
        assertEquals(3, description.getMaxLines());
        assertEquals("查看更多", text(host, R.id.see_description));
    }

    @Test
    public void tooLittleDataAdvisesMeasuringAgainAndTheChartReadsOutEachHour() throws Exception {
        // With an active level of 101, the card shows the measure-again advice instead of a level,
        // as the asserts below check.
        HomeTab.night(watch.getRoot(), 1, 101);
        PhoneHost host = HomeTab.open(HomeTab.user(watch.getRoot(), StandInWatch.SMART));
        assertTrue(host.settleUntil(() -> host.visibleTexts().contains("建议重新测量")));
        assertTrue(host.visibleTexts().contains("本次主动测量有效数据不足，无法给出结果，请保持静止后重新测量。"));
        assertEquals(View.GONE, host.front().findViewById(R.id.home_card).getVisibility());

        // The average is polled until it matches the mean computed from the stored rate records.
        assertTrue(host.settleUntil(() -> (averageRate() + "次/分钟").equals(text(host, R.id.ave_resp))));
        View chart = host.front().findViewById(R.id.barChart);
        long down = SystemClock.uptimeMillis();
        // A touch at x = 1 selects the first bar, the hour in which the sleep starts.
        chart.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 10, 0));
        SleepData sleep = DBManager.getmDaoSession().getSleepDataDao().loadAll().get(0);
        String hour = TimeUtils.formatTime(sleep.getStartTime(), "HH");
        // Just after midnight the night lies within one hour, and its only bar ends when the sleep ended.
        String end = hour.equals(TimeUtils.formatTime(sleep.getEndTime(), "HH")) ? TimeUtils.formatTime(sleep.getEndTime(), "HH:mm")
                : (hour.equals("23") ? "00" : Integer.parseInt(hour) + 1) + ":00";
        // Both half-hour records of the first hour hold the rates 14 and 16.
        assertEquals("14-16次/分钟", text(host, R.id.breathe_num));
        assertEquals(TimeUtils.formatTime(sleep.getStartTime(), "HH:mm") + " - " + end, text(host, R.id.time_range));
    }

    /** The rounded mean of the rates the watch gave; before 4 a.m. the night begins at midnight and holds fewer, lower ones. */
    private static int averageRate() {
        float sum = 0;
        int count = 0;
        // For a full four-hour night, the eight records have means 15, 15, 16, 16, 17, 17, 18, 18,
        // so the mean is 16.5 and the result rounds to 17.
        for (RespRateData data : DBManager.getmDaoSession().getRespRateDataDao().loadAll()) {
            for (float rate : data.getRespRateDataArr()) {
                sum += rate;
                count++;
            }
        }
        return Math.round(sum / count);
    }

    private static String text(PhoneHost host, int id) {
        // Reads a text view on the front activity.
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }
}
