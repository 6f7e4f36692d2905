/*
 * Lets the user choose a province and city and return them to the calling screen as RESULT_OK with
 * "province" and "city" extras. initView builds one row per province read from assets. Tapping a
 * row opens CityPickerActivity with code 310, and the city it returns completes the pair. It then
 * checks location permission and the location service and starts a single Positioner fix. Once the
 * fix is stored, tapping the location row returns it instead. Request codes 10001, 1001 and the
 * AppSettingsDialog code all route back into checkPermissions.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.utils.AssetsUtils;
import com.demo.respiratoryhealthstudy.utils.BLEUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.Positioner;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;
import com.obrora.extra.dialog.TipDialog;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ProvincePickerActivity extends ToolbarActivity {

    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_all_area)
    LinearLayout mLlAllArea;

    /**
     * Province names read from assets in initView; one clickable row is inflated per entry, in
     * list order.
     */
    private List<String> provinceList;
    /**
     * The pair that returnResult sends back comes either from a tapped row plus the city picker's
     * answer, or from the located pair.
     */
    private String selectedProvince;
    private String selectedCity;
    private Positioner positioner;
    /**
     * Set only by the delayed location callback; both values must be non-empty before a tap on the
     * location row returns them.
     */
    private String locationProvince;
    private String locationCity;

    /**
     * Shows the "positioning" text and icon first, then starts a fix. Both the failure and success
     * paths stop the Positioner, so each call yields at most one update.
     */
    private void requestLocation() {
        mTvLocation.setText(getResources().getString(R.string.positioning));
        Drawable drawable = getResources().getDrawable(R.drawable.positioning);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvLocation.setCompoundDrawables(drawable, null, null, null);

        positioner.startLocation(new Positioner.LocationAreaListener() {
            @Override
            public void locationFailed(String errorMsg) {
                // The view may already be null when the callback arrives; in that case the
                // Positioner is only stopped.
                TextView textView = mTvLocation;
                if (textView == null) {
                    positioner.stopLocation();
                    return;
                }
                textView.setText(errorMsg);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_sync_heart_error);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvLocation.setCompoundDrawables(drawable, null, null, null);
                positioner.stopLocation();
            }

            @Override
            public void locationResult(String province, String city) {
                // The displayed text and the stored pair update 500 ms later, so a tap on the
                // location row in that window returns nothing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = mTvLocation;
                        if (textView == null) {
                            positioner.stopLocation();
                            return;
                        }
                        mTvLocation.setText(province + " " + city);
                        locationProvince = province;
                        locationCity = city;
                    }
                }, 500);
                Positioner.post(province, city);
                positioner.stopLocation();
            }
        });
    }

    /**
     * Sends the selection back under the "province" and "city" keys and closes this screen.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("province", selectedProvince);
        intent.putExtra("city", selectedCity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_province_picker;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void loadData() {

    }

    /**
     * Opens the system location settings with request code 1001; onActivityResult re-runs
     * checkPermissions only if location is on when the user returns.
     */
    private void showLocationSettingsDialog() {
        TipDialog.newInstance(this, com.study.wearlink.R.string.note, R.string.location_request, v -> {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    1001);
        }).show(getFragmentManager(), "bluetoothRequestDialog");
    }

    /**
     * The code 10001 lets EasyPermissions call this method again once the request below is
     * granted. With permission on API 23 and up, a disabled location service leads to the settings
     * dialog instead of locating. Without permission, the request is sent and the location row
     * shows the error icon.
     */
    @AfterPermissionGranted(10001)
    private void checkPermissions() {
        if (EasyPermissions.hasPermissions(this,
                Positioner.getNeedPermissions())) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!BLEUtils.isLocationEnable()) {
                    showLocationSettingsDialog();
                    return;
                }
            }
            if (mTvLocation == null) {
                return;
            }
            requestLocation();
        } else {
            EasyPermissions.requestPermissions(this, getRationale(),
                    10001, Positioner.getNeedPermissions());
            if (mTvLocation == null) {
                return;
            }
            Drawable drawable = getResources().getDrawable(R.drawable.ic_sync_heart_error);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvLocation.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public String getRationale() {
        // Fills the "$1" placeholder of the generic rationale text with the location permission
        // label.
        return getString(R.string.rationale).replace("$1",
                getString(R.string.permission_location));
    }

    @Override
    public void initView() {
        positioner = new Positioner(this);

        provinceList = AssetsUtils.getProvinceList();

        LayoutInflater inflater = LayoutInflater.from(this);
        for (final String province : provinceList) {
            View view = inflater.inflate(R.layout.item_area_city, mLlAllArea, false);

            TextView textView = view.findViewById(R.id.tv_location);
            textView.setText(province);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MultiClickFilter.getInstance().mayFilter(v)) return;
                    LogUtils.i(tag, "选择省份：" + province);
                    selectedProvince = province;

                    Intent intent = new Intent(ProvincePickerActivity.this, CityPickerActivity.class);
                    intent.putExtra("province", selectedProvince);
                    // Code 310 ties the city picker's answer back to onActivityResult.
                    startActivityForResult(intent, 310);
                }
            });
            mLlAllArea.addView(view);
        }

        // Runs after the rows are built, so the list is usable while permission or location is
        // still pending.
        checkPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed city pick completes the selection. data is read without a null check,
        // so the city picker has to return an Intent along with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 310) {
            selectedCity = data.getStringExtra("city");
            returnResult();
        }

        // Returning from location settings retries only if the service is now on; returning from
        // the app-settings screen retries only if the permissions were granted there.
        if (requestCode == 1001) {
            if (BLEUtils.isLocationEnable()) {
                checkPermissions();
            }
        }
        //EasyPermissions 请求权限的返回结果
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE
                && EasyPermissions.hasPermissions(this,
                Positioner.getNeedPermissions())) {
            checkPermissions();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.choice_area);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops locating whenever this screen leaves the foreground.
        positioner.stopLocation();
    }

    private Handler handler = new Handler();

    @OnClick({R.id.rl_location})
    public void onViewClicked(View view) {
        if (MultiClickFilter.getInstance().mayFilter(view)) return;

        switch (view.getId()) {
            case R.id.rl_location:
                // Ignored until a fix has been stored, so an early tap or a failed location leaves
                // the picker open.
                if (!TextUtils.isEmpty(locationProvince)
                        && !TextUtils.isEmpty(locationCity)) {
                    selectedProvince = locationProvince;
                    selectedCity = locationCity;
                    returnResult();
                }
                break;
        }
    }
}
