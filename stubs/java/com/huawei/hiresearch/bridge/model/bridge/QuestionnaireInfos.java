package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

/** Stand-in for the HiResearch SDK's questionnaire list (not served). */
public class QuestionnaireInfos {
    private final List<QuestionnaireInfo> questionnaires;

    public QuestionnaireInfos(List<QuestionnaireInfo> questionnaires) {
        this.questionnaires = questionnaires;
    }

    public List<QuestionnaireInfo> getQuestionnaires() {
        return questionnaires;
    }
}
