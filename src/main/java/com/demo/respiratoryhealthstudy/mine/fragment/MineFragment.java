/*
 * Shows the user's name, masked phone number and avatar from the local database, and opens the
 * personal pages from its entries. It registers with EventBus in initData and unregisters in
 * onDestroy. While registered, account events of state 1 or 6 reload the display, including the
 * latest sticky one delivered on registration. PersonalInfoActivity posts state 1 after a save,
 * which is how an edited profile reaches this tab.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.mine.activity.AboutActivity;
import com.demo.respiratoryhealthstudy.mine.activity.AgreementsActivity;
import com.demo.respiratoryhealthstudy.mine.activity.BindPhoneActivity;
import com.demo.respiratoryhealthstudy.mine.activity.FriendActivity;
import com.demo.respiratoryhealthstudy.mine.activity.HelpActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.mine.activity.QuestionAdviceActivity;
import com.demo.respiratoryhealthstudy.mine.activity.SettingActivity;
import com.demo.respiratoryhealthstudy.mine.activity.TreatResultActivity;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AvatarShowCompat;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.study.respiratory.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "mine" tab: the user's avatar, name and phone number, and the entries to the personal pages.
 * It follows account changes (EventBusBean 1 and the sticky 6).
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_mine_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_mine_name)
    TextView tvName;
    @BindView(R.id.tv_mine_phone)
    TextView tvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Because the subscriber is sticky, the latest sticky EventBusBean is delivered during
        // this call and may run showUserInfo at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(View view) {
        showUserInfo();
    }

    @Override
    public void initListener(View view) {
    }

    @Override
    public void loadData() {
    }

    private void showUserInfo() {
        // Reads the database on every refresh rather than keeping a copy, so the last saved
        // profile is what shows.
        UserInfoBean userInfo = UserInfoBeanDB.getInstance().getUserInfo();
        // Returns quietly when no profile is stored yet, or when the views are not bound (tvName
        // still null).
        if (userInfo == null || tvName == null) {
            return;
        }
        tvName.setText(userInfo.getUserName());
        String phone = userInfo.getPhoneNumber();
        // An empty number shows the bind prompt. An 11-character number keeps its first 3 and last
        // 4 characters, so 12345678901 becomes 123****8901. Other lengths are shown unchanged.
        tvPhone.setText(TextUtils.isEmpty(phone) ? getString(R.string.bind_phone)
                : phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        // With no stored photo, the avatar view is left as it is.
        if (!TextUtils.isEmpty(userInfo.getUserPhoto())) {
            AvatarShowCompat.show(activity, userInfo, ivAvatar);
        }
    }

    /**
     * Delivered on the main thread whatever thread posted the event, since it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAccountChanged(EventBusBean event) {
        // Only states 1 and 6 refresh; other states of the same event type are ignored.
        if (event.getState() == 1 || event.getState() == 6) {
            showUserInfo();
        }
    }

    @OnClick({R.id.ll_mine_info, R.id.tv_mine_phone, R.id.tv_mine_treat_result, R.id.tv_mine_question_advice,
            R.id.tv_mine_help, R.id.tv_mine_friend, R.id.tv_mine_agreements, R.id.tv_mine_about, R.id.tv_mine_settings})
    public void onClickView(View view) {
        // When mayFilter returns true, the tap is ignored.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_mine_info:
                // Type 1 opens the profile for editing, so saving there closes the page instead of
                // opening the main screen.
                PersonalInfoActivity.start(activity, UserInfoBeanDB.getInstance().getUserInfo(), 1);
                break;
            case R.id.tv_mine_phone:
                ActivityUtils.switchTo(activity, BindPhoneActivity.class);
                break;
            case R.id.tv_mine_treat_result:
                ActivityUtils.switchTo(activity, TreatResultActivity.class);
                break;
            case R.id.tv_mine_question_advice:
                ActivityUtils.switchTo(activity, QuestionAdviceActivity.class);
                break;
            case R.id.tv_mine_help:
                ActivityUtils.switchTo(activity, HelpActivity.class);
                break;
            case R.id.tv_mine_friend:
                ActivityUtils.switchTo(activity, FriendActivity.class);
                break;
            case R.id.tv_mine_agreements:
                ActivityUtils.switchTo(activity, AgreementsActivity.class);
                break;
            case R.id.tv_mine_about:
                ActivityUtils.switchTo(activity, AboutActivity.class);
                break;
            case R.id.tv_mine_settings:
                ActivityUtils.switchTo(activity, SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed fragment and go on
        // calling it.
        EventBus.getDefault().unregister(this);
    }
}
