package com.huawei.hiresearch.research.provider;

import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;

import java.util.List;

import io.reactivex.Observable;

/**
 * Stand-in for the HiResearch SDK's questionnaires (not served): the signed-in user's questionnaires
 * come from stubs/data/questionnaires.json; answers are kept by StandInCloud.
 */
public class QuestionnaireProvider {
    public Observable<QuestionnaireInfosResp> getUnfilledQuestionnaires() {
        return Observable.fromCallable(() -> {
            if (StandInCloud.liveHealthCode() == null) {
                return new QuestionnaireInfosResp().fail(401, StandInCloud.NO_SESSION, "not signed in");
            }
            List<QuestionnaireInfo> questionnaires = StandInCloud.data("questionnaires.json",
                    new TypeToken<List<QuestionnaireInfo>>() {
                    }.getType());
            return new QuestionnaireInfosResp().ok(new QuestionnaireInfos(questionnaires));
        });
    }

    public Observable<DataUploadResultResp> putQuestionnaireStandardResults(List<QuestionResult> results) {
        return StandInCloud.upload("QuestionnaireResult", results, false);
    }
}
