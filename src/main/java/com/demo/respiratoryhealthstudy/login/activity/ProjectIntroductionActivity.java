/*
 * Shows the project introduction and hands the user on to PersonalInfoActivity. A rejoin flag read
 * from the starting intent passes through unchanged to PersonalInfoActivity.start.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.base.WindowFlagHelper;
import com.demo.respiratoryhealthstudy.databinding.ActivityProjectIntroductionBinding;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.study.respiratory.R;

public class ProjectIntroductionActivity extends ToolbarDataBindingActivity<ActivityProjectIntroductionBinding>
{
    private boolean rejoinFlag = false;

    /**
     * Stores the flag under "rejoin_flag". Callers that start this activity directly without the
     * extra, such as LoginActivity, get false.
     */
    public static void start(Context context, boolean rejoinFlag)
    {
        Intent intent = new Intent(context, ProjectIntroductionActivity.class);
        intent.putExtra("rejoin_flag", rejoinFlag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_project_introduction;
    }

    @Override
    protected boolean isEventBusEnabled()
    {
        return false;
    }

    @Override
    public void initData(Intent data)
    {
        if (data != null)
        {
            // A missing extra leaves the flag false.
            rejoinFlag = data.getBooleanExtra("rejoin_flag", false);
        }
    }

    @Override
    public void initView()
    {
        // The Next button's bottom margin is the helper's value plus 32 dp.
        WindowFlagHelper.applyBottomMargin(this, binding.tvNext, (params, bottomMargin) -> params.bottomMargin = bottomMargin + DensityUtils.dip2Px(32));
        binding.tvNext.setOnClickListener(v ->
        {
            PersonalInfoActivity.start(this, rejoinFlag);
            // Finishing here means Back from the personal-info screen does not return to this
            // page.
            finish();
        });
    }

    @Override
    public void loadData()
    {

    }

    @Override
    public void initListener()
    {

    }

    @Override
    protected String getToolbarTitle()
    {
        // An empty title keeps the toolbar without text.
        return "";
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
}
