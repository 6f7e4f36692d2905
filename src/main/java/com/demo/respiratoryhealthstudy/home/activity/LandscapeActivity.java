/*
 * Shows a full-screen chart of infection risk levels without a toolbar, over an axis labelled from
 * 00:00 to 00:00. initView reads a JSON list of InfectLevelBean and a timestamp from the intent
 * and hands them to InfectLevelView with the axis labels built in initData. As the user slides
 * across the chart, the listener shows the risk level and time of the selected point, or dashes
 * when the view reports no selection.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.json.JsonSanitizer;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.util.List;

public class LandscapeActivity extends BaseActivity {

    @BindView(R.id.risk_level_title)
    TextView levelTitle;
    @BindView(R.id.time)
    TextView dayTime;
    @BindView(R.id.day_level)
    InfectLevelView dayLevel;

    private List<InfectLevelBean> levelBeans;
    private String[] timeLabels;

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Intent intent) {
        // Five labels in six-hour steps give the axis its two ends and three interior ticks.
        timeLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "00:00"};
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_landscape;
    }

    @Override
    public void initListener() {
        dayLevel.setOnSlideListener(position -> {
            // An empty list leaves nothing to look up, so sliding then changes nothing.
            if (levelBeans.size() == 0) {
                return;
            }
            // -1 is the view's signal for no selection, and the else branch resets both texts to
            // dashes.
            if (position != -1) {
                for (InfectLevelBean data : levelBeans) {
                    // A bean is matched by its own position field, and the first match ends the
                    // loop. A level other than 1, 2 or 3 leaves the title text and colour as they
                    // were.
                    if (data != null && data.getPositon() == position) {
                        switch (data.getLevel()) {
                            case 1:
                                levelTitle.setTextColor(getResources().getColor(R.color.home_card_green));
                                levelTitle.setText(getString(R.string.no_abnormal));
                                break;
                            case 2:
                                levelTitle.setTextColor(getResources().getColor(R.color.home_card_yellow));
                                levelTitle.setText(getString(R.string.low_level));
                                break;
                            case 3:
                                levelTitle.setTextColor(getResources().getColor(R.color.home_card_red));
                                levelTitle.setText(getString(R.string.high_level));
                                break;
                        }
                        break;
                    }
                }
                // The time comes from the list element at index position, not from the bean
                // matched above.
                dayTime.setText(TimeUtils.formatTime(levelBeans.get(position).getTime(),
                        "yyyy/MM/dd HH:mm"));
            } else {
                levelTitle.setTextColor(getResources().getColor(R.color.time_grey));
                levelTitle.setText("--- ---");
                dayTime.setText("--- ---");
            }

        });
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // landData goes through JsonSanitizer.sanitize before being parsed as a JSON list of InfectLevelBean.
            String levelData = JsonSanitizer.sanitize(intent.getStringExtra("landData"));
            // Gson with a TypeToken keeps the generic element type when the list is parsed;
            // fastjson below is used only to log it.
            levelBeans = GsonUtils.getSpecialGson().fromJson(levelData,
                    new TypeToken<List<InfectLevelBean>>() {
                    }.getType());
            // landTime defaults to 0 when the extra is missing; it goes to setData with the beans,
            // the labels and the value 6.
            long landTime = intent.getLongExtra("landTime", 0);
            LogUtils.i("LandscapeActivity", JSON.toJSONString(levelBeans));
            LogUtils.i("LandscapeActivity", TimeUtils.formatMyTime(landTime));
            // The chart background height, 180 dp converted to pixels, is set before the data.
            dayLevel.setBgHeight(DensityUtils.dip2Px(180));

            dayLevel.setData(levelBeans, timeLabels, 6, landTime);
        }
    }

    /**
     * The View parameter matches the signature an android:onClick layout attribute needs; the
     * method closes the screen.
     */
    public void onClickBack(View view) {
        finish();
    }
}
