/*
 * Shows one day's data, starting at dayStart, which begins as today and moves with the arrows.
 * loadData asks the presenter for the night's breathing rate and the day's active results. When
 * the active results arrive, the cycle results for the same range are requested, so
 * showAlgorithmList can merge both into 24 hourly levels. The level view and the bar chart report
 * the slid position to showLevel and showHour, which fill the text under each chart. The levels
 * list is also what the landscape screen receives.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.home.activity.ActiveMeasureActivity;
import com.demo.respiratoryhealthstudy.home.activity.LandscapeActivity;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.demo.respiratoryhealthstudy.homepresenter.HistoryPresenter;
import com.demo.respiratoryhealthstudy.homeview.HistoryView;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics of one day: the risk level of each hour (active and cycle results) and the breathing
 * rate of the night. The arrows step through the days up to today.
 */
public class DayStatsFragment extends BaseFragment implements HistoryView {
    /**
     * One hour in milliseconds, kept as long so products and sums with epoch times stay in long
     * arithmetic.
     */
    private static final long HOUR = 3600 * 1000L;
    /**
     * Axis labels every 6 hours; the last 00:00 marks the end of the day.
     */
    private static final String[] LABELS = {"00:00", "06:00", "12:00", "18:00", "00:00"};
    /**
     * Indexed by level 0 to 3. LEVEL_COLORS uses the same index, so both arrays must keep the same
     * length and order.
     */
    private static final int[] LEVEL_TEXTS = {R.string.no_data, R.string.no_abnormal, R.string.low_level, R.string.high_level};
    private static final int[] LEVEL_COLORS = {R.color.time_grey, R.color.home_card_green, R.color.home_card_yellow, R.color.home_card_red};
    @BindView(R.id.tv_day_date)
    TextView tvDate;
    @BindView(R.id.tv_level_title)
    TextView tvLevelTitle;
    @BindView(R.id.tv_level_time)
    TextView tvLevelTime;
    @BindView(R.id.infect_level)
    InfectLevelView infectLevelView;
    @BindView(R.id.tv_resp_value)
    TextView tvRespValue;
    @BindView(R.id.tv_resp_time)
    TextView tvRespTime;
    @BindView(R.id.bar_chart)
    BarChartView barChartView;
    @BindView(R.id.tv_ave_resp)
    TextView tvAveResp;
    private HistoryPresenter presenter;
    private long dayStart;
    /**
     * Active results of the shown day, held until the cycle results arrive.
     */
    private List<InitiativeTestResult> initiativeResults = new ArrayList<>();
    /**
     * Holds 24 entries, one per hour, after each successful cycle load.
     */
    private final List<InfectLevelBean> levels = new ArrayList<>();
    private RespRateResult respRate;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_day_stats;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new HistoryPresenter();
        registerHolder(presenter);
        dayStart = TimeUtils.getDailyStartTime(System.currentTimeMillis());
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initListener(View view) {
        infectLevelView.setOnSlideListener(this::showLevel);
        barChartView.setSlideListener(this::showHour);
    }

    @Override
    public void loadData() {
        tvDate.setText(TimeUtils.formatTime(dayStart, "yyyy/MM/dd"));
        presenter.loadRespRateHistory(dayStart);
        // Cycle results are requested only after this call succeeds, in showInitiativeList.
        presenter.loadInitiativeHistory(dayStart, dayEnd());
    }

    private long dayEnd() {
        // Adding 25 hours to midnight lands inside the next day even on a 23- or 25-hour day.
        // Taking that day's start and subtracting 1 gives the last millisecond of the shown day.
        return TimeUtils.getDailyStartTime(dayStart + 25 * HOUR) - 1;
    }

