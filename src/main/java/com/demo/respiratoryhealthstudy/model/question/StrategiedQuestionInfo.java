package com.demo.respiratoryhealthstudy.model.question;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionInfo;

import java.util.List;

/**
 * One question of a questionnaire, its place in the questionnaire and the answer given so far.
 * Types: "00" single, "01" multiple, "02" fill-in, "03" sort, "04" slider score.
 */
public class StrategiedQuestionInfo {
    private final String questionId;
    private final String type;
    private final String content;
    private final List<ChoiceInfo> choices;
    private final int top;
    private final int minItems;
    private final boolean multiInsert;
    private final int originalIndex;
    private AnswerInfo answer;

    public StrategiedQuestionInfo(QuestionInfo question, int originalIndex) {
        questionId = question.getQuestionId();
        type = question.getType();
        content = question.getContent();
        choices = question.getChoices();
        top = question.getTop();
        minItems = question.getMinItems();
        multiInsert = question.isMultiInsert();
        this.originalIndex = originalIndex;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<ChoiceInfo> getChoices() {
        return choices;
    }

    /**
     * The most choices a multiple choice question takes.
     */
    public int getTop() {
        return top;
    }

    /**
     * The fewest items a sort question needs.
     */
    public int getMinItems() {
        return minItems;
    }

    /**
     * Whether a fill-in question has one blank per run of underscores instead of one answer.
     */
    public boolean isMultiInsert() {
        return multiInsert;
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerInfo answer) {
        this.answer = answer;
    }

    /**
     * True when the answer holds a choice or some text.
     */
    public boolean isAnswered() {
        return answer != null && ((answer.getChoices() != null && !answer.getChoices().isEmpty())
                || !TextUtils.isEmpty(answer.getContent()));
    }
}
