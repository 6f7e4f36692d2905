/*
 * Lists the towns of the province passed in the "province" extra, taken from
 * AssetsUtils.getTownList, with one inflated row per town. Tapping a row returns the province and
 * that town as "city" with RESULT_OK and closes the screen. With an empty province no rows are
 * built and no result is set.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.utils.AssetsUtils;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.util.List;

/**
 * 市区选择页面
 */
public class CityPickerActivity extends ToolbarActivity {
    @BindView(R.id.ll_city_list)
    LinearLayout mLlCityList;

    /**
     * province comes from the intent; city is set only by a row click just before the result is
     * returned.
     */
    private String province, city;
    private List<String> townList;

    @Override
    public void initData(Intent intent) {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            province = mIntent.getStringExtra("province");
            LogUtils.i(TAG, "显示" + province + "地区的城市");
        }
    }


    @Override
    public void initView() {

        // Without a province the list stays empty and leaving the screen gives the caller the
        // default RESULT_CANCELED.
        if (TextUtils.isEmpty(province)) {
            return;
        }

        townList = AssetsUtils.getTownList(province);

        LayoutInflater inflater = LayoutInflater.from(this);
        for (String town : townList) {

            // Inflated against the list so the row gets LinearLayout layout params, but not
            // attached here; addView below adds it.
            View itemView = inflater.inflate(R.layout.item_area_city, mLlCityList, false);
            TextView tv_location = itemView.findViewById(R.id.tv_location);
            tv_location.setText(town);

            // Each listener captures its own town from the loop, so a row returns the town it
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i(TAG, "选择城市：" + town);
                    city = town;
                    returnResult();
                }
            });
            mLlCityList.addView(itemView);

        }


    }

    /**
     * 回传省市数据
     */
    private void returnResult() {
        // Both extras are sent back so the caller gets the province with the city in one result.
        Intent intent = new Intent();
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.choice_area);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
