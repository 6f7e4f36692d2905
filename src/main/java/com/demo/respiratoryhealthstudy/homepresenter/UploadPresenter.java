/*
 * Uploads a filled questionnaire's answers through the research SDK's questionnaire provider and
 * reports the outcome to an UploadView. uploadQuestionnaire checks its input and logs the answers.
 * It then subscribes to putQuestionnaireStandardResults and maps the response to a success
 * callback or a result callback.
 */
package com.demo.respiratoryhealthstudy.homepresenter;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.model.question.StrategiedQuestionnaireInfo;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.research.ResearchManager2;
import com.misanix.common.log.LogUtils;

/**
 * 问卷
 */
public class UploadPresenter extends UploadBasePresenter {

    /**
     * 上传已做问卷
     *
     * @param strategiedQuestionnaireInfo 已做问卷基本信息
     */
    public void uploadQuestionnaire(StrategiedQuestionnaireInfo strategiedQuestionnaireInfo) {
        // A null info object or an empty project id is rejected before any request, with a fixed
        // message sent to showUploadError. The project id is only checked here; the upload itself
        // is sent under URLS.PROJECT_CODE.
        if (strategiedQuestionnaireInfo == null || TextUtils.isEmpty(strategiedQuestionnaireInfo.getProjectId())) {
            view.showUploadError("questionnaireInfo == null or projectCode is null");
            return;
        }
        LogUtils.v(TAG, "用户问卷答案: " + com.alibaba.fastjson.JSON.toJSONString(strategiedQuestionnaireInfo.getQuestionResultList()));
        // A research manager must already exist for this project code, because nothing in this
        // method sets one up.
        addSubscription(ResearchManager2.getInstance(URLS.PROJECT_CODE).getQuestionnaireProvider()
                .putQuestionnaireStandardResults(strategiedQuestionnaireInfo.getQuestionResultList())
                .subscribe(resp -> {
                    if (view == null) {
                        return;
                    }
                    // On failure, the whole response goes to showUploadResult, so the view gets
                    // the full DataUploadResultResp rather than just a message.
                    if (resp.getSuccess()) {
                        view.showUploadSuccess();
                    } else {
                        view.showUploadResult(resp);
                    }
                }, throwable -> view.showUploadError(throwable.getMessage())));
    }
}
