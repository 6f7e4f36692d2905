/*
 * Hosts four statistics tabs (day, week, month and year) that share one container. initView styles
 * the four CustomTabViews, creates one fragment per tab and shows the day fragment. Each tab click
 * unchecks every tab, checks the clicked one and calls switchFragment. Fragments are added once
 * and afterwards only hidden or shown, so a fragment is not rebuilt when the user returns to its
 * tab.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.home.fragment.DayStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.MonthStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.WeekStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.YearStatsFragment;
import com.demo.respiratoryhealthstudy.home.view.CustomTabView;
import com.study.respiratory.R;

import java.util.List;

public class DetailActivity extends ToolbarActivity{

    @BindView(R.id.ctv_day)
    CustomTabView mCtvDay;
    @BindView(R.id.ctv_week)
    CustomTabView mCtvWeek;
    @BindView(R.id.ctv_month)
    CustomTabView mCtvMonth;
    @BindView(R.id.ctv_year)
    CustomTabView mCtvYear;
    private DayStatsFragment dayFragment;
    private WeekStatsFragment weekFragment;
    private YearStatsFragment yearFragment;
    private MonthStatsFragment monthFragment;



    /**
     * Hides every fragment the manager holds except the target. It then adds the target under its
     * class name on first use, or shows it if already added, all in one committed transaction. For
     * example, going day, then week, then day adds day; then hides day and adds week; then hides
     * week and shows day.
     */
    private void switchFragment(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment existing : fragments) {
            if (existing != fragment) {
                ft.hide(existing);
            }
        }

        //添加（show过的不会执行这里）
        if (!fragment.isAdded()) {
            ft.add(R.id.ll_stats_container, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.detail_title);
    }


    @Override
    public void initView() {
        mCtvDay.setText(getString(R.string.statistics_day));
        mCtvDay.setTextSize(16);
        mCtvDay.setBottomLineWidth(39);
        mCtvDay.setChecked(true);
        mCtvWeek.setText(getString(R.string.statistics_week));
        mCtvWeek.setTextSize(16);
        mCtvWeek.setBottomLineWidth(39);
        mCtvWeek.setChecked(false);
        mCtvMonth.setText(getString(R.string.statistics_month));
        mCtvMonth.setTextSize(16);
        mCtvMonth.setBottomLineWidth(39);
        mCtvMonth.setChecked(false);
        mCtvYear.setText(getString(R.string.statistics_year));
        mCtvYear.setTextSize(16);
        mCtvYear.setBottomLineWidth(39);
        mCtvYear.setChecked(false);

        // All four fragments are created once here and reused for the life of the activity.
        // switchFragment relies on these same instances to know what is already added.
        dayFragment = new DayStatsFragment();
        weekFragment = new WeekStatsFragment();
        monthFragment = new MonthStatsFragment();
        yearFragment = new YearStatsFragment();
        switchFragment(dayFragment);
    }

    @OnClick({R.id.ctv_day, R.id.ctv_month, R.id.ctv_week, R.id.ctv_year})
    public void onClickView(View view) {
        // Clearing all four first leaves only the clicked tab checked, whichever branch runs.
        mCtvDay.setChecked(false);
        mCtvWeek.setChecked(false);
        mCtvMonth.setChecked(false);
        mCtvYear.setChecked(false);
        switch (view.getId()) {
            case R.id.ctv_day:
                mCtvDay.setChecked(true);
                switchFragment(dayFragment);
                break;
            case R.id.ctv_month:
                mCtvMonth.setChecked(true);
                switchFragment(monthFragment);
                break;
            case R.id.ctv_week:
                mCtvWeek.setChecked(true);
                switchFragment(weekFragment);
                break;
            case R.id.ctv_year:
                mCtvYear.setChecked(true);
                switchFragment(yearFragment);
                break;
        }
    }

    /**
     * super is not called, so none of the fragment manager's state goes into the bundle.
     * SuppressLint silences the lint check that expects that call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // Instance state is deliberately not saved
    }



    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
