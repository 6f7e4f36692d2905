/*
 * Configures the Parse SDK once, when the lazily created singleton is first requested, and links
 * the research platform session to a Parse user through a third-party login of type "hiresearch"
 * that carries the health code and session token. Both login and refreshSession end in
 * linkParseUser, which runs on ThreadUtil's executor, blocks on the Parse task and reports the
 * result to listeners. A faulted link gets one retry through reLoginParse and refreshSession. A
 * persisted flag remembers a finished link so that login can skip it, and loggingIn, sessionInfo
 * and retryCount are shared by callers and the worker threads.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.utils.ApplicationUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.parse.LogOutCallback;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.misanix.common.lifecycle.Lifecycle;
import com.misanix.common.login.LoginListener;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Keeps one Parse login tied to the research session and reports each outcome to the registered
 * listeners. The Lifecycle methods are commands: refreshSession refreshes the session and then
 * links, login links only when needed, logOut logs out, and addListener and removeListener add and
 * remove listeners.
 */
public class ParseLoginManager implements Lifecycle {
    private static final String TAG = "ParseLoginManager";
    /**
     * Copy-on-write, so the notify loops iterate a snapshot; reset swaps in a new empty list,
     * which drops every listener.
     */
    private List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * True while a link is in flight; the notify methods, showReLoginDialog and logout clear it,
     * and login treats true as already logged in.
     */
    private boolean loggingIn = false;
    private UserSessionInfo sessionInfo;
    /**
     * Only 0 or 1: set to 1 while the single retry after a faulted link runs, and back to 0 on
     * success or on the second failure.
     */
    private int retryCount = 0;

    /**
     * Reads the app id, client key and server from URLS and initializes Parse; the client key is
     * kept out of the log line.
     */
    private ParseLoginManager(Context context) {
        String appId = URLS.getAppId();
        String clientKey = URLS.getClientKey();
        String parseServer = URLS.getParseServer();
        LogUtils.i(TAG, "ParseServerManager appId:" + appId + " server " + parseServer);
        Parse.Configuration.Builder builder = new Parse.Configuration.Builder(context);
        builder.applicationId(appId);
        builder.clientKey(clientKey);
        builder.server(parseServer);
        Parse.initialize(builder.build());
    }

    public static ParseLoginManager getInstance() {
        return ManagerHolder.instance;
    }


    /**
     * Persisted across restarts and true only after a successful link; logout, a failed or
     * cancelled link, and every invalid-session check clear it.
     */
    private boolean hasParseLogin() {
        return SPUtil.getData("key_has_login_parse", false);
    }

    /**
     * The holder class initializes on the first getInstance call, so Parse is configured lazily
     * and only once, with the application context from Utils.getApp().
     */
    private static class ManagerHolder {
        private static final ParseLoginManager instance = new ParseLoginManager(Utils.getApp());
    }

