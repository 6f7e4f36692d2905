package com.demo.respiratoryhealthstudy.mvp.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.mvp.view.QuitProjectView;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.huawei.hiresearch.bridge.BridgeManager2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Quitting the study: the request to the research cloud, then ending the research session.
 */
public class SettingPresenter extends BasePresenter<QuitProjectView> {
    /**
     * Asks the research cloud to take the user out of the project with this code.
     */
    public void requestQuitProject(String projectCode) {
        addSubscription(BridgeManager2.getInstance(projectCode).getStudyProjectProvider().quitStudyProject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (view == null) {
                        return;
                    }
                    if (resp.getSuccess()) {
                        view.onQuitProjectSuccess();
                    } else {
                        view.onQuitProjectFail(resp);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onQuitProjectError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Ends the research session once the quit was accepted.
     */
    public void quitProject() {
        ResearchHelper.getInstance().signOut();
    }
}
