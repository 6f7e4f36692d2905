/*
 * Edits the profile form, checks it, and saves it to the Parse row found by health code. Only
 * after Parse reports success does it write the bean to the local database, UserInfoManager and
 * ResearchHelper. initData picks the bean, initView fills the fields from it, and clicks keep the
 * chosen birthday and area in fields until save copies everything back into the bean. onSaved ends
 * both the success and the failure path, and posts EventBusBean 1 so listeners such as the mine
 * tab reload.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.Birthday;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AvatarShowCompat;
import com.demo.respiratoryhealthstudy.utils.DialogFactory;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.study.respiratory.R;

import java.util.Calendar;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's profile: name, gender, birthday, height, weight and area. Type 0 is joining the study
 * (the profile is new and Main opens after saving), any other type edits the stored profile. The
 * profile is saved to Parse (USER_INFO_BEAN of the health code), the local database and the
 * research cloud.
 */
public class PersonalInfoActivity extends ToolbarActivity {
    /**
     * Request code that matches the ProvincePickerActivity result in onActivityResult.
     */
    private static final int REQUEST_AREA = 3001;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.tv_area)
    TextView tvArea;
    /**
     * Bean being edited. Form values are copied into it only in save, after every check has
     * passed.
     */
    private UserInfoBean userInfo;
    private int type;
    /**
     * Birthday packed as yyyymmdd, e.g. 19900315. 0 means not chosen yet, and save refuses it.
     */
    private int birthday;
    private String province;
    private String city;

    /**
     * Joining; rejoin tells a user who is joining again (the title differs).
     */
    public static void start(Context context, boolean rejoin) {
        // No type or user_info extra is added, so type reads as 0 and initData falls back to the
        // profile held by UserInfoManager.
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("rejoin", rejoin);
        context.startActivity(intent);
    }

    public static void start(Context context, UserInfoBean userInfo, int type) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("user_info", GsonUtils.getSpecialGson().toJson(userInfo));
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        // Any non-zero type means editing; only type 0 looks at the rejoin flag.
        if (getIntent().getIntExtra("type", 0) != 0) {
            return getString(R.string.personal_info);
        }
        return getString(getIntent().getBooleanExtra("rejoin", false) ? R.string.rejoin_study : R.string.join_study);
    }

    @Override
    public void initData(Intent intent) {
        type = intent.getIntExtra("type", 0);
        userInfo = GsonUtils.getSpecialGson().fromJson(intent.getStringExtra("user_info"), UserInfoBean.class);
        // When no bean came with the intent, the profile in UserInfoManager is edited directly.
        if (userInfo == null) {
            userInfo = UserInfoManager.getInstance().getUserInfo();
        }
        birthday = userInfo.getBirthday();
        province = userInfo.getProvince();
        city = userInfo.getCity();
    }

    @Override
    public void initView() {
        etName.setText(userInfo.getUserName());
        // Gender is preset only when a birthday is stored. A profile with birthday 0 leaves both
        // radio buttons clear, so the user has to pick one.
        if (birthday != 0) {
            rbMale.setChecked(userInfo.getGender() == 1);
            rbFemale.setChecked(userInfo.getGender() == 0);
            // Unpacks yyyymmdd: 19900315 / 10000 = 1990, / 100 % 100 = 3, % 100 = 15.
            tvBirthday.setText(String.format(getString(R.string.date_format_line), birthday / 10000, birthday / 100 % 100, birthday % 100));
        }
        // A height or weight of 0 or less shows as an empty field rather than 0.
        etHeight.setText(userInfo.getHeight() > 0 ? String.valueOf(userInfo.getHeight()) : "");
        etWeight.setText(userInfo.getWeight() > 0 ? String.valueOf(userInfo.getWeight()) : "");
        tvArea.setText(TextUtils.isEmpty(province) ? "" : province + " " + (city == null ? "" : city));
        if (!TextUtils.isEmpty(userInfo.getUserPhoto())) {
            AvatarShowCompat.show(this, userInfo, ivAvatar);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.tv_birthday, R.id.tv_area, R.id.btn_save})
    public void onViewClicked(View view) {
        // When mayFilter returns true, the click does nothing.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_birthday:
                Birthday date = new Birthday();
                // -1 in each part tells the dialog that no date is set; otherwise the stored
                // yyyymmdd is split into its parts. The current year is also passed to the dialog.
                date.setYear(birthday == 0 ? -1 : birthday / 10000);
                date.setMonth(birthday == 0 ? -1 : birthday / 100 % 100);
                date.setDay(birthday == 0 ? -1 : birthday % 100);
                DialogFactory.showBirthdayDialog(this, date, R.string.birthday, Calendar.getInstance().get(Calendar.YEAR),
                        (year, month, day) -> {
                            // Packs the picked date back into yyyymmdd: 1990, 3, 15 becomes
                            // 19900315.
                            birthday = year * 10000 + month * 100 + day;
                            tvBirthday.setText(String.format(getString(R.string.date_format_line), year, month, day));
                        });
                break;
            case R.id.tv_area:
                startActivityForResult(new Intent(this, ProvincePickerActivity.class), REQUEST_AREA);
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the previous area.
        if (requestCode == REQUEST_AREA && resultCode == Activity.RESULT_OK && data != null) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            tvArea.setText(province + " " + (city == null ? "" : city));
        }
    }

    /**
     * Accepts one to three digits and returns 0 for anything else: "175" gives 175, while "1750",
     * "17.5", "" and "000" give 0. isDigitsOnly is true for an empty string, hence the separate
     * isEmpty test. The length limit also keeps parseInt far from overflow.
     */
    private static int number(EditText editText) {
        String text = editText.getText().toString().trim();
        return TextUtils.isDigitsOnly(text) && !text.isEmpty() && text.length() < 4 ? Integer.parseInt(text) : 0;
    }

    private void save() {
        String name = etName.getText().toString().trim();
        int height = number(etHeight);
        int weight = number(etWeight);
        // Because number() returns 0 for both empty and unreadable input, either case is reported
        // as incomplete.
        if (name.isEmpty() || birthday == 0 || height == 0 || weight == 0 || (!rbMale.isChecked() && !rbFemale.isChecked())) {
            ToastUtils.toastShort(getString(R.string.personal_info_incomplete));
            return;
        }
        // The network and session checks come before any change to the bean, so a rejected save
        // leaves the bean as it was.
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showDialogFragment(this);
            return;
        }
        if (ParseUser.getCurrentUser() == null) {
            InvalidSessionUtils.onInvalidSession(this);
            return;
        }
        userInfo.setUserName(name);
        userInfo.setGender(rbMale.isChecked() ? 1 : 0);
        userInfo.setBirthday(birthday);
        userInfo.setAge(UserInfoManager.getInstance().calculateAge(birthday));
        userInfo.setHeight(height);
        userInfo.setWeight(weight);
        userInfo.setProvince(province);
        userInfo.setCity(city);
        userInfo.setTime(System.currentTimeMillis());
        // The Parse row is looked up by this code, so it must be filled in before the query below.
        if (TextUtils.isEmpty(userInfo.getHealthCode())) {
            userInfo.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        }
        showLoading();
        // Finds the existing row for this health code, so the save updates that row instead of
        // adding a second one.
        ParseQuery<ParseObject> query = ParseQuery.getQuery(UserInfoBeanDao.TABLENAME);
        query.whereEqualTo(UserInfoBeanDao.Properties.HealthCode.name, userInfo.getHealthCode());
        query.getFirstInBackground((object, e) -> {
            // Not found is the one expected error and leads to a new row. Any other error ends the
            // save through onSaved.
            if (object == null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                onSaved(e);
                return;
            }
            ParseObject target = object == null ? new ParseObject(UserInfoBeanDao.TABLENAME) : object;
            // uploadUserInfo receives the edited bean and the target row before the row is saved.
            UserInfoManager.getInstance().uploadUserInfo(userInfo, target);
            target.saveInBackground(this::onSaved);
        });
    }

    /**
     * Dismisses the loading shown in save, on success and on failure alike.
     */
    private void onSaved(ParseException e) {
        dismissLoading();
        if (e != null) {
            LogUtils.e(TAG, "个人信息保存失败：" + e.getCode() + "," + e.getMessage());
            // An invalid session token goes to the invalid-session handling. Other failures only
            // show a toast and leave the page open for another try.
            if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                InvalidSessionUtils.onInvalidSession(this);
            } else {
                ToastUtils.toastShort(getString(R.string.update_user_fail));
            }
            return;
        }
        UserInfoBeanDB.getInstance().insertOrReplace(userInfo);
        UserInfoManager.getInstance().setUserInfo(userInfo);
        ResearchHelper.getInstance().updateUserInfoQuietly(userInfo, true);
        // State 1 makes MineFragment reload the profile from the database, so the insert above has
        // to happen first.
        EventBus.getDefault().post(new EventBusBean(1));
        // Only joining (type 0) goes on to the main screen; editing just closes the page.
        if (type == 0) {
            ActivityUtils.switchTo(this, MainActivity.class);
        }
        finish();
    }
}
