/*
 * Shows a breath screening result taken from Intent extras: the level selects the card background
 * level, label text, label colour, image level and explanation text. The origin_place extra
 * decides what else happens. A value of 1 only hides the home button. Any other value shows the
 * button, shows a success toast when the App reports that data is synced, and, on a smart device,
 * sends the result to the watch as a TLV message unless origin_place is 2 or 3. The outcome of
 * that send is only logged through OnSendMsgListener. Two click handlers open the risk explanation
 * and user notice pages, dropping clicks that MultiClickFilter rejects.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityAlgResult3Binding;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.activity.UserNoticeActivity;
import com.demo.respiratoryhealthstudy.wear.command.MeasureCommandSender;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlgResultActivity extends ToolbarDataBindingActivity<ActivityAlgResult3Binding> implements HiWearKitManager.OnSendMsgListener {

    /**
     * Set from the key_is_smart_device extra in initData; it gates sending the result to the
     * watch.
     */
    private boolean smartDevice = false;
    @Override
    public void initView() {
        // 返回主页逻辑
        binding.homeButton.setOnClickListener(v -> ActivityUtils.switchTo(this, MainActivity.class));
    }

    @Override
    public void initData(Intent intent) {
        // When the extra is missing the level is 101, which hits the default branches: orange
        // colour plus the retry text and explanation.
        int level = intent.getIntExtra("key_level", 101);
        long detectionTime = intent.getLongExtra("key_detection_time", 0);
        int originPlace = intent.getIntExtra("origin_place", 0);
        float temp = intent.getFloatExtra("key_temperature", 0), resp = intent.getFloatExtra("key_resp_rate", 0);
        String cycleTime = intent.getStringExtra("cycle_time");
        smartDevice = intent.getBooleanExtra("key_is_smart_device", false);
        // The same level value drives the background drawable, the image level and both text
        // lookups, so all of them must agree on the 1, 2, 3 scheme.
        binding.resultCard.getBackground().setLevel(level);
        binding.levelText.setText(getLevelText(level));
        binding.levelText.setTextColor(getLevelColor(level));
        binding.levelImage.setImageLevel(level);
        binding.explainText.setText("【结果解读】" + getLibraryLevelText(level));
        // A cycle_time extra is shown as given; otherwise detectionTime is formatted, and if that
        // extra is missing too it defaults to 0, the epoch instant.
        binding.timeText.setText(null == cycleTime ? new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(detectionTime)) : cycleTime);
        // Origin 1 skips the toast and the watch send as well as hiding the home button.
        if (originPlace == 1) {
            binding.homeButton.setVisibility(View.GONE);
        } else {
            // For origins other than 1, the watch send happens only when smartDevice is true and
            // origin_place is neither 2 nor 3.
            binding.homeButton.setVisibility(View.VISIBLE);
            // 显示已同步的Toast
            if (App.getInstance().isDataSynced()) {
                // Only the success variant is shown from here; nothing calls showResultToast with
                // false when data is not synced.
                showResultToast(true);
            }
            // 确认从什么页面跳转到结果展示页面来的
            boolean isMeasureCause = originPlace != 2 && originPlace != 3;
            // 当用户手机设备是智能设备时，才发送结果给智能表
            if (smartDevice && isMeasureCause)
                sendResultToWatch(detectionTime, level, temp, resp);
        }
    }

    /**
     * 将数据发送到手表端显示
     *
     * @param detectionTime 测量时间，时间戳Unix
     * @param level         筛查结果
     * @param temp          体温
     * @param resp          呼吸率
     */
    private void sendResultToWatch(long detectionTime, int level, float temp, float resp) {
        // 发送
        MeasureCommandSender.sendData(HiWearParams.getTlvSendData(0x8f,
                HEXUtils.int2Uint16Hex(2), HEXUtils.int2Uint64Hex(detectionTime),
                HEXUtils.int2Uint16Hex(level), HEXUtils.int2Uint32Hex(Float.floatToIntBits(temp)),
                HEXUtils.int2Uint32Hex(Float.floatToIntBits(resp))), this);

    }

    // -------------------OnSendMsgListener-------------------

    @Override
    public void onSendMsgSuccess() {
        // The success callback only logs.
        LogUtils.e(tag, "发送结果给智能表成功");
    }

    @Override
    public void onSendMsgError(int errorCode) {
        // The errorCode is not used; a failed send only logs.
        LogUtils.e(tag, "发送结果给智能表失败");
    }

    // 显示同步结果Toast
    private void showResultToast(Boolean isSuccess) {
        // The toast uses a custom inflated view holding an icon and text, picked by isSuccess.
        Toast toast = new Toast(this);
        View v = LayoutInflater.from(this).inflate(R.layout.toast_layout, null);
        TextView text = v.findViewById(R.id.toast_text);
        ImageView icon = v.findViewById(R.id.toast_img);
        text.setText(getString(isSuccess ? R.string.async_success : R.string.async_fail));
        icon.setImageDrawable(getDrawable(isSuccess ? R.drawable.toast_left : R.drawable.toast_fail_left));
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast sits at the bottom, raised by 94 dp converted to pixels.
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dip2Px(94));
        toast.show();
    }

    /**
     * 分级结果文字颜色
     */
    private int getLevelColor(int level) {
        // Level 1 is green and 3 is red; 2 and any other value, such as the default 101, are
        // orange.
        switch (level) {
            case 1:
                return getColor(R.color.home_card_green);
            case 3:
                return getColor(R.color.home_card_red);
            case 2:
            default:
                return getColor(R.color.bar_orange);
        }
    }

    /**
     * Unlike the colour mapping, an unknown level gets its own retry text rather than the level 2
     * text.
     */
    private String getLevelText(int level) {
        switch (level) {
            case 1:
                return getString(R.string.no_abnormal);
            case 3:
                return getString(R.string.high_risk_home);
            case 2:
                return getString(R.string.low_level);
            default:
                return getString(R.string.retry_level);
        }
    }

    /**
     * Supplies the text that initData puts after the result interpretation prefix, using the same
     * level mapping as getLevelText.
     */
    private String getLibraryLevelText(int level) {
        switch (level) {
            case 1:
                return getString(R.string.library_active_no_abnormal);
            case 3:
                return getString(R.string.library_active_high_level);
            case 2:
                return getString(R.string.library_active_low_level);
            default:
                return getString(R.string.library_active_retry_level);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * 跳转到风险解读页面
     */
    public void showLevelExplain(View v) {
        // When the filter reports a repeated click, the click is dropped and no page opens.
        if (MultiClickFilter.getInstance().mayFilter(v)) return;
        ActivityUtils.switchTo(this, RiskIntroductionActivity.class);
    }

    /**
     * 跳转到用户须知页面
     */
    public void showNoticeUser(View v) {
        // Uses the same repeated-click filter as showLevelExplain.
        if (MultiClickFilter.getInstance().mayFilter(v)) return;
        ActivityUtils.switchTo(this, UserNoticeActivity.class);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isCustomLayout() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_breathe_detection);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alg_result3;
    }
}
