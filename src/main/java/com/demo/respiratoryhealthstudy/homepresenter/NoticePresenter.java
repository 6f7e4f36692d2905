/*
 * Fetches remote notices from the announcement bridge and gives a successful response to a
 * NoticeView. The request carries the session token and the project code, runs on a new thread,
 * and is registered through addSubscription. View calls are posted back to the UI thread.
 */
package com.demo.respiratoryhealthstudy.homepresenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.homeview.NoticeView;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.misanix.common.log.LogUtils;

/**
 * 远程通知
 */
public class NoticePresenter extends BasePresenter<NoticeView> {
    private static final String TAG = "NoticePresenter";

    public void loadNotice() {
        com.study.announce.bridge.AnnounceBridge announceBridge =
                com.study.announce.bridge.AnnounceBridge.getInstance();
        // With no bridge instance, loadNotice returns without a request and without any view
        // callback.
        if (announceBridge == null) {
            return;
        }
        addSubscription(announceBridge.getNotice(
                ResearchHelper.getInstance().getUserSessionInfo().getSessionToken(), URLS.PROJECT_CODE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).
                subscribe(resp -> {
                    LogUtils.i(TAG, "getAnnounceInfo is successful:" + resp.getSuccess());
                    runOnUiThread(() -> {
                        if (view != null) {
                            // A response with success false is only logged here. On success,
                            // showNotice gets the whole response object, not a field taken from
                            // it.
                            if (resp.getSuccess()) {
                                view.showNotice(resp);
                            } else {
                                LogUtils.e(TAG, "getAnnounceInfo, fail:" + resp.getMessage());
                            }
                        }
                    });
                }, e -> {
                    // Errors are logged on the worker thread and never reach the view.
                    LogUtils.e(TAG, "getAnnounceInfo, error:" + e.getMessage());
                }));
    }
}
