/*
 * Runs the sign-in flow. A tap on the login button starts the presenter sign-in, and the account
 * result comes back through onActivityResult with request code 1000; a valid account is then
 * logged in through LoginPresenter. onAuthSuccess keeps healthCode and sessionToken and loads the
 * app status: status 1 shows an announcement dialog, and anything else goes through
 * handleLoginFailure. That method either opens ProjectIntroductionActivity or starts
 * SessionManager with this activity as its callback. A successful session leads to queryUser, then
 * saving the user, then a four-step download chain counted by syncStep that ends in MainActivity.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.hmf.tasks.Task;

import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.base.WindowFlagHelper;
import com.demo.respiratoryhealthstudy.callback.UploadCallback;
import com.demo.respiratoryhealthstudy.databinding.ActivityLoginBinding;
import com.demo.respiratoryhealthstudy.homepresenter.AppStatusPresenter;
import com.demo.respiratoryhealthstudy.homeview.AppStatusView;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.AuthConfig;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.manager.SessionManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ParseSyncTools;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.parse.AlgorithmFeatureSyncTools;
import com.demo.respiratoryhealthstudy.presenter.contract.LoginView;
import com.demo.respiratoryhealthstudy.presenter.impl.LoginPresenter;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.parse.ParseObject;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.announce.AnnounceDialog;
import com.study.respiratory.R;

public class LoginActivity extends BaseDataBindingActivity<ActivityLoginBinding> implements LoginView , AppStatusView , UploadCallback
{
    /**
     * Set only from a successful account result; onLoginSuccess refuses to continue while it is
     * empty.
     */
    private String unionId;
    private String healthCode;
    /**
     * Counts onSuccess calls in the download chain. It is reset when the chain starts, so the fourth
     * success (syncStep 3) opens MainActivity.
     */
    private int syncStep = 0;
    /**
     * Null when the sign-in session carried no token; handleLoginFailure then routes to the
     * project introduction instead of starting a session.
     */
    private String sessionToken;
    private LoginPresenter loginPresenter;
    /**
     * Becomes true only on a login tap, so handleLoginFailure ignores every failure that comes
     * from the automatic status check in initData.
     */
    private boolean signInClicked = false;
    private AppStatusPresenter appStatusPresenter;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Intent intent)
    {
        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);
        appStatusPresenter = new AppStatusPresenter();
        appStatusPresenter.attachView(this);
        PollingManager.getInstance().markUnsaved();
        UserSessionInfo info = ResearchHelper.getInstance().getUserSessionInfo();
        // A stored session with a non-empty token loads the app status right away. Since
        // signInClicked is still false, only status 1, which shows the dialog, has a visible
        // effect; every other outcome is ignored by handleLoginFailure.
        if (info != null && !TextUtils.isEmpty(info.getSessionToken()))
        {
            appStatusPresenter.loadAppStatus();
        }
    }

    @Override
    public void initView()
    {
        // The bottom margin is the helper's value plus 32 dp converted to pixels.
        WindowFlagHelper.applyBottomMargin(this, binding.llBottom, (params, bottomMargin) -> params.bottomMargin = bottomMargin + DensityUtils.dip2Px(32));
        binding.tvLogin.setOnClickListener(view -> {
            if (MultiClickFilter.getInstance().mayFilter(view))
            {
                return;
            }
            // Must be set before signIn so that later failures in this attempt are acted on rather
            // than ignored.
            signInClicked = true;
            loginPresenter.signIn(this);
        });
    }

    @Override
    public void initListener()
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000)
        {
            handleHmsAuthResult(requestCode, resultCode, data);
        }
    }

    public void handleHmsAuthResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        LogUtils.e(tag, "onHMSResult");
        // Re-checked here because the method is public and can be reached without going through
        // onActivityResult.
        if (requestCode != 1000)
        {
            return;
        }

        Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
        if (authAccountTask.isSuccessful())
        {
            AuthAccount authAccount = authAccountTask.getResult();
            LogUtils.e(tag, "auth:" + authAccount);
            LogUtils.d(tag, authAccount.getDisplayName() + " signIn success ");
            LogUtils.d(tag, "AccessToken: " + (TextUtils.isEmpty(authAccount.getAccessToken()) ? "empty" : "******"));
            LogUtils.d(tag, "UnionId: " + authAccount.getUnionId());
            LogUtils.d(tag, "getAvatarUri: " + authAccount.getAvatarUriString());
            LogUtils.d(tag, "openId: " + authAccount.getOpenId());
            unionId = authAccount.getUnionId();
            SPUtil.putData("key_user_union_id", unionId);
            // Both openId and unionId are required; if either is empty, a failure toast is shown
            // and the login stops.
            if (TextUtils.isEmpty(authAccount.getOpenId()) || TextUtils.isEmpty(unionId))
            {
                ToastUtils.toastLong(getString(R.string.fail_hms_auth));
                return;
            }
            UserInfoManager.getInstance().setUserPhoto(authAccount.getAvatarUriString());
            UserInfoManager.getInstance().setUserName(authAccount.getDisplayName());
            loginPresenter.loginWithAccount(authAccount);
            // The loading indicator stays up until a failure path, the status dialog or a
            // navigation dismisses it.
            showLoading();
        }
        else
        {
            ApiException apiException = (ApiException)authAccountTask.getException();
            int statusCode = apiException.getStatusCode();
            LogUtils.i(tag, "signIn failed: [" + statusCode + "]" + apiException.getStatusMessage());
            // Status code 2012 ends silently; every other failure code shows the auth-failure
            // toast.
            if (statusCode == 2012)
            {
                return;
            }
            ToastUtils.toastLong(getString(R.string.fail_hms_auth));
        }
    }

    @Override
    public void loadData()
    {

    }

    @Override
    public void onAuthSuccess(AuthInfo authInfo)
    {
        LogUtils.e(tag, "onSignInHiResearchSuccess");
        UserSessionInfo hiResearchUserSessionInfo = authInfo.getHiResearchUserSessionInfo();
        healthCode = hiResearchUserSessionInfo.getHealthCode();
        sessionToken = hiResearchUserSessionInfo.getSessionToken();
        // A null token sends the flow to handleLoginFailure. After a tap this opens the project
        // introduction. An empty healthCode with a token still loads the app status first.
        if (sessionToken == null)
        {
            handleLoginFailure();
        }
        else
        {
            appStatusPresenter.loadAppStatus();
        }
    }

    @Override
    public void onAuthFailed(int errorCode, String message)
    {
        LogUtils.i(tag, "onSignInProjectFail HiResearch 登录失败 errorCode " + errorCode + " ,s " + message);
        dismissLoading();
        ToastUtils.toastLong(getString(R.string.fail_network));
    }

    @Override
    public void showAppStatus(int appStatus)
    {
        LogUtils.e(tag, "onGetAppStatusSuccess");
        // Only status 1 stops the flow at the dialog. For example, status 0 goes to
        // handleLoginFailure, which continues the login when healthCode and token are present.
        if (appStatus == 1)
        {
            AnnounceDialog dialog = new AnnounceDialog(this);
            dialog.setMessage(getString(R.string.dialog_content));
            dialog.setConfirms(getString(R.string.dialog_goto));
            dialog.show();
            dismissLoading();
        }
        else
        {
            handleLoginFailure();
        }
    }

    @Override
    public void showAppStatusFailure(String appStatus, String message)
    {
        LogUtils.e(tag, "onGetAppStatusFail");
        handleLoginFailure();
    }

    @Override
    public void showAppStatusError(String message)
    {
        LogUtils.e(tag, "onGetAppStatusError");
        handleLoginFailure();
    }

    @Override
    public void onLoginSuccess()
    {
        SessionManager.getInstance().removeCallback(this);
        LogUtils.i(tag, "ParseUser 登录成功 mUploadState ");
        // unionId is empty when no account result succeeded in this activity instance, so there is
        // no account to query.
        if (TextUtils.isEmpty(unionId))
        {
            LogUtils.i(tag, "onLoginSuccess mUnionId isEmpty ");
            dismissLoading();
            ToastUtils.toastLong("登录失败, 请重新登录");
            return;
        }
        // The result arrives through onUserInfoLoaded, onQueryFail or onError.
        loginPresenter.queryUser(healthCode);
    }

    @Override
    public void onLoginError(Throwable exception)
    {
        // Errors are handled the same way as a cancel.
        onLoginCancel();
    }

    @Override
    public void onLoginCancel()
    {
        dismissLoading();
        // The health code is cleared so that a failed attempt leaves no partial login behind.
        UserInfoManager.getInstance().clearHealthCode();
        SessionManager.getInstance().removeCallback(this);
        ToastUtils.toastLong(getString(R.string.login_parse_failed));
    }

    @Override
    public void onQueryFail()
    {
        resetLoginState();
        ToastUtils.toastLong(getString(R.string.login_parse_failed));
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean, ParseObject parseObject)
    {
        // 保存用户信息
        UserInfoBeanDB.getInstance().insertOrReplace(userInfoBean);
        // The user is stored in the local database and in UserInfoManager before the presenter
        // receives both objects.
        UserInfoManager.getInstance().setUserInfo(userInfoBean);
        loginPresenter.saveUserInfo(parseObject, userInfoBean);
    }

    @Override
    public void onUploadSuccess()
    {
        // The health code is committed only here, after the user upload succeeded; every failure
        // path clears it instead.
        UserInfoManager.getInstance().setHealthCode(healthCode);
        // Resetting to 0 makes each chain start again at the cycle download. Every download
        // receives this activity, so each success re-enters onSuccess.
        syncStep = 0;
        ParseSyncTools.getInstance().syncDownloadActiveResult(this);
    }

    @Override
    public void onUploadFailed()
    {
        resetLoginState();
        LogUtils.i(tag, "onUpdateFailed");
        ToastUtils.toastLong(R.string.update_user_fail);
    }

    @Override
    public void onError(String tips)
    {
        resetLoginState();
        LogUtils.i(tag, "onQueryFailed error " + tips);
        // Only a "no results found for query" error shows a toast; any other error is only logged
        // after the reset.
        if (!TextUtils.isEmpty(tips) && tips.contains("no results found for query"))
        {
            ToastUtils.toastLong(R.string.query_user_fail);
        }
    }

    private void resetLoginState()
    {
        dismissLoading();
        UserInfoManager.getInstance().clearHealthCode();
    }

    @Override
    public void onSessionInValid()
    {
        resetLoginState();
        ToastUtils.toastLong(getString(R.string.login_parse_failed));
    }

    @Override
    public void onSuccess()
    {
        // Trace of the chain: active-result success runs with step 0 and starts the cycle
        // download, step 1 starts the respiratory-rate download, step 2 starts the
        // algorithm-feature download, and step 3 opens MainActivity and finishes. A failure in any
        // step does not reach this method.
        switch (syncStep)
        {
            case 0:
                syncStep = syncStep + 1;
                ParseSyncTools.getInstance().syncDownloadCycleResult(this);
                break;
            case 1:
                syncStep = syncStep + 1;
                ParseSyncTools.getInstance().syncDownloadRespRateResult(this);
                break;
            case 2:
                syncStep = syncStep + 1;
                AlgorithmFeatureSyncTools.getInstance().download(this);
                break;
            case 3:
                ActivityUtils.switchTo(this, MainActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    private void handleLoginFailure()
    {
        // Failures from the automatic status check in initData stop here, before the user has
        // tapped login.
        if (!signInClicked)
        {
            LogUtils.e(tag, "no click no signIn");
            return;
        }
        if (TextUtils.isEmpty(healthCode) || sessionToken == null)
        {
            // 缺少 healthCode 或会话令牌，进入项目介绍页
            dismissLoading();
            ActivityUtils.switchTo(this, ProjectIntroductionActivity.class);
            finish();
        }
        else
        {
            // The Parse login state is marked false before the session starts; the session then
            // reports back through onLoginSuccess, onLoginError or onLoginCancel.
            StateHelper.setParseLoginState(false);
            SessionManager.getInstance().addCallback(this).start();
            UserInfoManager.getInstance().setHealthCode(healthCode);
            MessageDispatcher.notifyLoggedIn();
        }
        // Reached in both branches once a tap has happened.
        AuthConfig.getInstance().setLoginEnabled(true);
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
