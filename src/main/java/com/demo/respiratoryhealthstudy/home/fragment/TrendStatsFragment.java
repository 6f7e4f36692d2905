/*
 * Drives the week, month and year statistics from three settings given by the subclass: the
 * Calendar field of the period, the Calendar field of a slot, and the label format. periodStart
 * holds the first instant of the shown period. loadData derives the slot starts from it and fires
 * three independent presenter loads, whose results may arrive in any order. The rate trend fills
 * slotRates, one entry per slot start, for the bar chart. Each latest active or cycle result
 * updates the level text through showLatestLevel.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.home.activity.ActiveMeasureActivity;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.homepresenter.TrendPresenter;
import com.demo.respiratoryhealthstudy.homeview.TrendView;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Statistics of a period (week, month or year) split into slots (days or months): the latest risk
 * level of the period and, per slot, the range of the nightly breathing rates. The arrows step
 * through the periods up to the current one.
 */
public abstract class TrendStatsFragment extends BaseFragment implements TrendView {
    @BindView(R.id.tv_trend_date)
    TextView tvDate;
    @BindView(R.id.tv_trend_level)
    TextView tvLevel;
    @BindView(R.id.tv_trend_level_time)
    TextView tvLevelTime;
    @BindView(R.id.bar_chart)
    BarChartView barChartView;
    @BindView(R.id.tv_resp_value)
    TextView tvRespValue;
    @BindView(R.id.tv_resp_time)
    TextView tvRespTime;
    private final int periodField;
    private final int slotField;
    private final String labelFormat;
    private TrendPresenter presenter;
    private Calendar periodStart;
    /**
     * Start of each slot in the period, in order; slotRates matches it index by index once the
     * rate trend arrives.
     */
    private final List<Long> slotStarts = new ArrayList<>();
    private final List<ItemResp> slotRates = new ArrayList<>();
    /**
     * Latest results of the shown period, cleared on each load so the previous period's level is
     * never shown.
     */
    private InitiativeTestResult latestInitiative;
    private AlgorithmResult latestAlgorithm;

    /**
     * periodField and slotField are Calendar fields; labelFormat formats a slot's start.
     */
    protected TrendStatsFragment(int periodField, int slotField, String labelFormat) {
        this.periodField = periodField;
        this.slotField = slotField;
        this.labelFormat = labelFormat;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trend_stats;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new TrendPresenter();
        registerHolder(presenter);
        periodStart = Calendar.getInstance();
        // With Monday as the first day of the week, setting DAY_OF_WEEK to MONDAY moves back to
        // this week's Monday rather than forward.
        periodStart.setFirstDayOfWeek(Calendar.MONDAY);
        periodStart.setTimeInMillis(TimeUtils.getDailyStartTime(System.currentTimeMillis()));
        // The start of today is aligned to the current period: Monday for a week, the 1st for a
        // month, and 1 January for a year. Any other field is aligned to the 1st of the month.
        if (periodField == Calendar.WEEK_OF_YEAR) {
            periodStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else {
            periodStart.set(Calendar.DAY_OF_MONTH, 1);
            if (periodField == Calendar.YEAR) {
                periodStart.set(Calendar.MONTH, Calendar.JANUARY);
            }
        }
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initListener(View view) {
        barChartView.setSlideListener(this::showSlot);
    }

    @Override
    public void loadData() {
        slotStarts.clear();
        Calendar slot = (Calendar) periodStart.clone();
        long end = periodEnd();
        // Slots are added until they pass the period end. April with DAY_OF_MONTH slots gives 30
        // starts, and a year with MONTH slots gives 12.
        while (slot.getTimeInMillis() <= end) {
            slotStarts.add(slot.getTimeInMillis());
            slot.add(slotField, 1);
        }
        tvDate.setText(TimeUtils.formatTime(periodStart.getTimeInMillis(), labelFormat) + " - "
                + TimeUtils.formatTime(end, labelFormat));
        latestInitiative = null;
        latestAlgorithm = null;
        // Shows no data until a latest result arrives.
        showLatestLevel();
        presenter.loadRespRateTrend(periodStart.getTimeInMillis(), end);
        presenter.loadInitiativeTrend(periodStart.getTimeInMillis(), end);
        presenter.loadAlgorithmTrend(periodStart.getTimeInMillis(), end);
    }

    private long periodEnd() {
        Calendar next = (Calendar) periodStart.clone();
        next.add(periodField, 1);
        // The last millisecond before the next period starts, for example 30 April 23:59:59.999
        // when the period is April.
        return next.getTimeInMillis() - 1;
    }

    @OnClick({R.id.iv_trend_prev, R.id.iv_trend_next, R.id.tv_measure_records})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_trend_prev:
                // periodStart is changed in place, and going back has no lower limit.
                periodStart.add(periodField, -1);
                loadData();
                break;
            case R.id.iv_trend_next:
                // Moves forward only when the shown period has fully passed.
                if (periodEnd() < System.currentTimeMillis()) {
                    periodStart.add(periodField, 1);
                    loadData();
                }
                break;
            case R.id.tv_measure_records:
                Intent records = new Intent(activity, ActiveMeasureActivity.class);
                records.putExtra("startTime", periodStart.getTimeInMillis());
                records.putExtra("endTime", periodEnd());
                startActivity(records);
                break;
            default:
                break;
        }
    }

