package com.huawei.hiresearch.bridge.model.bridge;

/** Stand-in for the HiResearch SDK's answer to one question (not served); plain fields, kept as JSON. */
public class QuestionResult {
    private final String questionnaireId;
    private final String questionId;
    private final AnswerInfo answer;

    public QuestionResult(String questionnaireId, String questionId, AnswerInfo answer) {
        this.questionnaireId = questionnaireId;
        this.questionId = questionId;
        this.answer = answer;
    }
}
