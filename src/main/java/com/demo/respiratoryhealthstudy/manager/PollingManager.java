/*
 * Submits the stored push token through PushTokenApi and, after each successful save, queries it
 * again on the main thread 20 seconds later. saveToken submits until onSaveTokenSuccess sets
 * hasSave, and that callback also schedules pollTask; pollTask runs queryToken, which submits the
 * token with the other mode value. hasStart marks a scheduled or running poll. hasStop blocks
 * queries and re-login prompts until a successful save or startPolling clears it, and an invalid
 * session triggers a fresh login that queries straight away.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.helper.login.LoginHelper;
import com.demo.respiratoryhealthstudy.mvp.presenter.PushTokenApi;
import com.demo.respiratoryhealthstudy.mvp.view.SessionCallback;
import com.demo.respiratoryhealthstudy.utils.ApplicationUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.misanix.common.log.LogUtils;

public class PollingManager implements SessionCallback {
    /**
     * A main-looper handler, so polls run on the UI thread and removeCallbacks can cancel a
     * pending one.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable pollTask;
    private final PushTokenApi tokenApi;
    private String currentToken;
    private LoginHelper loginHelper;
    private boolean hasSave;
    private boolean hasStop;
    private boolean hasStart = false;

    private PollingManager() {
        pollTask = this::queryToken;
        hasSave = false;
        hasStop = false;
        tokenApi = new PushTokenApi();
        // Registers this manager as the API's view, so results come back through the
        // SessionCallback methods below.
        tokenApi.attachView(this);
    }

    private Activity getTopActivity() {
        return ActivityStackManager.getInstance().getCurrentActivity();
    }

    public static PollingManager getInstance() {
        return PollingHolder.instance;
    }

    private void queryToken() {
        LogUtils.i("PollingManager", "queryToken hasStart " + hasStart + " hasStop " + hasStop + " hasSave " + hasSave);
        LogUtils.d("PollingManager", "queryToken hasStart " + hasStart + " hasStop " + hasStop + " hasSave " + hasSave + " mCurrentToken " + currentToken);
        // Nothing is sent without a token or after stopPolling; the token is whichever value
        // saveToken or startPolling last read.
        if (TextUtils.isEmpty(currentToken) || hasStop) {
            return;
        }
        hasStart = true;
        tokenApi.submitToken(currentToken, 1);
    }

    private void reLogin() {
        Activity activity = getTopActivity();
        // No prompt once polling is stopped or when no activity is in front.
        if (activity != null && !hasStop) {
            LogUtils.i("PollingManager", "reLogin ");
            activity.runOnUiThread(() -> InvalidSessionUtils.onInvalidSession(activity));
        }
    }

    public void stopLoginListener() {
        if (loginHelper != null) {
            loginHelper.unregisterListener();
        }
    }

    public void markUnsaved() {
        // The next saveToken submits again, and startPolling refuses to start until that save
        // succeeds.
        hasSave = false;
        stopPolling();
    }

    @Override
    public Context getViewContext() {
        return App.getAppContext();
    }

    @Override
    public void onLoginOut() {
        // Forgets the save, so the token is submitted again after the next login.
        hasSave = false;
        Activity activity = getTopActivity();
        if (activity != null && !hasStop) {
            LogUtils.i("PollingManager", "onLoginOut ");
            InvalidSessionUtils.onInvalidSession(activity);
        }
    }


    public void saveToken() {
        LogUtils.i("PollingManager", "save hasStart " + hasStart + " hasStop " + hasStop + " hasSave " + hasSave);
        // Returns once a save has succeeded; until then every call resubmits, even while an
        // earlier submission is still pending.
        if (hasSave) {
            return;
        }
        currentToken = SPUtil.getData("push_token", "");
        if (TextUtils.isEmpty(currentToken)) {
            return;
        }
        LogUtils.i("PollingManager", "save hasSave is true");
        tokenApi.submitToken(currentToken, 2);
    }

    public void startPolling() {
        LogUtils.i("PollingManager", "start !ApplicationUtils.isLogin() " + !ApplicationUtils.isLogin());
        if (!ApplicationUtils.isLogin()) {
            return;
        }
        currentToken = SPUtil.getData("push_token", "");
        LogUtils.d("PollingManager", "start mCurrentToken " + currentToken);
        if (TextUtils.isEmpty(currentToken)) {
            return;
        }
        LogUtils.i("PollingManager", "start !hasSave " + !hasSave);
        // Polling starts only after a successful save and only once; hasStart blocks a second
        // schedule until stopPolling clears it.
        if (!hasSave) {
            return;
        }
        LogUtils.i("PollingManager", "start hasStart " + hasStart);
        if (hasStart) {
            return;
        }
        hasStart = true;
        hasStop = false;
        LogUtils.i("PollingManager", "save hasStart is true");
        // The first query runs 20 000 ms later.
        mainHandler.postDelayed(pollTask, 20 * 1000);
    }


    public void stopPolling() {
        LogUtils.i("PollingManager", "stop hasStart " + hasStart + " hasStop " + hasStop);
        // Set even when nothing is scheduled, so later queryToken or onSessionInValid calls do
        // nothing until a save succeeds or startPolling runs.
        hasStop = true;
        if (hasStart) {
            hasStart = false;
            mainHandler.removeCallbacks(pollTask);
        }
    }

    @Override
    public void dismissLoading() {
    }

    /**
     * Logs in again through LoginHelper and, on success, submits the token at once with no delay.
     * hasStart is cleared so startPolling can schedule again. An earlier helper's listener is
     * unregistered first, and each is unregistered before submitting, so a later login does not
     * submit again.
     */
    @Override
    public void onSessionInValid() {
        if (hasStop) {
            return;
        }
        hasStart = false;
        stopLoginListener();
        loginHelper = new LoginHelper((BaseActivity) null) {
            @Override
            public void onLoginSuccess() {
                PollingManager.this.loginHelper.unregisterListener();
                PollingManager.this.queryToken();
            }

            @Override
            public void onReLogin() {
                super.onReLogin();
                PollingManager.this.reLogin();
            }
        };
        loginHelper.login();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onSaveTokenSuccess() {
        // Each successful save schedules a poll 20 s later and marks it, so startPolling does not
        // schedule another and stopPolling removes it.
        hasSave = true;
        hasStop = false;
        hasStart = true;
        LogUtils.i("PollingManager", "polling query");
        mainHandler.removeCallbacks(pollTask);
        mainHandler.postDelayed(pollTask, 20 * 1000);
    }

    private static final class PollingHolder {
        private static final PollingManager instance = new PollingManager();
    }
}
