package com.demo.respiratoryhealthstudy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.utils.ApplicationUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.parse.ParseUser;
import com.study.respiratory.R;

import org.greenrobot.greendao.AbstractDao;

import java.util.UUID;

/**
 * A HUAWEI ID of the account stand-in (hms.account.*) for the runs from the start, with its health
 * code at the research cloud stand-in; clear() forgets it after each test.
 */
public final class StudyUser {
    public final String openId = "user-" + UUID.randomUUID();
    public final String unionId = "union-" + openId;
    public final String healthCode;

    public StudyUser(String name) {
        System.setProperty("hms.account.openid", openId);
        System.setProperty("hms.account.unionid", unionId);
        System.setProperty("hms.account.name", name);
        healthCode = BridgeManager2.getInstance(URLS.PROJECT_CODE).getAuthenticationProvider()
                .signIn(new HWSignIn(URLS.PROJECT_CODE, openId, "", "")).blockingFirst().getData().getHealthCode();
    }

    /** Puts this user's profile on the Parse server: the study knows the user. */
    public StudyUser knownWithPhone(String phone) {
        StubCloud.call("POST", "parse/classes/USER_INFO_BEAN", "{\"healthCode\":\"" + healthCode
                + "\",\"userName\":\"" + System.getProperty("hms.account.name") + "\",\"gender\":1,"
                + "\"birthday\":19900315,\"height\":175,\"weight\":70,\"phoneNumber\":\"" + phone + "\"}");
        return this;
    }

    /** Starts the app with the consent signed: the sign-in screen. */
    public static PhoneHost atSignIn() {
        StateHelper.setGuideShownState();
        StateHelper.setSignedContractState(true);
        MessageDispatcher.saveContractVersions(2, 1); // the versions of stubs/data/consents.json
        return PhoneHost.launch();
    }

    /** Taps "sign in" and answers as the HUAWEI ID sign-in screen does (its result set by hms.account.status). */
    public static void signIn(PhoneHost host) {
        Activity login = host.front();
        host.click(host.view(R.id.tv_login));
        shadowOf(login).receiveResult(new Intent("com.huawei.hms.support.account.SIGN_IN"), Activity.RESULT_OK, new Intent());
    }

    /** This user, signed in before, opens the app again: on the main screen once the start settles. */
    public PhoneHost returning(String phone) {
        knownWithPhone(phone);
        StateHelper.setGuideShownState();
        StateHelper.setSignedContractState(true);
        SPUtil.putData("key_user_union_id", unionId);
        UserInfoBean user = new UserInfoBean();
        user.setHealthCode(healthCode);
        user.setUserName(System.getProperty("hms.account.name"));
        user.setPhoneNumber(phone);
        UserInfoBeanDB.getInstance().insertOrReplace(user);
        UserInfoManager.getInstance().setUserInfo(user);
        UserInfoManager.getInstance().setHealthCode(healthCode);
        PhoneHost host = PhoneHost.launch();
        assertTrue(host.settleUntil(() -> host.front() instanceof MainActivity));
        return host;
    }

    /** Signs out everywhere, forgets the account settings and what a new process would not know. */
    public static void clear() {
        PhoneHost.closeLast();
        ApplicationUtils.setIsLogin(false);
        InvalidSessionUtils.setIsShowing(false);
        ActivityStackManager.setOfflineDialogShowing(false);
        PollingManager.getInstance().markUnsaved();
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        BridgeManager2.getInstance(URLS.PROJECT_CODE).getAuthenticationProvider().signOut();
        ParseUser.logOut();
        for (String key : new String[]{"openid", "unionid", "name", "avatar", "status", "silent.status"}) {
            System.clearProperty("hms.account." + key);
        }
    }
}
