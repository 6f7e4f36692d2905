/*
 * Tracks whether the app is in the foreground by counting started activities, and runs a Huawei
 * account silent sign-in when the home screen is created and again each time a logged-in,
 * post-home screen returns from the background. Returning to the foreground posts event 21, starts
 * polling and pings the wearable link if a health code exists. Dropping to zero started activities
 * stops polling, writes the background flags, clears currentActivity and stops dialogs. The
 * sign-in checks the returned unionId against the stored one. A match refreshes the user info and
 * uploads the account; a different user, or a scope refusal, logs out and opens the offline
 * dialog. isSigningIn and currentActivity are shared between the lifecycle callbacks and the
 * asynchronous task listeners.
 */
package com.demo.respiratoryhealthstudy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import io.reactivex.disposables.CompositeDisposable;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.activity.OffLineDialogActivity;
import com.demo.respiratoryhealthstudy.manager.AuthConfig;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.utils.ApplicationUtils;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.misanix.common.log.LogUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 跟踪应用前后台状态，并在回到前台时进行华为账号静默登录
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set before the sign-in task is created and cleared in either listener, so any call made
     * while a task is pending returns at once.
     */
    private boolean isSigningIn;
    /**
     * True from the first start after a background period until the started count falls back to
     * zero; it makes the return-to-foreground work run once per return, including the very first
     * launch.
     */
    private boolean isForeground;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped. Example: A starts
     * (1), B starts (2), A stops (1), so the app stays in the foreground. When one screen opens
     * another, the new one starts before the old one stops, so the count does not touch zero.
     */
    private int startedActivityCount;
    /**
     * Remembers whether the pending task asked for scopes; the failure listener reads it to choose
     * between retrying and showing the dialog.
     */
    private boolean hasRequestedScopes;
    /**
     * The visible screen, used as the context for the account service and for the failure dialog.
     * It is null while in the background, which turns silentSignIn into a no-op.
     */
    private Activity currentActivity;

    /**
     * Holds the upload subscriptions created in uploadHwAccountInfo.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Only the home screen's creation triggers the first sign-in. Its own onActivityStarted
        // may call silentSignIn again, but the isSigningIn guard drops that call while the first
        // one is pending.
        if (activity instanceof MainActivity) {
            LogUtils.i("ActivityLifeCycleCallbacks", "首页创建");
            // Set before silentSignIn, which returns early on a null activity.
            currentActivity = activity;
            silentSignIn(true);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the home screen's end stops the login listener; other screens close while it still runs.
        if (activity instanceof MainActivity) {
            PollingManager.getInstance().stopLoginListener();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Updated on every start so that the sign-in and any dialog use the screen now on top.
        currentActivity = activity;
        // Skipped when moving between screens, because the count stays above zero and isForeground
        // stays true.
        if (!isForeground) {
            LogUtils.i("ActivityLifeCycleCallbacks", "进入前台");
            EventBus.getDefault().post(new EventBusBean(21));
            //开启轮询
            PollingManager.getInstance().startPolling();

            isForeground = true;
            // Screens whose isAfterMain returns false, and non-BaseActivity screens, are not
            // re-signed-in on return.
            if (activity instanceof BaseActivity) {
                if (((BaseActivity) activity).isAfterMain()
                        && ApplicationUtils.isLogin()
                ) {
                    //后台返回时重新进行静默登录
                    silentSignIn(true);
                }
            }
            // A non-empty health code stands for having joined the study, as the log text says;
            // only then is the activation sent to the wearable link.
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getHealthCode())) {
                LogUtils.i("ActivityLifeCycleCallbacks", "已加入研究,并且配对设备,发送激活 Connect:" + HiWearConfig.isAppConnectDevice);
                HiWearKitManager.getInstance().sendActiveForApp();
            }
        }
        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivityCount--;
        // Zero is reached only after every started activity has stopped, which marks the move to
        // the background.
        if (startedActivityCount == 0) {
            isForeground = false;
            LogUtils.i("ActivityLifeCycleCallbacks", "进入后台");
            //结束轮询
            PollingManager.getInstance().stopPolling();
            //记录后台
            SPUtil.putData("key_app_in_back_activity", true);
            SPUtil.putData("key_app_in_back_fragment", true);
            // Clearing this makes a sign-in callback that arrives in the background skip the
            // failure dialog, because handleSilentSignInFailure needs a non-null activity.
            currentActivity = null;
            //销毁弹框
            DialogManager.getInstance().stop(activity);
        }
    }

    /**
     * Reads the counter rather than isForeground; before the first start both report the
     * background.
     */
    public boolean isBackground() {
        return startedActivityCount == 0;
    }

    public boolean isForeground() {
        return isForeground;
    }

    //region 静默登录

    /**
     * 静默登录
     *
     * @param hasRequestedScopes 是否携带权限参数
     */
    private void silentSignIn(boolean hasRequestedScopes) {
        // The guards run in order: a network check, then one sign-in at a time, then a usable
        // activity. Any guard that fails returns without changing state.
        if (!NetworkUtils.isAvailable()) {
            return;
        }
        if (isSigningIn) {
            return;
        }
        if (currentActivity == null) {
            LogUtils.i("ActivityLifeCycleCallbacks", "mCurrentActivity is null");
            return;
        }
        // Set before the task is built so that re-entrant calls from onActivityStarted return.
        isSigningIn = true;
        // The ID token, authorization code and access token are requested; the last two are later
        // passed to uploadHwAccountInfo.
        AccountAuthParamsHelper helper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setAuthorizationCode()
                .setAccessToken();
        if (hasRequestedScopes) {
            //需要申请scope
            helper.setScopeList(AuthConfig.getInstance().getScopeList());
        }
        AccountAuthParams authParams = helper.createParams();
        // Copied into the field because the parameter hides it, and the failure listener needs the
        // value after this method returns.
        this.hasRequestedScopes = hasRequestedScopes;
        Task<AuthAccount> task = AccountAuthManager.getService(currentActivity, authParams).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                LogUtils.i("ActivityLifeCycleCallbacks", "silentSignIn success");
                isSigningIn = false;
                //获取应用登录用户信息，确定和上次登陆的一致
                String currentUnionId = SPUtil.getData("key_user_union_id", null);
                // There are three outcomes. An empty unionId only marks the sign-in as checked. A
                // unionId that differs from the stored one, including when nothing is stored, is
                // treated as a user change (code 1). A match refreshes the profile and uploads the
                // account.
                if (TextUtils.isEmpty(authAccount.getUnionId())) {
                    LogUtils.i("ActivityLifeCycleCallbacks", "静默登录时 unionId为null，抓取日志，给hms分析原因");
                    AuthConfig.getInstance().setSignInChecked(true);
                } else if (!authAccount.getUnionId().equals(currentUnionId)) {
                    //用户和上次登陆的信息不一致
                    handleSilentSignInFailure(1);
                } else {//登录成功
                    //比较 当前授权的用户信息和登录用户的信息
                    refreshUserInfo(authAccount);
                    AuthConfig.getInstance().setSignInChecked(true);
                    // The upload runs only for the matching user, after the check flag is set.
                    uploadHwAccountInfo(authAccount);
                }

            }
        });
        //处理登录异常
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Cleared before the retry below, so silentSignIn(false) gets past its guard.
                isSigningIn = false;
                LogUtils.e("ActivityLifeCycleCallbacks", "onFailure:" + Log.getStackTraceString(e));
                // Failures that are not ApiException are only logged and leave the check flag
                // unset.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    //2002: SIGN_IN_AUTH
                    if (2002 == apiException.getStatusCode()) {
                        // A first 2002 with scopes retries once without scopes. That retry stores
                        // false, so a second 2002 goes to dialog code 2, which allows at most one
                        // retry per sign-in.
                        LogUtils.e("ActivityLifeCycleCallbacks", "SIGN_IN_AUTH mCurrentScope:" + ActivityLifecycleTracker.this.hasRequestedScopes);
                        //scope没有授权
                        if (ActivityLifecycleTracker.this.hasRequestedScopes) {
                            //静默登录,不带scope
                            silentSignIn(false);
                        } else {
                            //用户scope没有授权,此时提示
                            handleSilentSignInFailure(2);
                        }
                        // Returning here skips setSignInChecked for code 2002.
                        return;
                    }
                    //其他异常
                    LogUtils.e("ActivityLifeCycleCallbacks", "未知错误码: " + apiException.getStatusCode());
                    // Other status codes mark the sign-in as checked without logging out.
                    AuthConfig.getInstance().setSignInChecked(true);
                }

            }
        });
    }

    /**
     * 处理静默登录失败形成的 提示弹框
     *
     * @param code 失败状态码
     */
    private void handleSilentSignInFailure(int code) {
        // Code 1 means the account changed and code 2 means the scopes were refused; no other code
        // is passed here.
        LogUtils.i("ActivityLifeCycleCallbacks", "silentSignInFailure code:" + code);
        // Nothing happens when no screen is visible or the top screen is not a BaseActivity.
        if (currentActivity != null && currentActivity instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) currentActivity;
            LogUtils.i("ActivityLifeCycleCallbacks", "silentSignInFailure:baseActivity.isAfterMain()->" + baseActivity.isAfterMain());
            LogUtils.i("ActivityLifeCycleCallbacks", "silentSignInFailure:ApplicationUtils.isLogin()->" + ApplicationUtils.isLogin());
            // Only a logged-in user on a post-home screen is logged out and shown the dialog.
            if (baseActivity.isAfterMain()
                    && ApplicationUtils.isLogin()
            ) {
                //退出登录
                LoginOutUtils.loginOut();
                // Stays empty for any code other than 1 or 2.
                String content = "";
                if (1 == code) {
                    content = currentActivity.getString(R.string.hw_silent_sign_in_user_change);
                } else if (2 == code) {
                    content = currentActivity.getString(R.string.hw_silent_sign_in_failure);
                }
                //停止轮询
                PollingManager.getInstance().stopPolling();
                // Polling is stopped first so that it does not run behind the offline dialog.
                OffLineDialogActivity.startIfNeeded(currentActivity, content);
            }
        }
    }
    //endregion


    //region 用户信息更新

    /**
     * 刷新用户信息
     *
     * @param authAccount AuthAccount
     */
    private void refreshUserInfo(AuthAccount authAccount) {
        //当前登录的用户信息
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        // Without a stored local user there is nothing to compare, so no event is posted.
        if (null == userInfo) {
            return;
        }
        //本次静默登录时更新的用户信息
        String photoUriString = authAccount.getAvatarUriString();
        String userName = authAccount.getDisplayName();
        //记录用户信息是否发生变化
        int useInfoChangeFlag = 0;
        // An empty remote avatar never clears the stored one; only a different, non-empty URI
        // replaces it.
        if (!TextUtils.isEmpty(photoUriString) && !photoUriString.equals(userInfo.getUserPhoto())) {
            LogUtils.i("ActivityLifeCycleCallbacks", "refreshUserInfo getUserPhoto " + userInfo.getUserPhoto());
            //设置新的头像,用于更新
            UserInfoManager.getInstance().setUserPhoto(photoUriString);
            useInfoChangeFlag++;
        }

        // Unlike the avatar, an empty remote name clears a non-empty local name. Example: local
        // "A", remote "" gives flag 1 and the name is set to "".
        if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userInfo.getUserName())) {
            LogUtils.i("ActivityLifeCycleCallbacks", "refreshUserInfo name isEmpty");
            useInfoChangeFlag++;
            UserInfoManager.getInstance().setUserName("");
        }
        // A non-empty remote name that differs from the local one replaces it.
        if (!TextUtils.isEmpty(userName) && !userName.equals(userInfo.getUserName())) {
            LogUtils.i("ActivityLifeCycleCallbacks", "refreshUserInfo getUserName " + userInfo.getUserName());
            useInfoChangeFlag++;
            //设置新的姓名,用于更新
            UserInfoManager.getInstance().setUserName(userName);
        }
        // Zero means the local and remote profiles agree, so no sticky event 6 is posted.
        if (useInfoChangeFlag == 0) {
            //说明用户信息没有发生变化,本地和静默登录时的用户信息一致
            return;
        }

        //发送粘性事件,通知界面更新用户信息
        EventBusBean.postSticky(6);
    }
    //endregion


    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }


    /**
     * 上传华为账号信息
     *
     * @param authAccount 静默登录得到的账号
     */
    private void uploadHwAccountInfo(@NonNull AuthAccount authAccount) {
        // Uses isConnected, while silentSignIn gates on isAvailable.
        if (!NetworkUtils.isConnected()) {
            LogUtils.i("ActivityLifeCycleCallbacks", "uploadHwAccountInfo,Network is unavailable.");
            return;
        }
        // Built from the openId plus the access token and authorization code requested in
        // silentSignIn.
        HWSignIn signIn = new HWSignIn(URLS.PROJECT_CODE, authAccount.getOpenId(),
                authAccount.getAccessToken(), authAccount.getAuthorizationCode());
        // A missing bridge manager or provider logs and returns without uploading.
        BridgeManager bridgeManager = BridgeManager2.getInstance(URLS.PROJECT_CODE);
        StudyProjectProvider studyProjectProvider = bridgeManager == null
                ? null : bridgeManager.getStudyProjectProvider();
        if (studyProjectProvider == null) {
            LogUtils.i("ActivityLifeCycleCallbacks", "uploadHwAccountInfo,StudyProjectProvider is null");
            return;
        }
        // The response is logged as JSON. Errors are logged only and are not retried.
        disposables.add(studyProjectProvider.uploadHwAccountInfo(signIn)
                .subscribe(resp -> {
                    LogUtils.i("ActivityLifeCycleCallbacks", "uploadHwAccountInfo,resp:" + com.alibaba.fastjson.JSON.toJSONString(resp));
                }, throwable -> {
                    LogUtils.e("ActivityLifeCycleCallbacks", "uploadHwAccountInfo,error:" + throwable.getMessage());
                }));
    }
}
