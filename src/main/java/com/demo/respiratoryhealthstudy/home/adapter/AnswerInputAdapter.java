/*
 * Backs a list of text fields for a question answered by typing, with one field per blank. The
 * constructor counts the blanks and restores any saved answer, or else fills the answer list with
 * empty strings. Each field's watcher writes its trimmed text into the answer list at the position
 * held in the field's tag, then tells the upload view whether any slot is filled. getAnswer
 * returns a JSON list of all slots in multi-insert mode, the single slot otherwise, or null when
 * every slot is empty.
 */
package com.demo.respiratoryhealthstudy.home.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.demo.respiratoryhealthstudy.model.question.StrategiedQuestionInfo;
import com.demo.respiratoryhealthstudy.uploadview.UploadStateView;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AnswerInputAdapter
 *
 */
public class AnswerInputAdapter extends BaseAdapter {
    private static final String TAG = AnswerInputAdapter.class.getSimpleName();
    /**
     * getCount returns this value and hasAnswer scans this many slots, so getView reads answers at
     * positions 0 to answerCount - 1.
     */
    private int answerCount;
    private List<String> answers;
    private Context context = null;
    private boolean multiInsert = false;
    /**
     * Set while getView fills a field in code, so the watcher does not write the bound value back
     * or change the upload state during binding.
     */
    private boolean suppressWatcher;
    /**
     * Position of the field the user last touched, or -1 for none; getView gives focus back to
     * that row whenever the list rebinds its views.
     */
    private int focusedPosition = -1;
    private UploadStateView listener;

    public AnswerInputAdapter(Context context, StrategiedQuestionInfo question, UploadStateView listener) {
        this.listener = listener;
        this.context = context;
        // multiInsert must be set before countBlanks runs, because countBlanks reads this field
        // rather than the question's flag.
        this.multiInsert = question.isMultiInsert();
        this.answerCount = countBlanks(question);
        LogUtils.d(TAG, "answerCount: " + this.answerCount);

        AnswerInfo savedAnswer = question.getAnswer();
        if (savedAnswer == null) {
            answers = new ArrayList<>(answerCount);
            for (int i = 0; i < answerCount; i++) {
                answers.add("");
            }
        } else {
            if (multiInsert) {
                Type type = new TypeToken<List<String>>() {}.getType();
                // A multi-insert answer is stored as a JSON list of strings, one per blank. Gson
                // gives null for null content, and the check below catches that case.
                answers = GsonUtils.getSpecialGson().fromJson(savedAnswer.getContent(), type);
            } else {
                answers = new ArrayList<String>(1);
                // In single mode the saved content is the whole answer and fills the only slot.
                answers.add(savedAnswer.getContent());
            }
            // If the saved content could not be read, this falls back to one empty slot per blank,
            // the same as when nothing was saved.
            if (this.answers == null) {
                answers = new ArrayList<>(answerCount);
                for (int i = 0; i < answerCount; i++) {
                    answers.add("");
                }
            }
        }
        LogUtils.d(TAG, "问答答案: " + answers.toString());
    }

    private int countBlanks(StrategiedQuestionInfo question) {
        LogUtils.d(TAG, "isMultiInsert: " + question.isMultiInsert());
        if (multiInsert) {
            String template = question.getContent() == null ? "" : question.getContent();
            // Matches a run of at least three underscores, and a longer run counts as one match
            // because the quantifiers are greedy. For example "age ___ height ______" gives 2
            // blanks, while "a __ b" gives 0.
            Pattern pattern = Pattern.compile("(_){2,}(\\1)+");
            Matcher matcher = pattern.matcher(template);
            int count = 0;
            while (matcher.find()) {
                count++;
            }
            // A template with no blank still gets one input field.
            return Math.max(1, count);
        } else {
            return 1;
        }
    }

    /**
     * True as soon as any slot is non-null and non-empty. Because the watcher trims input, a field
     * holding only spaces counts as empty.
     */
    private boolean hasAnswer() {
        boolean validated = false;
        for (int i = 0; i < answerCount; i++) {
            if (answers.get(i) != null && !answers.get(i).isEmpty()) {
                validated = true;
                break;
            }
        }
        return validated;
    }

    /**
     * Returns null while no slot is filled. In multi-insert mode the whole list is serialised,
     * empty slots included, so one filled blank out of two gives ["12",""].
     */
    public String getAnswer() {
        LogUtils.d(TAG, "getAnswer: " + GsonUtils.getSpecialGson().toJson(answers));
        if (hasAnswer()) {
            if (multiInsert) {
                return GsonUtils.getSpecialGson().toJson(answers);
            } else {
                return answers.get(0);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return answerCount;
    }

    @Override
    public String getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InputViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new InputViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.question_item_answer, null);
            viewHolder.editText = (EditText) convertView.findViewById(R.id.et_answer);
            // Touching a field lets its row pass focus down to the field and records that field's
            // position. Returning false lets the field's own touch handling, such as placing the
            // cursor, still run.
            viewHolder.editText.setOnTouchListener((v, event) -> {
                ViewGroup row = (ViewGroup) v.getParent();
                row.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                focusedPosition = (Integer) v.getTag();
                return false;
            });
            // The watcher lives as long as the row view, so it writes the slot of the position the
            // row is bound to now, kept in the field's tag.
            EditText editText = viewHolder.editText;
            viewHolder.editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if (suppressWatcher) {
                        return;
                    }
                    // The tag is read at edit time, so a recycled row writes to the position it is
                    // bound to now.
                    int bound = (Integer) editText.getTag();
                    // Removing and re-inserting at the same index replaces that one slot and
                    // leaves the others in place.
                    answers.remove(bound);
                    answers.add(bound, s.toString().trim());
                    LogUtils.d(TAG, "choices: " + answers.toString());
                    // The upload view is told on every real edit whether any field now holds text.
                    listener.setUploadEnabled(hasAnswer());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InputViewHolder) convertView.getTag();
        }

        // The tag must be updated on every bind, because both the touch listener and the watcher
        // use it to find the current position.
        viewHolder.editText.setTag(position);

        // The list recreates row views when it rebinds, so focus and cursor are restored here only
        // on the row the user last touched.
        if (focusedPosition != -1 && focusedPosition == position) {
            viewHolder.editText.requestFocus();
            viewHolder.editText.setSelection(viewHolder.editText.getText().length());
        } else {
            viewHolder.editText.clearFocus();
        }
        LogUtils.d(TAG, "choices: " + answers.toString());
        if (answers.size() != 0) {
            String answer = answers.get(position);
            if (answer != null) {
                // setText would fire the watcher, so the flag is raised around it and lowered
                // right after.
                suppressWatcher = true;
                viewHolder.editText.setText(answer);
                viewHolder.editText.setSelection(answer.length());
                suppressWatcher = false;
            }
        }
        return convertView;
    }

    /**
     * Created once per row view and kept in the view's tag, so findViewById and the listeners run
     * only on the first inflate.
     */
    private class InputViewHolder {
        private EditText editText = null;
    }
}
