/*
 * Wraps a questionnaire from the research bridge. The constructor copies the header fields and
 * wraps each question with its index in the source list. Because of that, a question's
 * originalIndex always equals its position in questions, and both navigation methods rely on it.
 * Answers are kept apart, in a map keyed by question id. getQuestionResultList joins that map with
 * the questions. Parcelling writes the whole object as one JSON string through
 * GsonUtils.getSpecialGson and reads it back the same way.
 */
package com.demo.respiratoryhealthstudy.model.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A questionnaire being answered: its questions in their original order and the answers saved
 * under their question ids. It is parcelled as JSON.
 */
public class StrategiedQuestionnaireInfo implements Parcelable {
    private final String id;
    private final String projectId;
    private final String title;
    private final String description;
    /**
     * Invariant: questions.get(i).getOriginalIndex() == i, which holds because the questions are
     * filled in order by the constructor.
     */
    private final List<StrategiedQuestionInfo> questions = new ArrayList<>();
    /**
     * Keeps answers in the order they were first given. Saving again under the same id replaces
     * the earlier answer.
     */
    private final Map<String, AnswerInfo> answers = new LinkedHashMap<>();
    /**
     * Set only through setCompelete and setCompeleteDate; nothing in this class reads them.
     */
    private boolean compelete;
    private String compeleteDate;

    public StrategiedQuestionnaireInfo(QuestionnaireInfo questionnaire) {
        id = questionnaire.getId();
        projectId = questionnaire.getProjectId();
        title = questionnaire.getTitle();
        description = questionnaire.getDescription();
        List<QuestionInfo> source = questionnaire.getQuestions();
        // A null question list gives a questionnaire with no questions.
        for (int i = 0; source != null && i < source.size(); i++) {
            questions.add(new StrategiedQuestionInfo(source.get(i), i));
        }
    }

    public static final Creator<StrategiedQuestionnaireInfo> CREATOR = new Creator<StrategiedQuestionnaireInfo>() {
        @Override
        public StrategiedQuestionnaireInfo createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote, so both sides must use the same
            // Gson setup.
            return GsonUtils.getSpecialGson().fromJson(in.readString(), StrategiedQuestionnaireInfo.class);
        }

        @Override
        public StrategiedQuestionnaireInfo[] newArray(int size) {
            return new StrategiedQuestionnaireInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes into one string; createFromParcel expects exactly this layout.
        dest.writeString(GsonUtils.getSpecialGson().toJson(this));
    }

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The question after current, the first one for null, or null after the last.
     */
    public StrategiedQuestionInfo getNextStrategiedQuestion(StrategiedQuestionInfo current) {
        // For example, with three questions and current at index 2, next is 3. That is not below
        // 3, so the result is null. With a null current and no questions, the result is also null.
        int next = current == null ? 0 : current.getOriginalIndex() + 1;
        return next < questions.size() ? questions.get(next) : null;
    }

    /**
     * The question before current, or null for the first one.
     */
    public StrategiedQuestionInfo getPreviousStrategiedQuestion(StrategiedQuestionInfo current) {
        // current must come from this questionnaire, because its index is used directly as a
        // position in questions.
        int previous = current == null ? -1 : current.getOriginalIndex() - 1;
        return previous >= 0 ? questions.get(previous) : null;
    }

    public void setAnswerInfo(String questionId, AnswerInfo answer) {
        answers.put(questionId, answer);
    }

    /**
     * One result per answered question, in question order.
     */
    public List<QuestionResult> getQuestionResultList() {
        List<QuestionResult> results = new ArrayList<>();
        for (StrategiedQuestionInfo question : questions) {
            AnswerInfo answer = answers.get(question.getQuestionId());
            // A result needs both things: an answer saved here with setAnswerInfo, and the
            // question's own answer set through setAnswer and filled in. The answer taken for the
            // result comes from the map.
            if (answer != null && question.isAnswered()) {
                results.add(new QuestionResult(id, question.getQuestionId(), answer));
            }
        }
        return results;
    }

    public void setCompelete(boolean compelete) {
        this.compelete = compelete;
    }

    public void setCompeleteDate(String compeleteDate) {
        this.compeleteDate = compeleteDate;
    }
}
