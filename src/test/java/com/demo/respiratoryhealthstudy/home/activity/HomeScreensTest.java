package com.demo.respiratoryhealthstudy.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StandInWatch;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.home.HomeTab;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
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

import java.util.Calendar;
import java.util.List;

/** The screens the Home tab opens: information pages, statistics, the infection-level chart and the records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class HomeScreensTest {
    /**
     * A fresh folder per test serves as the watch's data folder, so one test's night files never
     * reach another test.
     */
    @Rule
    public TemporaryFolder watch = new TemporaryFolder();

    @After
    public void forget() {
        // Closes the app and wipes the database, the sign-ins and the account and watch
        // properties, which would otherwise carry over into the next test.
        HomeTab.clear();
    }

    @Test
    public void theInformationPagesOpenAndCloseAgain() {
        // An empty watch name pairs no watch, since these pages need no data.
        PhoneHost host = HomeTab.open(HomeTab.user(watch.getRoot(), ""));
        // Each row pairs the id of a button with the activity class it must bring to the front.
        Object[][] pages = {{R.id.help, RiskIntroductionActivity.class}, {R.id.tip, UserNoticeActivity.class},
                {R.id.resp_help, RespIntroActivity.class}};
        for (Object[] page : pages) {
            host.click(host.view((Integer) page[0]));
            assertEquals(page[1], host.front().getClass());
            // Settling after back lets the main screen return to the front, so the next host.view
            // finds the next button there.
            host.front().onBackPressed();
            host.settle();
        }
    }

    @Test
    public void theStatisticsShowTheSyncedNightByDayWeekMonthAndYear() throws Exception {
        // The night is written before the user is built and the app opened, so the sync at
        // start-up already finds it.
        HomeTab.night(watch.getRoot(), 3, 1);
        StudyUser user = HomeTab.user(watch.getRoot(), StandInWatch.SMART);
        PhoneHost host = HomeTab.open(user);
        // The sync runs in the background, so the test polls until this user has a stored night
        // result.
        assertTrue(host.settleUntil(() -> !nights(user).isEmpty()));
        RespRateResult night = nights(user).get(0);
        // The expected range rounds the stored bounds, for example a minimum of 14.2 and a maximum
        // of 19.6 give "14-20".
        String range = Math.round(night.getMinResp()) + "-" + Math.round(night.getMaxResp());

        host.click(host.view(R.id.see_detail));
        assertEquals(DetailActivity.class, host.front().getClass());
        assertEquals(String.valueOf(Math.round(night.getAveResp())), text(host, "DayStatsFragment", R.id.tv_ave_resp));
        Calendar today = Calendar.getInstance();
        // Each row holds a tab id, today's zero-based slot and the number of slots. For the week,
        // (DAY_OF_WEEK + 5) % 7 maps Monday (2) to 0 and Sunday (1) to 6. The month uses day minus
        // one out of the month's length, and the year uses the zero-based month out of 12.
        int[][] tabs = {{R.id.ctv_week, (today.get(Calendar.DAY_OF_WEEK) + 5) % 7, 7},
                {R.id.ctv_month, today.get(Calendar.DAY_OF_MONTH) - 1, today.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {R.id.ctv_year, today.get(Calendar.MONTH), 12}};
        String[] names = {"WeekStatsFragment", "MonthStatsFragment", "YearStatsFragment"};
        for (int i = 0; i < tabs.length; i++) {
            host.click(host.view(tabs[i][0]));
            assertEquals(names[i], "未见异常", text(host, names[i], R.id.tv_trend_level));
            // Taps today's slot so that the value text shows the range of the synced night.
            slide(fragment(host, names[i]).getView().findViewById(R.id.bar_chart), tabs[i][1], tabs[i][2]);
            assertEquals(names[i], range, text(host, names[i], R.id.tv_resp_value));
        }
    }

    @Test
    public void theDayLeadsToTheInfectionLevelChartAndToTheRecords() throws Exception {
        HomeTab.night(watch.getRoot(), 3, 2);
        StudyUser user = HomeTab.user(watch.getRoot(), StandInWatch.SMART);
        PhoneHost host = HomeTab.open(user);
        // The wait ends only once the period result, written with level 3, has been stored for
        // this user.
        assertTrue(host.settleUntil(() -> DBManager.getmDaoSession().getAlgorithmResultDao().queryBuilder()
                .where(AlgorithmResultDao.Properties.HealthCode.eq(user.healthCode),
                        AlgorithmResultDao.Properties.ShowRespRiskLevel.eq(3)).count() > 0));
        host.click(host.view(R.id.home_card));
        // The sleep start decides which hour slot of the chart holds the night.
        long sleep = DBManager.getmDaoSession().getSleepDataDao().queryBuilder()
                .where(SleepDataDao.Properties.HealthCode.eq(user.healthCode)).list().get(0).getStartTime();

        host.click(host.view(R.id.iv_landscape));
        assertEquals(LandscapeActivity.class, host.front().getClass());
        // The slot is the hour of the sleep start out of 24; a start at 02:15 taps slot 2, at
        // 2.5/24 of the chart's width.
        slide(host.front().findViewById(R.id.day_level), Integer.parseInt(TimeUtils.formatTime(sleep, "HH")), 24);
        assertEquals("高风险", ((TextView) host.front().findViewById(R.id.risk_level_title)).getText().toString());
        host.front().onBackPressed();
        host.settle();

        host.click(host.view(R.id.tv_measure_records));
        assertEquals(ActiveMeasureActivity.class, host.front().getClass());
        RecyclerView list = host.front().findViewById(R.id.measure_list);
        // There are two records: the period result and the active measurement.
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(1)); // the period's result, high risk
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, 0); // scrolled: the row shows the active one
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.state)).getText().toString());
        host.click(list.getChildAt(0));
        assertEquals(AlgResultActivity.class, host.front().getClass());
    }

    private static List<RespRateResult> nights(StudyUser user) {
        return DBManager.getmDaoSession().getRespRateResultDao().queryBuilder()
                .where(RespRateResultDao.Properties.HealthCode.eq(user.healthCode)).list();
    }

    /** A finger put on the index-th of count slots of a chart. */
    private static void slide(View chart, int index, int count) {
        long now = SystemClock.uptimeMillis();
        // Taps the centre of the slot; for index 3 of 7 on a 700-pixel chart, x is 350.
        float x = (index + 0.5f) * chart.getWidth() / count;
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static Fragment fragment(PhoneHost host, String name) {
        // The detail screen tags each stats fragment with its full class name.
        return ((DetailActivity) host.front()).getSupportFragmentManager()
                .findFragmentByTag("com.demo.respiratoryhealthstudy.home.fragment." + name);
    }

    private static String text(PhoneHost host, String fragment, int id) {
        // Reads the text inside a fragment's view, which fails if that fragment was never added.
        return ((TextView) fragment(host, fragment).getView().findViewById(id)).getText().toString();
    }
}
