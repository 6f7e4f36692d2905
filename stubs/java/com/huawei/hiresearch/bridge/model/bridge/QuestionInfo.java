package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

/**
 * Stand-in for one question of a HiResearch questionnaire (not served); plain fields for Gson. type:
 * "00" single, "01" multiple (at most top), "02" fill-in (multiInsert: one blank per run of
 * underscores), "03" sort (at least minItems), "04" score (choice keys are the minimum and maximum).
 */
public class QuestionInfo {
    private String questionId;
    private String type;
    private String content;
    private List<ChoiceInfo> choices;
    private int top;
    private int minItems;
    private boolean multiInsert;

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

    public int getTop() {
        return top;
    }

    public int getMinItems() {
        return minItems;
    }

    public boolean isMultiInsert() {
        return multiInsert;
    }
}