    private void showSlot(int position) {
        // A negative position, as passed after each load, clears the reading; a slot without
        // nights shows the no-data text.
        ItemResp rate = position < 0 || position >= slotRates.size() ? null : slotRates.get(position);
        tvRespValue.setText(rate == null ? getString(R.string.rate_no_data) : MathUtils.respRateRound(rate.getMinValue(), rate.getMaxValue()));
        tvRespTime.setText(position < 0 ? "---" : TimeUtils.formatTime(slotStarts.get(position), labelFormat));
    }

    /**
     * The newer of the latest active and the latest cycle result of the period.
     */
    private void showLatestLevel() {
        // A cycle result is compared by its end time, and on equal times the active result wins.
        boolean initiativeNewer = latestInitiative != null
                && (latestAlgorithm == null || latestInitiative.getTimestamp() >= latestAlgorithm.getEndTimestamp());
        int level = initiativeNewer ? latestInitiative.getShowRespRiskLevel()
                : latestAlgorithm == null ? 0 : latestAlgorithm.getShowRespRiskLevel();
        long time = initiativeNewer ? latestInitiative.getTimestamp() : latestAlgorithm == null ? 0 : latestAlgorithm.getEndTimestamp();
        int text;
        switch (level) {
            // Levels 1 to 3 and 101 have their own text; any other level, including 0 when nothing
            // was found, shows no data.
            case 1:
                text = R.string.no_abnormal;
                break;
            case 2:
                text = R.string.low_level;
                break;
            case 3:
                text = R.string.high_level;
                break;
            case 101:
                text = R.string.level_remind_one;
                break;
            default:
                text = R.string.no_data;
                break;
        }
        tvLevel.setText(text);
        // A time of 0 means there is no result and shows dashes.
        tvLevelTime.setText(time == 0 ? "--- ---" : TimeUtils.formatTime(time, "yyyy/MM/dd HH:mm"));
    }

    /**
     * Each slot gets the lowest minimum and the highest maximum of the nights that started in it.
     */
    @Override
    public void showRespRateTrend(List<RespRateResult> respRateResults) {
        slotRates.clear();
        for (int i = 0; i < slotStarts.size(); i++) {
            // A slot's end is exclusive: it is the next slot's start, or the period end plus 1 for
            // the last slot.
            long slotEnd = i + 1 < slotStarts.size() ? slotStarts.get(i + 1) : periodEnd() + 1;
            ItemResp rate = null;
            for (RespRateResult result : respRateResults) {
                // Nights of 12.4–18.6 and 13.0–20.2 starting in the same slot round to 12–19 and
                // 13–20 and merge to 12–20. A slot with no night stays null.
                if (result.getStartTimeStamp() >= slotStarts.get(i) && result.getStartTimeStamp() < slotEnd) {
                    int min = Math.round(result.getMinResp());
                    int max = Math.round(result.getMaxResp());
                    rate = rate == null ? new ItemResp(min, max)
                            : new ItemResp(Math.min(min, rate.getMinValue()), Math.max(max, rate.getMaxValue()));
                }
            }
            slotRates.add(rate);
        }
        // The chart receives the full period range along with one entry per slot.
        barChartView.setData(slotRates, false, periodStart.getTimeInMillis(), periodEnd());
        showSlot(-1);
    }

    @Override
    public void showRespRateTrendError(String errorInfo) {
        LogUtils.e(tag, "查询呼吸率趋势失败：" + errorInfo);
    }

    @Override
    public void showInitiativeTrend(InitiativeTestResult testResult) {
        latestInitiative = testResult;
        showLatestLevel();
    }

    @Override
    public void showAlgorithmTrend(AlgorithmResult algorithmResult) {
        latestAlgorithm = algorithmResult;
        showLatestLevel();
    }

    @Override
    public void showAlgorithmTrendError(String errorInfo) {
        LogUtils.e(tag, "查询周期结果趋势失败：" + errorInfo);
    }
}
