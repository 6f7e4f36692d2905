/*
 * Backs a list of check boxes for a multiple-choice question, where a choice whose value is
 * "other" also gets a free-text field. Ticked positions are kept in checkedStates, and unticking
 * removes the key, so the map's size equals the number of ticked boxes. That size is compared with
 * the question's top limit. Every tap reports a progress code to the ProgressView and rebinds the
 * whole list. The constructor restores a saved answer by matching choice values, and getAnswer
 * builds the answer from the ticked rows in list order.
 */
package com.demo.respiratoryhealthstudy.home.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.model.question.StrategiedQuestionInfo;
import com.demo.respiratoryhealthstudy.uploadview.ProgressView;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MultiChoiceAdapter
 *
 */
public class MultiChoiceAdapter extends BaseAdapter {

    private Context context = null;
    private List<ChoiceInfo> choices = null;
    /**
     * Maps a position to true only. Unticking removes the entry, so any key that is present means
     * the box is ticked.
     */
    private HashMap<Integer, Boolean> checkedStates = null;
    /**
     * Set from the multiInsert argument. It turns on the hint-colour reset and the change callback
     * when the "other" row binds.
     */
    private boolean validating = false;
    private boolean showError;
    /**
     * The question's top value. Once this many boxes are ticked, a further tick is not stored.
     */
    private int maxChoices;
    private ChangeListener changeListener;
    private ProgressView stateListener;
    /**
     * Text typed for the "other" choice. It is shared across binds, written by the row's watcher,
     * and restored from the saved answer's key.
     */
    private String otherText = "";

    public MultiChoiceAdapter(Context context, boolean multiInsert, StrategiedQuestionInfo question, ProgressView stateListener) {
        this.validating = multiInsert;
        this.choices = question.getChoices();
        this.context = context;
        this.checkedStates = new HashMap();
        this.maxChoices = question.getTop();
        this.stateListener = stateListener;
        restoreAnswer(question.getAnswer());
    }

    private boolean isOtherChoice(int position) {
        return this.choices.get(position).getValue().equals("other");
    }

    /**
     * For each choice in the question, looks for a saved choice with the same value and marks that
     * position ticked. A saved "other" choice carries the typed text as its key. For example,
     * values [a, b, other] with a saved {key "cough", value "other"} give {2: true} and otherText
     * "cough".
     */
    private void restoreAnswer(AnswerInfo answer) {
        if (answer != null) {
            List<ChoiceInfo> choices = answer.getChoices();
            if (choices != null && choices.size() > 0) {
                for (int index = 0; index < this.choices.size(); index++) {
                    String value = this.choices.get(index).getValue();
                    for (ChoiceInfo choice : choices) {
                        if ((!value.equals(choice.getValue()))) {
                            continue;
                        }

                        this.checkedStates.put(index, true);
                        if (choice.getValue().equals("other")) {
                            this.otherText = choice.getKey();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public ChoiceInfo getItem(int position) {
        return choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Goes through positions in list order, so the answer keeps the question's choice order. A new
     * "other" entry is made with the typed text as its key. When nothing is ticked, the result
     * wraps an empty list rather than null.
     */
    public AnswerInfo getAnswer() {
        List<ChoiceInfo> choiceInfos = new ArrayList<>();
        for (int i = 0; i < this.choices.size(); i++) {
            if (this.checkedStates.containsKey(i) && this.checkedStates.get(i)) {
                if (isOtherChoice(i)) {
                    choiceInfos.add(new ChoiceInfo(otherText, "other"));
                } else {
                    ChoiceInfo choice = choices.get(i);
                    choiceInfos.add(choice);
                }
            }
        }
        return new AnswerInfo(choiceInfos);
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder viewHolder = new ChoiceViewHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.question_item_multiple_v1, null);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbState);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tv_item);
            viewHolder.otherInput = (EditText) convertView.findViewById(R.id.et_Other);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChoiceViewHolder) convertView.getTag();
        }

        // The label is set on every bind because row views are reused across positions.
        viewHolder.label.setText(choices.get(position).getKey());
        // The box is set to this row's state before the listener is attached, so setting it is
        // not taken for a tap.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(checkedStates.containsKey(position) && checkedStates.get(position));
        viewHolder.checkBox.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                // At the limit, the tick is not stored and code 2 is reported. The rebind below
                // then resets this box from checkedStates, so the box clears again. With top 2 and
                // two boxes already ticked, a third tick is undone this way.
                if (checkedStates.keySet().size() == maxChoices) {
                    stateListener.showProgress(2);
                } else {
                    checkedStates.put(position, true);
                    stateListener.showProgress(1);
                }
            } else {
                // Code 0 is reported when the last tick is removed, and code 3 while others
                // remain. An untick of a position that was never stored reports nothing.
                if (checkedStates.containsKey(position)) {
                    checkedStates.remove(position);
                    if (checkedStates.keySet().size() == 0) {
                        stateListener.showProgress(0);
                    } else {
                        stateListener.showProgress(3);
                    }
                }
            }
            // Rebinding every row lets the "other" field's enabled state follow its box.
            notifyDataSetChanged();
            // Each tap on a box hides the soft keyboard, which may have been opened by the "other"
            // field.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });

        // Both branches set focusability and visibility, because a recycled view may last have
        // shown the "other" row. Blocking descendants keeps the hidden field from taking focus.
        if (!isOtherChoice(position)) {
            viewHolder.layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            viewHolder.otherInput.setVisibility(View.GONE);
        } else {
            viewHolder.layout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            viewHolder.otherInput.setVisibility(View.VISIBLE);
            // The watcher of an earlier bind is replaced, not added to.
            viewHolder.otherInput.removeTextChangedListener(viewHolder.otherWatcher);
            // The new watcher is kept in the holder so the next bind of this view can remove it.
            viewHolder.otherInput.addTextChangedListener(viewHolder.otherWatcher = new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    otherText = s.toString().trim();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

        }

        if (isOtherChoice(position)) {
            // True only when this row's position is stored as ticked; the other checks in the
            // expression cannot change the result on this row.
            boolean editable = !(checkedStates.isEmpty() || !isOtherChoice(position) || !checkedStates.containsKey(position) || !checkedStates.get(position));
            // This setText fires the watcher attached just above, which writes the trimmed value
            // back into otherText.
            viewHolder.otherInput.setText(this.otherText);
            viewHolder.otherInput.setSelection(this.otherText.length());
            viewHolder.otherInput.setFocusable(editable);
            viewHolder.otherInput.setFocusableInTouchMode(editable);
            viewHolder.otherInput.setEnabled(editable);
            viewHolder.otherInput.requestFocus();
            if (this.validating) {
                // When the row is unticked, clearing the field goes through the watcher and also
                // empties otherText, so a later getAnswer has no stale text.
                if (!editable) {
                    viewHolder.otherInput.setText("");
                    showError = false;
                    viewHolder.otherInput.setHintTextColor(this.context.getResources().getColor(R.color.colorDivider));
                }
                if (showError) {
                    viewHolder.otherInput.setHintTextColor(this.context.getResources().getColor(R.color.main_red));
                }
                // The change callback runs on every bind of the "other" row when validating is on.
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }
        }
        return convertView;
    }

    /**
     * Created once per row view and kept in the view's tag. otherWatcher is stored so that a
     * rebind can replace it.
     */
    private class ChoiceViewHolder {
        private RelativeLayout layout = null;
        private CheckBox checkBox = null;
        private TextView label = null;
        private EditText otherInput = null;
        private TextWatcher otherWatcher = null;
    }

    public interface ChangeListener {
        void onChanged();
    }
}
