/*
 * Backs a list of radio buttons for a single-choice question, where a choice whose value is
 * "other" also gets a free-text field. The selection is held in two places: selectedIndex, which
 * getAnswer reads, and a flag for every position in checkedStates, which getView uses to set each
 * button. selectItem updates both and then rebinds the list. The constructor restores the first
 * saved choice by matching its value. In multi-insert mode, a tap on the question with original
 * index 0 first tells the select listener.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.demo.respiratoryhealthstudy.model.question.StrategiedQuestionInfo;
import com.demo.respiratoryhealthstudy.uploadview.ProgressView;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SingleChoiceAdapter
 *
 */
public class SingleChoiceAdapter extends BaseAdapter {
    private Context context = null;
    private List<ChoiceInfo> choices = null;
    /**
     * The constructor puts an entry for every position, and clearChecked only sets entries to
     * false. This lets getView unbox get(position) for any position.
     */
    private HashMap<Integer, Boolean> checkedStates = null;
    private StrategiedQuestionInfo question;
    private boolean multiInsert = false;
    private SelectListener clickListener;
    private ProgressView stateListener;
    /**
     * -1 means nothing is selected, and getAnswer then returns null.
     */
    private int selectedIndex = -1;
    private String otherText = "";

    public SingleChoiceAdapter(Context context, boolean multiInsert, StrategiedQuestionInfo question, ProgressView stateListener) {
        this.question = question;
        this.multiInsert = multiInsert;
        this.choices = question.getChoices();
        this.stateListener = stateListener;
        this.context = context;
        this.checkedStates = new HashMap();

        // Stays empty when there is no saved answer or the saved answer has no choices.
        String savedValue = "";
        AnswerInfo savedSingle = question.getAnswer();
        if (savedSingle != null) {
            List<ChoiceInfo> selectedChoices = savedSingle.getChoices();
            if (selectedChoices != null && selectedChoices.size() > 0) {
                // Only the first saved choice is used, because the question allows one answer.
                ChoiceInfo selectedChoice = selectedChoices.get(0);
                savedValue = selectedChoice.getValue();
                if (selectedChoice.getValue().equals("other")) {
                    otherText = selectedChoice.getKey();
                }
            }
        }

        // Every position gets an explicit flag. With values [yes, no, other] and a saved "no", the
        // map is {0: false, 1: true, 2: false} and selectedIndex is 1. If several choices share a
        // value, the last one becomes selectedIndex.
        for (int i = 0; i < this.choices.size(); i++) {
            ChoiceInfo choice = this.choices.get(i);
            boolean checked = choice.getValue().equals(savedValue);
            this.checkedStates.put(i, checked);
            if (checked) {
                selectedIndex = i;
            }
        }
    }

    private boolean isOtherChoice(int position) {
        return this.choices.get(position).getValue().equals("other");
    }

    /**
     * Entries are set to false rather than removed, so the map keeps one entry per position.
     */
    private void clearChecked() {
        for (Integer key : this.checkedStates.keySet()) {
            this.checkedStates.put(key, false);
        }
    }

    @Override
    public ChoiceInfo getItem(int position) {
        return choices.get(position);
    }

    /**
     * An "other" selection is returned as a new choice whose key is the typed text. Any other
     * selection returns the question's own choice object.
     */
    public AnswerInfo getAnswer() {
        if (this.selectedIndex == -1) {
            return null;
        } else {
            List<ChoiceInfo> selected = new ArrayList<ChoiceInfo>();
            if (isOtherChoice(selectedIndex)) {
                selected.add(new ChoiceInfo(otherText, "other"));
            } else {
                selected.add(choices.get(selectedIndex));
            }
            return new AnswerInfo(selected);
        }
    }

    /**
     * Clears every flag before setting the new one, so at most one position stays true. The list
     * is then rebound and the keyboard hidden, and code 1 is reported on every selection,
     * including a tap on the button that was already selected.
     */
    public void selectItem(int position, View view) {
        this.selectedIndex = position;
        this.clearChecked();
        this.checkedStates.put(position, true);
        this.notifyDataSetChanged();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        stateListener.showProgress(1);
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SingleViewHolder viewHolder = new SingleViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.question_item_single, null);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rLayout);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_State);
            viewHolder.otherInput = (EditText) convertView.findViewById(R.id.et_Other);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SingleViewHolder) convertView.getTag();
        }
        ChoiceInfo choiceInfo = choices.get(position);
        // Both branches reset focusability and visibility, because a recycled view may last have
        // shown the "other" row.
        if (!isOtherChoice(position)) {
            viewHolder.layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            viewHolder.otherInput.setVisibility(View.GONE);
            viewHolder.radioButton.setText(choiceInfo.getKey());
        } else {
            viewHolder.layout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            viewHolder.otherInput.setVisibility(View.VISIBLE);
            // The "other" row shows a fixed string rather than the choice's key.
            viewHolder.radioButton.setText(context.getString(R.string.question_other));
            // The watcher of an earlier bind is replaced, not added to.
            viewHolder.otherInput.removeTextChangedListener(viewHolder.otherWatcher);
            viewHolder.otherInput.addTextChangedListener(viewHolder.otherWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    otherText = s.toString().trim();
                }
            });
        }
        // The button is set from the map before the click listener is attached. Because a click
        // listener does not fire on setChecked, binding never counts as a selection.
        viewHolder.radioButton.setChecked(this.checkedStates.get(position));
        viewHolder.radioButton.setOnClickListener(radioButton -> {
            // The listener runs before selectItem, so at that moment the adapter still holds the
            // previous selection.
            if (multiInsert && question.getOriginalIndex() == 0 && clickListener != null) {
                clickListener.onSelect(position);
            }
            SingleChoiceAdapter.this.selectItem(position, radioButton);
        });
        if (isOtherChoice(position)) {
            // The text field is editable only while the "other" row is the selected one.
            boolean editable = isOtherChoice(position) && checkedStates.get(position);
            // This setText fires the watcher, which writes the trimmed value back into otherText.
            viewHolder.otherInput.setText(this.otherText);
            viewHolder.otherInput.setSelection(this.otherText.length());
            viewHolder.otherInput.setFocusable(editable);
            viewHolder.otherInput.setFocusableInTouchMode(editable);
            viewHolder.otherInput.setEnabled(editable);
        }
        return convertView;
    }

    /**
     * Created once per row view and kept in the view's tag. otherWatcher is stored so that a
     * rebind can replace it.
     */
    private class SingleViewHolder {
        private RelativeLayout layout = null;
        private RadioButton radioButton = null;
        private EditText otherInput = null;
        private TextWatcher otherWatcher = null;
    }

    public interface SelectListener {
        void onSelect(int position);
    }

}
