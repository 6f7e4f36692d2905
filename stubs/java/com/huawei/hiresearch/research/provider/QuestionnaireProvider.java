package com.huawei.hiresearch.research.provider;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Stand-in for the HiResearch SDK's questionnaires (not served): the questionnaires of
 * stubs/data/questionnaires.json that the signed-in account has not answered yet; answers are kept by StandInCloud.
 */
public class QuestionnaireProvider {
    private static final String ANSWERS = "QuestionnaireResult";

    public Observable<QuestionnaireInfosResp> getUnfilledQuestionnaires() {
        return Observable.fromCallable(() -> {
            String healthCode = StandInCloud.liveHealthCode();
            if (healthCode == null) {
                return new QuestionnaireInfosResp().fail(401, StandInCloud.NO_SESSION, "not signed in");
            }
            Set<String> answered = new HashSet<>();
            for (JsonElement answers : StandInCloud.kept(healthCode, ANSWERS)) {
                for (JsonElement answer : answers.getAsJsonArray()) {
                    answered.add(answer.getAsJsonObject().get("questionnaireId").getAsString());
                }
            }
            List<QuestionnaireInfo> questionnaires = StandInCloud.data("questionnaires.json",
                    new TypeToken<List<QuestionnaireInfo>>() {
                    }.getType());
            questionnaires.removeIf(questionnaire -> answered.contains(questionnaire.getId()));
            return new QuestionnaireInfosResp().ok(new QuestionnaireInfos(questionnaires));
        });
    }

    public Observable<DataUploadResultResp> putQuestionnaireStandardResults(List<QuestionResult> results) {
        return StandInCloud.upload(ANSWERS, results, false);
    }
}
