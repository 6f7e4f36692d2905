/*
 * Consent screen shown before login. It builds the privacy text with bold words and two links, and
 * asks ConsentPresenter for the current contract and privacy versions and URLs. Agree saves the
 * signed state, both versions and the product-improvement choice, then opens LoginActivity;
 * Disagree exits the app. Until showConsents runs, the versions stay 6 and the URLs stay the
 * MessageDispatcher defaults, and those values are what Agree saves and what the links open.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivitySignContractBinding;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.manager.ProductImproveSettings;
import com.demo.respiratoryhealthstudy.presenter.contract.ConsentPresenterBase;
import com.demo.respiratoryhealthstudy.presenter.contract.ConsentView;
import com.demo.respiratoryhealthstudy.presenter.impl.ConsentPresenter;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

public class SignContractActivity extends BaseDataBindingActivity<ActivitySignContractBinding> implements ConsentView
{
    /**
     * Default used when Agree is tapped before showConsents has replaced it.
     */
    private int contractVersion = 6;
    private int privacyVersion = 6;
    private String contractUrl = MessageDispatcher.DEFAULT_CONTRACT_URL;
    private String privacyUrl = MessageDispatcher.DEFAULT_PRIVACY_URL;
    private ConsentPresenterBase contractPresenter;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_sign_contract;
    }

    @Override
    public void initData(Intent intent)
    {

    }

    @Override
    public void initView()
    {
        setupPrivacyText();
        binding.tvAgree.setOnClickListener(v ->
        {
            // 保存状态
            StateHelper.setSignedContractState(true);
            MessageDispatcher.saveContractVersions(contractVersion, privacyVersion);
            ProductImproveSettings.setJoinProductImprove(binding.cbProductImprove.isChecked());
            ActivityUtils.switchTo(this, LoginActivity.class);
            finish();
        });
        binding.tvDisagree.setOnClickListener(v ->
        {
            // 退出APP
            ActivityStackManager.getInstance().exitApp();
        });
        // Loading starts after the listeners are set, so a tap can come before the consents
        // arrive.
        contractPresenter = new ConsentPresenter();
        contractPresenter.attachView(this);
        contractPresenter.loadConsents();
    }

    private void setupPrivacyText()
    {
        String text = getString(R.string.sign_privacy_content);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        int start = 0, end = 0;

        // Only the first occurrence of each word is styled. "联网" is bolded over 2 characters, and
        // "设备" is bolded over 8 characters from its start.
        if (text.contains("联网"))
        {
            start = text.indexOf("联网"); // 获取"联网"的起始位置
            end = start + 2;
            applyBoldSpan(spannable, start, end);
        }
        if (text.contains("设备"))
        {
            start = text.indexOf("设备"); // 获取"设备"的起始位置
            end = start + 8;
            applyBoldSpan(spannable, start, end);
        }

        String keyword = "呼吸健康研究项目用户协议";
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0A59F7"));
        // If the keyword is missing, start keeps the last bold position (or 0), and the color and
        // link spans are placed there instead.
        if (text.contains(keyword))
        {
            start = text.indexOf(keyword);
        }
        spannable.setSpan(colorSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyClickSpan(spannable, start, start + keyword.length(), v ->
        {
            LogUtils.e("用户协议");
            if (NetworkUtils.isConnected())
            {
                CustomWebViewActivity.start(this, getString(R.string.statement_1), contractUrl, 2);
            }
            else
            {
                NetworkUtils.showDialogFragment(this);
            }
        });

        // The keyword is 12 characters, so adding 13 skips it plus one separator. For example, a
        // keyword at index 20 links 20–32 and the privacy link covers 33–46.
        start += 13;
        applyClickSpan(spannable, start, start + 13, v ->
        {
            LogUtils.e("关于呼吸健康研究与隐私声明");
            if (NetworkUtils.isConnected())
            {
                CustomWebViewActivity.start(this, getString(R.string.statement_4), privacyUrl, 2);
            }
            else
            {
                NetworkUtils.showDialogFragment(this);
            }
        });
        binding.tvPrivacyContent.setText(spannable);
        // ClickableSpan receives taps only with LinkMovementMethod set on the TextView.
        binding.tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the press background on the links.
        binding.tvPrivacyContent.setHighlightColor(Color.TRANSPARENT);
    }

    private void applyBoldSpan(SpannableStringBuilder spannable, int start, int end)
    {
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyClickSpan(SpannableStringBuilder spannable, int start, int end, View.OnClickListener clickListener)
    {
        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                clickListener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0A59F7")); // 设置文字颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        };
        // EXCLUSIVE_INCLUSIVE means text inserted right after the span end would join the link.
        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    public void initListener()
    {

    }

    @Override
    public void loadData()
    {

    }

    @Override
    public void showConsents(int contractVersion, String contractUrl, int privacyVersion, String privacyUrl)
    {
        // Replaces the defaults, and everything later uses these values: the links open these URLs
        // and Agree saves these versions.
        this.contractVersion = contractVersion;
        this.contractUrl = contractUrl;
        this.privacyVersion = privacyVersion;
        this.privacyUrl = privacyUrl;
    }

    @Override
    public void showError(String title, String message)
    {

    }

    @Override
    protected boolean isEventBusEnabled()
    {
        return false;
    }

    @Override
    public boolean showToolbar()
    {

        return false;
    }

    @Override
    protected void initToolbar()
    {

    }

    @Override
    protected boolean isCustomLayout()
    {
        return true;
    }

    @Override
    protected void initCustomLayout()
    {
        setupStatusBarLayout(Color.parseColor("#F9FAFC"), true);
    }

    @Override
    protected boolean isFullScreen()
    {
        return false;
    }
}
