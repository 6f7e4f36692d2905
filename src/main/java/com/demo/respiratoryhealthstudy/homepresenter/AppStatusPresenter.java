/*
 * Asks the announcement bridge for the app's remote status and passes the answer to an
 * AppStatusView. loadAppStatus sends the current session token and the project code, runs the
 * request on a new thread, and then posts back to the UI thread before it touches the view. The
 * subscription is handed to addSubscription in the presenter base class.
 */
package com.demo.respiratoryhealthstudy.homepresenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.homeview.AppStatusView;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.misanix.common.log.LogUtils;

/**
 * 远程控制
 */
public class AppStatusPresenter extends BasePresenter<AppStatusView> {
    private static final String TAG = "AppStatusPresenter";

    public void loadAppStatus() {
        com.study.announce.bridge.AnnounceBridge announceBridge =
                com.study.announce.bridge.AnnounceBridge.getInstance();
        // When getInstance returns null, nothing is requested and the view gets no callback of any
        // kind.
        if (announceBridge == null) {
            return;
        }
        // Schedulers.newThread gives this request its own thread rather than a shared pool, so the
        // lambdas below run off the UI thread.
        addSubscription(announceBridge.getStatus(
                ResearchHelper.getInstance().getUserSessionInfo().getSessionToken(), URLS.PROJECT_CODE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).
                subscribe(resp -> {
                    LogUtils.i(TAG, "getAppStatus is successful:" + resp.getSuccess());
                    // The response arrives on the worker thread, so the view work is posted to the
                    // UI thread. The view is checked for null there, at the moment the posted code
                    // runs.
                    runOnUiThread(() -> {
                        if (view != null) {
                            // A response with success false is still a normal response: its code
                            // and message go to showAppStatusFailure. That is separate from
                            // showAppStatusError, which gets only a thrown error's message.
                            if (resp.getSuccess()) {
                                view.showAppStatus(resp.getStatus());
                            } else {
                                view.showAppStatusFailure(resp.getCode(), resp.getMessage());
                                LogUtils.e(TAG, "getAppStatus, fail:" + resp.getMessage());
                            }
                        }
                    });
                }, e -> {
                    // Like a response, the error reaches the view on the UI thread, and only if it
                    // is still attached.
                    runOnUiThread(() -> {
                        if (view != null) {
                            view.showAppStatusError(e.getMessage());
                        }
                    });
                    LogUtils.e(TAG, "getAppStatus, error:" + e.getMessage());
                }));
    }
}