    private void linkParseUser() {
        if (sessionInfo == null) {
            showReLoginDialog();
            return;
        }

        // Auth data for the "hiresearch" login: the health code as id and the platform session
        // token.
        Map<String, String> map = new HashMap<>(0);
        map.put("id", sessionInfo.getHealthCode());
        map.put("bridgeSession", sessionInfo.getSessionToken());

        LogUtils.i(TAG, "linkUser:" + sessionInfo.getHealthCode());
        ThreadUtil.INST.excute(() -> {
            Task<ParseUser> task = ParseUser.logInWithInBackground("hiresearch", map);
            try {
                // Blocks this worker thread until Parse finishes, so the branches below run in
                // order on the same thread.
                task.waitForCompletion();
                // Cleared before the result is inspected, so a cancelled or failed link leaves the
                // flag false and the next login links again.
                SPUtil.putData("key_has_login_parse", false);
                if (task.isCancelled()) {
                    LogUtils.e(TAG, "ParseUser登录取消");
                    notifyLoginCancel();
                } else if (task.isFaulted()) {
                    Exception error = task.getError();
                    LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(error));
                    // retry once through a session refresh before reporting the error
                    if (retryCount < 1) {
                        retryCount = 1;
                        // Cleared so that the retried refreshSession can set it again;
                        // reLoginParse may end without any notification if the session has gone.
                        loggingIn = false;
                        reLoginParse();
                    } else {
                        retryCount = 0;
                        notifyLoginError(error);
                    }
                } else {
                    // Sets this user-only read/write ACL as the default for objects created
                    // afterwards.
                    ParseACL acl = new ParseACL();
                    String objectId = ParseUser.getCurrentUser().getObjectId();
                    LogUtils.e(TAG, "parse login success object id ="+objectId);
                    acl.setReadAccess(ParseUser.getCurrentUser(), true);
                    acl.setWriteAccess(ParseUser.getCurrentUser(), true);
                    ParseACL.setDefaultACL(acl, true);
                    SPUtil.putData("key_has_login_parse", true);
                    notifyLoginSuccess();
                    // Reset on success and after the final failure, so the single retry is
                    // available again for the next link.
                    retryCount = 0;
                }
            }catch (InterruptedException e){
                // An interruption is reported as a login error at once and does not use the retry.
                e.printStackTrace();
                notifyLoginError(e);
            }
        });
    }

    private void notifyLoginCancel() {
        loggingIn = false;
        // The list is copy-on-write, so the loop walks a snapshot and a listener can register or
        // unregister from inside its callback. Null entries are skipped. Each notify method clears
        // loggingIn before calling listeners.
        for (LoginListener listener : listeners) {
            if (listener != null) {
                listener.onLoginCancel();
            }
        }
    }

    private void notifyLoginError(Throwable e) {
        loggingIn = false;
        for (LoginListener listener : listeners) {
            if (listener != null) {
                listener.onLoginError(e);
            }
        }
    }

    private void notifyLoginSuccess() {
        // Logs true when there is no current user; the session token itself is never logged, only
        // whether it is empty.
        LogUtils.i(TAG, "ParseUser登录成功 ParseUser.getCurrentUser(): " +
                (ParseUser.getCurrentUser() == null));
        if (ParseUser.getCurrentUser() != null) {
            LogUtils.d(TAG, "ParseUser登录成功 ParseUser.getUsername() " +
                    ParseUser.getCurrentUser().getUsername());
            LogUtils.d(TAG, "ParseUser登录成功 ParseUser.getObjectId() " +
                    ParseUser.getCurrentUser().getObjectId());
            LogUtils.d(TAG, "ParseUser登录成功 ParseUser.getSessionToken() empty " +
                    TextUtils.isEmpty(ParseUser.getCurrentUser().getSessionToken()));
        }
        loggingIn = false;
        // Unlike the other two notify methods, this one logs null listeners instead of skipping
        // them silently.
        for (LoginListener listener : listeners) {
            if (listener != null) {
                listener.onLoginSuccess();
            } else {
                LogUtils.e(TAG, "mapValue == null ");
            }
        }
    }

    /**
     * Ends the login attempt, which only the user can go on with; the dialog is not shown when no
     * activity is in front.
     */
    private void showReLoginDialog() {
        LogUtils.i(TAG, "reLogin ");
        loggingIn = false;
        Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
        if (activity != null) {
            InvalidSessionUtils.onInvalidSession(activity);
        }
    }

    /**
     * Retries through a full session refresh. This needs both the reauth token and the health
     * code; if either is empty, only a fresh login by the user can help. With no session it ends
     * the attempt without notifying anyone.
     */
    private void reLoginParse() {
        UserSessionInfo session = sessionInfo;
        if (session == null) {
            loggingIn = false;
            return;
        }

        String reauthToken = session.getReauthToken();
        String healthCode = sessionInfo.getHealthCode();
        LogUtils.i(TAG, "reLoginParse reauthToken empty " + TextUtils.isEmpty(reauthToken)
                + " healthCode " + healthCode);
        if (TextUtils.isEmpty(reauthToken) || TextUtils.isEmpty(healthCode)) {
            showReLoginDialog();
        } else {
            refreshSession();
        }
    }

    @Override
    public void reset() {
        loggingIn = false;
        sessionInfo = null;
        listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void refreshSession() {
        // Runs on ThreadUtil's executor; the refresh is called directly and signals failure by
        // throwing BridgeServiceException.
        ThreadUtil.INST.excute(() -> {
            LogUtils.i(TAG, "refreshSession mUserSessionInfo " + sessionInfo);
            UserSessionInfoManager userSessionInfoProvider = ResearchHelper.getInstance()
                    .getBridgeManager().getApiClient().getUserSessionInfoProvider();
            // With no cached session nothing is refreshed, and the session is only reloaded below.
            if (sessionInfo != null) {
                try {
                    userSessionInfoProvider.refresh(sessionInfo.getReauthToken(),
                            sessionInfo.getHealthCode());
                } catch (BridgeServiceException e) {
                    e.printStackTrace();
                    String code = e.getCode();
                    // Codes in InvalidSessionUtils.errCodeList send the user to log in again; any
                    // other code falls through, and the stored session is still tried.
                    if (!TextUtils.isEmpty(code) && InvalidSessionUtils.errCodeList.contains(code)) {
                        showReLoginDialog();
                        return;
                    }
                    LogUtils.i(TAG, "refreshSession 其他错误码 code " + code);
                }
            }
            // Picks up whatever session ResearchHelper now holds, whether refreshed or not.
            loadSession();
            // The dialog is shown only while the app still counts as logged in; otherwise it links
            // anyway, and linkParseUser falls back to the dialog itself when the session is null.
            if (!isSessionValid() && ApplicationUtils.isLogin()) {
                showReLoginDialog();
            } else {
                loggingIn = true;
                linkParseUser();
            }
        });
    }

    @Override
    public void addListener(LoginListener listener) {
        listeners.add(listener);
    }

    @Override
    public void logOut() {
        logOutWithCallback(null);
    }

    @Override
    public void login() {
        LogUtils.i(TAG, "login mLoginIng " + loggingIn);
        // A call made during a running attempt reports success at once and clears loggingIn
        // instead of starting a second link.
        if (loggingIn) {
            notifyLoginSuccess();
        } else {
            loggingIn = true;
            loadSession();
            if (isSessionValid()) {
                LogUtils.i(TAG, "login !isLogin() " + !hasParseLogin());
                // With a valid session and the persisted flag set, no network call is made; for
                // example, a restart after an earlier link goes straight to onLoginSuccess.
                if (!hasParseLogin()) {
                    linkParseUser();
                } else {
                    notifyLoginSuccess();
                }
            } else {
                // An invalid session goes through a refresh instead of failing directly.
                reLoginParse();
            }
        }
    }

    @Override
    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns this so that calls can chain, as in loadSession().isSessionValid().
     */
    public ParseLoginManager loadSession() {
        sessionInfo = ResearchHelper.getInstance().getUserSessionInfo();
        return this;
    }


    /**
     * The callback fires only when a Parse user is current, with true when the logout succeeded;
     * with no user it is never called and sessionInfo is kept.
     */
    public void logOutWithCallback(final Consumer<Boolean> callback) {
        loggingIn = false;
        LogUtils.i(TAG, "logOut ParseUser.getCurrentUser() " + ParseUser.getCurrentUser());
        SPUtil.putData("key_has_login_parse", false);
        if (ParseUser.getCurrentUser() != null) {
            ParseUser.logOutInBackground(new LogOutCallback() {
                @Override
                public void done(ParseException e) {
                    if (callback != null) {
                        callback.accept(e == null);
                    }
                    if (e == null) {
                        LogUtils.e(TAG, "退出Parse成功");
                    } else {
                        LogUtils.e(TAG, "退出Parse失败");
                        LogUtils.e(TAG, Log.getStackTraceString(e));
                    }
                }
            });
            // Cleared right after the logout is started, before its callback runs.
            this.sessionInfo = null;
        }
    }

    /**
     * Also clears the persisted link flag each time it returns false.
     */
    public boolean isSessionValid() {
        if (sessionInfo == null) {
            SPUtil.putData("key_has_login_parse", false);
            LogUtils.i(TAG, "session失效 mUserSessionInfo is null");
            return false;
        } else {
            // Invalid only when the session has expired and no Parse user is current; with
            // expireAt in the past but a current user, the session still counts as valid.
            if (sessionInfo.getExpireAt() <= System.currentTimeMillis() && ParseUser.getCurrentUser() == null) {
                LogUtils.i(TAG, "session失效 mUserSessionInfo.getExpireAt() " +
                        sessionInfo.getExpireAt());
                SPUtil.putData("key_has_login_parse", false);
                return false;
            } else {
                LogUtils.i(TAG, "session未失效");
                return true;
            }
        }

    }
}
