/*
 * Reads a mode and the current number from its arguments and shows the current number only in mode
 * 2. It checks the typed number before passing it on: a number that fails the format check, or
 * equals the current one, is stopped with a toast. Any other number goes to onPhoneNumberSubmitted
 * of the host activity.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.mvp.view.BindPhoneView;
import com.misanix.common.utils.PhoneNumMatcherUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

/**
 * Entry of the phone number: mode 1 binds a first number, mode 2 changes the current one. A valid
 * number goes to the host activity, a BindPhoneView.
 */
public class BindPhoneFragment extends BaseFragment {
    private static final String KEY_MODE = "mode";
    private static final String KEY_PHONE = "phone";
    @BindView(R.id.tv_current_phone)
    TextView tvCurrentPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    private int mode;
    private String phone;

    public static BindPhoneFragment newInstance(int mode) {
        // Binding a first number has no current one, so phone stays null.
        return newInstanceWithPhone(mode, null);
    }

    public static BindPhoneFragment newInstanceWithPhone(int mode, String phone) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_MODE, mode);
        arguments.putString(KEY_PHONE, phone);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments, the fragment falls back to mode 1 with no current number.
        mode = getArguments() == null ? 1 : getArguments().getInt(KEY_MODE, 1);
        phone = getArguments() == null ? null : getArguments().getString(KEY_PHONE);
    }

    @Override
    public void initView(View view) {
        tvCurrentPhone.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // The text is set in every mode but is visible only in mode 2.
        tvCurrentPhone.setText(getString(R.string.current_phone, phone));
    }

    @Override
    public void initListener(View view) {
    }

    @Override
    public void loadData() {
    }

    /**
     * The host activity must implement BindPhoneView, or the cast on submission throws
     * ClassCastException.
     */
    @OnClick(R.id.btn_submit_phone)
    public void onSubmit(View view) {
        String number = etPhone.getText().toString().trim();
        // The text is trimmed first, so spaces around the number do not fail the check.
        if (!PhoneNumMatcherUtils.isChinaPhoneLegal(number)) {
            ToastUtils.toastShort(getString(R.string.phone_illegal));
        } else if (number.equals(phone)) {
            ToastUtils.toastShort(getString(R.string.phone_not_changed));
        } else {
            ((BindPhoneView) activity).onPhoneNumberSubmitted(number);
        }
    }
}
