package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.main.activity.SplashActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.manager.SessionManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.misanix.common.utils.Utils;

import org.greenrobot.greendao.AbstractDao;

/**
 * Logging out, and leaving the study.
 */
public final class LoginOutUtils {
    private LoginOutUtils() {
    }

    /**
     * Ends the local login: token polling, the Parse and research sessions and the stored health
     * code.
     */
    public static void loginOut() {
        ApplicationUtils.setIsLogin(false);
        PollingManager.getInstance().stopPolling();
        SessionManager.getInstance().clearSession();
        ResearchHelper.getInstance().signOut();
        UserInfoManager.getInstance().clearHealthCode();
    }

    /**
     * Logs out and replaces every open screen with the login screen.
     */
    public static void processLoginOut(Activity activity) {
        loginOut();
        restartAt(activity, LoginActivity.class);
    }

    /**
     * After the user left the study: logs out, deletes the study data kept on the phone and the
     * signed consent, and starts the app over.
     */
    public static void quitProject() {
        loginOut();
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        StateHelper.setSignedContractState(false);
        restartAt(Utils.getApp(), SplashActivity.class);
    }

    private static void restartAt(Context context, Class<? extends Activity> screen) {
        ActivityStackManager.getInstance().finishAllActivities();
        context.startActivity(new Intent(context, screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