    @OnClick({R.id.iv_day_prev, R.id.iv_day_next, R.id.iv_landscape, R.id.tv_measure_records})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_day_prev:
                // One millisecond before dayStart lies in the previous day, so its start is the
                // start of the day before.
                dayStart = TimeUtils.getDailyStartTime(dayStart - 1);
                loadData();
                break;
            case R.id.iv_day_next:
                // Moves forward only when the shown day has fully passed, so today is the last day
                // reachable.
                if (dayEnd() < System.currentTimeMillis()) {
                    dayStart = dayEnd() + 1;
                    loadData();
                }
                break;
            case R.id.iv_landscape:
                Intent landscape = new Intent(activity, LandscapeActivity.class);
                // The landscape screen receives the hourly levels as JSON together with the day
                // start.
                landscape.putExtra("landData", GsonUtils.getSpecialGson().toJson(levels));
                landscape.putExtra("landTime", dayStart);
                startActivity(landscape);
                break;
            case R.id.tv_measure_records:
                Intent records = new Intent(activity, ActiveMeasureActivity.class);
                // The records screen receives the same range that is used for loading.
                records.putExtra("startTime", dayStart);
                records.putExtra("endTime", dayEnd());
                startActivity(records);
                break;
            default:
                break;
        }
    }

    private void showLevel(int position) {
        // A negative or out-of-range position, such as the -1 passed after a reload, shows no
        // data.
        InfectLevelBean bean = position < 0 || position >= levels.size() ? null : levels.get(position);
        // Levels 0 to 3 index the text and color arrays. A missing bean, or a level of 4 or more,
        // is shown as level 0.
        int level = bean == null || bean.getLevel() >= LEVEL_TEXTS.length ? 0 : bean.getLevel();
        tvLevelTitle.setText(LEVEL_TEXTS[level]);
        tvLevelTitle.setTextColor(ContextCompat.getColor(activity, LEVEL_COLORS[level]));
        tvLevelTime.setText(bean == null ? "--- ---" : TimeUtils.formatTime(bean.getTime(), "yyyy/MM/dd HH:mm"));
    }

    /**
     * The first bar starts at the sleep start and the last ends at the sleep end; the others cover
     * whole hours.
     */
    private void showHour(int position) {
        // A missing night or a negative position shows the no-data text and dashes.
        ItemResp item = respRate == null || position < 0 ? null : respRate.getItemRespList().get(position);
        if (item == null) {
            tvRespValue.setText(getString(R.string.rate_no_data));
            tvRespTime.setText("---");
            return;
        }
        tvRespValue.setText(MathUtils.respRateRound(item.getMinValue(), item.getMaxValue()));
        long start = respRate.getSleepStartTime();
        // For a sleep start of 23:20, bar 0 covers 23:20 to 00:00. Bar 1 is floored from 00:20 to
        // 00:00 and ends at 01:00, and the last bar ends at the sleep end. The flooring works on
        // whole hours since the epoch.
        long from = position == 0 ? start : (start + position * HOUR) / HOUR * HOUR;
        long to = position == respRate.getItemRespList().size() - 1 ? respRate.getSleepEndTime()
                : (start + (position + 1) * HOUR) / HOUR * HOUR;
        tvRespTime.setText(TimeUtils.formatTime(from, "HH:mm") + " - " + TimeUtils.formatTime(to, "HH:mm"));
    }

    @Override
    public void showRespRate(RespRateResult rateResult) {
        respRate = rateResult;
        // With no result or no items, the chart, the average and the reading are cleared, and
        // respRate is nulled so later slides show no data.
        if (rateResult == null || rateResult.getItemRespList() == null) {
            respRate = null;
            barChartView.setData(null, false, 0L, 0L);
            tvAveResp.setText(getString(R.string.ave_resp_home));
            showHour(-1);
        } else {
            tvAveResp.setText(MathUtils.respAve(rateResult.getAveResp()));
            barChartView.setData(rateResult.getItemRespList(), true, rateResult.getSleepStartTime(), rateResult.getSleepEndTime());
        }
    }

    @Override
    public void showRespRateError(String errorInfo) {
        LogUtils.e(tag, "查询呼吸率失败：" + errorInfo);
    }

    @Override
    public void showInitiativeList(List<InitiativeTestResult> initiativeTestResults) {
        // Stored for showAlgorithmList. On an error, the old list is kept and no cycle results are
        // requested.
        initiativeResults = initiativeTestResults;
        presenter.loadAlgorithmHistory(dayStart, dayEnd());
    }

    @Override
    public void showInitiativeListError(String errMsg) {
        LogUtils.e(tag, "查询主动测量失败：" + errMsg);
    }

    /**
     * Each hour gets the highest level of the active results taken in it and of the cycle results
     * that overlap it.
     */
    @Override
    public void showAlgorithmList(List<AlgorithmResult> algorithmResults) {
        levels.clear();
        // Slot i runs from dayStart plus i hours to one millisecond before the next slot. An
        // active result at 09:30 counts only for slot 9, while a cycle result from 08:40 to 10:05
        // counts for slots 8, 9 and 10. Each slot keeps the highest level, or 0 when nothing
        // matches.
        for (int i = 0; i < 24; i++) {
            long slotStart = dayStart + i * HOUR;
            long slotEnd = slotStart + HOUR - 1;
            int level = 0;
            for (InitiativeTestResult result : initiativeResults) {
                if (result.getTimestamp() >= slotStart && result.getTimestamp() <= slotEnd) {
                    level = Math.max(level, result.getShowRespRiskLevel());
                }
            }
            for (AlgorithmResult result : algorithmResults) {
                if (result.getStartTimestamp() <= slotEnd && result.getEndTimestamp() >= slotStart) {
                    level = Math.max(level, result.getShowRespRiskLevel());
                }
            }
            levels.add(new InfectLevelBean(i, level, slotStart));
        }
        infectLevelView.setData(levels, LABELS, 6, dayStart);
        // Resets the level text to no data after the chart changes.
        showLevel(-1);
    }

    @Override
    public void showAlgorithmListError(String errMsg) {
        LogUtils.e(tag, "查询周期结果失败：" + errMsg);
    }
}
