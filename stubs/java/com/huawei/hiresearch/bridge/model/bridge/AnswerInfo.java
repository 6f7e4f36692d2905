package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

/** Stand-in for the HiResearch SDK's answer (not served): chosen choices, or the typed content. */
public class AnswerInfo {
    private List<ChoiceInfo> choices;
    private String content;

    public AnswerInfo(List<ChoiceInfo> choices) {
        this.choices = choices;
    }

    public AnswerInfo(String content) {
        this.content = content;
    }

    public List<ChoiceInfo> getChoices() {
        return choices;
    }

    public String getContent() {
        return content;
    }
}
