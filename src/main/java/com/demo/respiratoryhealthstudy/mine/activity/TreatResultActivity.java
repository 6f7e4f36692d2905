/*
 * Screen for submitting a retreatment result, where the user picks a treatment date and photos and
 * the entries are sent through TreatResultPresenter. initData creates the presenter and attaches
 * TreatResultImageFragment, which later supplies the chosen photos, and initView turns the tail of
 * the hint text into a link to ResultExampleActivity. Submitting runs validateAndCommit, then
 * commitDiagnosis, then submitDiagnosis, and the presenter answers through onCommitSuccess or
 * onCommitFail. The isActive flag lets the user back out of the loading dialog, after which a late
 * result no longer toasts or closes the screen.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.mine.fragment.TreatResultImageFragment;
import com.demo.respiratoryhealthstudy.model.Birthday;
import com.demo.respiratoryhealthstudy.model.DiagnosisBean;
import com.demo.respiratoryhealthstudy.mvp.contract.TreatResultView;
import com.demo.respiratoryhealthstudy.mvp.presenter.TreatResultPresenter;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DialogFactory;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 复治结果
 */

public class TreatResultActivity extends ToolbarActivity implements
        TreatResultView {

    @BindView(R.id.tv_treat_time)
    TextView mTvTreatTime;
    private TreatResultPresenter presenter;
    private int birthYear = -1;
    private int birthMonth = -1;
    private int birthDay = -1;
    @BindView(R.id.tv_treat_add_pic_content)
    TextView mTvAddContent;
    private TreatResultImageFragment imageFragment;
    /**
     * Stored in the line-separated date format and null until a valid date is picked;
     * validateAndCommit refuses to submit while it is empty.
     */
    private String treatTime;
    /**
     * Refilled from the image fragment on each commit attempt and attached as the photo list of
     * the DiagnosisBean.
     */
    private List<String> selectedPhotos = new ArrayList<>(0);
    private DiagnosisBean diagnosis;
    /**
     * Reset to true at every submit and set false when back is pressed on the loading dialog; the
     * commit callbacks only toast and finish while it is true.
     */
    private boolean isActive = true;

    @Override
    public void initData(Intent intent) {
        presenter = new TreatResultPresenter();
        registerHolder(presenter);
        // The fragment reference stored here is what validateAndCommit later reads the selected
        // photos from.
        addImageFragment();

    }

    @Override
    public void initView() {
        String addPicContent = getResources().getString(R.string.tv_add_image_content);
        SpannableStringBuilder addPicBuilder = new SpannableStringBuilder(addPicContent);
        // The last seven characters of the hint become the clickable, coloured link; for a
        // 20-character string both spans cover indices 13 to 20, with the end exclusive.
        int startIndex = addPicBuilder.length() - 7;
        int end = addPicBuilder.length();
        ClickableSpan resultExampleSpan = new ResultExampleSpan();
        addPicBuilder.setSpan(resultExampleSpan, startIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addPicBuilder.setSpan(new ForegroundColorSpan(getResources().
                        getColor(R.color.wave_line)), startIndex,
                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAddContent.setText(addPicBuilder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvAddContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.ll_treat_time, R.id.btn_result_commit})
    public void onViewClicked(View view) {
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_treat_time:
                //复治时间
                showBirthdayPicker();
                break;
            case R.id.btn_result_commit:
                //提交
                validateAndCommit();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_treat_result;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tv_parent_result_img);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 存储及相机权限的申请说明
     *
     * @return String
     */
    @Override
    public String getRationale() {
        String content = getString(R.string.rationale);
        // Substitutes the storage-and-camera permission text for the $1 placeholder in the generic
        // rationale string.
        return content.replace("$1", getString(R.string.permission_storage_camera));
    }

    /**
     * 提交成功
     */
    @Override
    public void onCommitSuccess() {
        dismissLoading();
        // Loading is dismissed in every case, but the toast and finish happen only if the user has
        // not backed out of the loading dialog.
        if (isActive) {
            ToastUtils.toastShort(getString(R.string.tv_commit_treat_result_picture_success));
            finish();
        }
    }

    /**
     * 提交失败
     */
    @Override
    public void onCommitFail(String msg) {
        dismissLoading();
        LogUtils.i(TAG, " onCommitTreatFail msg " + msg);
        if (isActive) {
            ToastUtils.toastLong(R.string.tv_commit_treat_result_picture_fail);
        }
    }

    private void validateAndCommit() {
        if (TextUtils.isEmpty(treatTime)) {
            ToastUtils.toastShort(getString(R.string.tv_treat_time_notnull));
            return;
        }
        // Cleared before copying so repeated commit attempts do not pile up photos from earlier
        // attempts.
        selectedPhotos.clear();
        selectedPhotos.addAll(imageFragment.getSelectedPhotos());
        // With no photos chosen the user is prompted and nothing is sent.
        if (selectedPhotos.size() <= 0) {
            ToastUtils.toastShort(getString(R.string.tv_treat_result_picture));
            return;
        }
        commitDiagnosis();
    }

    /**
     * 添加ImageFragment
     */
    private void addImageFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        imageFragment = new TreatResultImageFragment();
        transaction.add(R.id.fl_select_image, imageFragment, TreatResultImageFragment.class.getName());
        transaction.commit();
    }

    /**
     * 展示选择生日控件
     */
    private void showBirthdayPicker() {
        Birthday birthday = new Birthday();
        birthday.setYear(birthYear);
        birthday.setMonth(birthMonth);
        birthday.setDay(birthDay);
        // The calendar is captured when the picker opens, so the future-date check measures
        // against that moment.
        final Calendar calendar = new GregorianCalendar();
        int currentYear = calendar.get(Calendar.YEAR);
        DialogFactory.showBirthdayDialog(TreatResultActivity.this,
                birthday, R.string.date_picker, currentYear,
                (year, month, dayOfMonth) -> {
                    // Calendar.MONTH is zero-based, so one is added before comparing with the
                    // picker's 1-based month. For example, a MONTH index of 5 gives currentMonth
                    // 6, so month 7 of the current year is rejected as future, while month 6 is
                    // accepted up to today's day.
                    int currentMonth = calendar.get(Calendar.MONTH) + 1;
                    int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                    if (year > currentYear
                            || (year == currentYear && month > currentMonth)
                            || (year == currentYear && month == currentMonth && dayOfMonth > currentDay)) {
                        ToastUtils.toastShort(getString(R.string.tv_please_choose_right_date));
                    } else {
                        //用于页面显示
                        String showDate = String.format(getString(R.string.date_format_cn), year, month, dayOfMonth);
                        //用于存储
                        treatTime = String.format(getString(R.string.date_format_line), year, month, dayOfMonth);
                        // 显示选择的日期
                        mTvTreatTime.setText(showDate);
                    }
                });
    }

    private void commitDiagnosis() {
        diagnosis = new DiagnosisBean();
        // After validation treatTime is non-empty here, and the guard keeps an empty value from
        // being set as the diagnosis time.
        if (!TextUtils.isEmpty(treatTime)) {
            diagnosis.setDiagnosisTime(treatTime);
        }
        // When offline, only the network dialog appears and nothing is sent; the photos are
        // attached only on the online path.
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showDialogFragment(TreatResultActivity.this);
        } else {
            diagnosis.setDiagnosisPhoto(selectedPhotos);
            submitDiagnosis();
        }
    }

    /**
     * 上传诊断数据
     */
    private void submitDiagnosis() {
        isActive = true;
        showLoading();
        // Only a first back press (repeat count 0) on the loading dialog dismisses it and marks
        // the screen inactive; the listener does not stop the request, so its result just no
        // longer affects the UI.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getRepeatCount() == 0) {
                dismissLoading();
                isActive = false;
                return true;
            }
            return false;
        });
        presenter.commitDiagnosis(diagnosis);
    }

    /**
     * Opens the example-result screen; updateDrawState removes the default underline so only the
     * ForegroundColorSpan colour marks the link.
     */
    private class ResultExampleSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            ActivityUtils.switchTo(TreatResultActivity.this, ResultExampleActivity.class);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
