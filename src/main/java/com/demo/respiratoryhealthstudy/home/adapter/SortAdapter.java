/*
 * Backs a ranking list in which the user picks choices and puts them in order. The selected list
 * holds the picked choices in rank order, while rows stay in the question's order and show each
 * pick's 1-based rank. Up and down arrows swap a pick with its neighbour in selected. Rows are
 * matched to entries in selected by key text. Every change rebinds the list and reports progress
 * code 3. getAnswer wraps the selected list in rank order.
 */
package com.demo.respiratoryhealthstudy.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.model.question.StrategiedQuestionInfo;
import com.demo.respiratoryhealthstudy.uploadview.ProgressView;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * SortAdapter
 *
 */
public class SortAdapter extends BaseAdapter {

    private List<ChoiceInfo> choices;
    private Context context;
    /**
     * Picked choices in rank order, where index 0 is rank 1.
     */
    private ArrayList<ChoiceInfo> selected;
    private ProgressView stateListener;

    public SortAdapter(Context context, StrategiedQuestionInfo question, ProgressView stateListener) {
        this.choices = question.getChoices();
        this.context = context;
        this.selected = new ArrayList();
        this.stateListener = stateListener;
        restoreAnswer(question.getAnswer());
    }

    /**
     * Finds this row's rank by a linear search on key text, returning -1 when the row is not
     * picked. Two choices with the same key share one rank.
     */
    private int indexOfSelected(int position) {
        ChoiceInfo choice = this.choices.get(position);
        String key = choice.getKey();
        for (int i = 0; i < this.selected.size(); i++) {
            if (this.selected.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Saved choices are appended in their saved order, so the saved ranking is kept. Later lookups
     * match them to rows by key.
     */
    private void restoreAnswer(AnswerInfo answer) {
        if (answer != null) {
            List<ChoiceInfo> selectedChoices = answer.getChoices();
            if (selectedChoices != null && selectedChoices.size() > 0) {
                for (ChoiceInfo selectedChoice : selectedChoices) {
                    this.selected.add(selectedChoice);
                }
            }
        }
    }

    public int getSelectedCount() {
        return this.selected.size();
    }

    @Override
    public ChoiceInfo getItem(int position) {
        return choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public AnswerInfo getAnswer() {
        return new AnswerInfo(this.selected);
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SortViewHolder viewHolder = new SortViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.question_item_sort, null);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.itemText = (TextView) convertView.findViewById(R.id.tv_item);
            viewHolder.upButton = (ImageView) convertView.findViewById(R.id.iv_up);
            viewHolder.downButton = (ImageView) convertView.findViewById(R.id.iv_down);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SortViewHolder) convertView.getTag();
        }

        viewHolder.itemText.setText(this.choices.get(position).getKey());
        // Tapping the choice text picks or unpicks it, and a new pick goes to the end of the
        // ranking.
        viewHolder.itemText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleSelection(position);
            }
        });

        viewHolder.upButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The visibility rules below show the up arrow only for ranks after the first. For
                // example, with [B, A, C], tapping up on A's row gives [A, B, C].
                int index = indexOfSelected(position);
                ChoiceInfo current = selected.get(index);
                ChoiceInfo previous = selected.get(index - 1);

                selected.set(index - 1, current);
                selected.set(index, previous);
                notifyDataSetChanged();
                stateListener.showProgress(3);
            }
        });

        viewHolder.downButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The down arrow is shown only for ranks before the last, so index + 1 is a valid
                // position here.
                int index = indexOfSelected(position);
                ChoiceInfo next = selected.get(index + 1);
                ChoiceInfo current = selected.get(index);

                selected.set(index, next);
                selected.set(index + 1, current);
                notifyDataSetChanged();
                stateListener.showProgress(3);
            }
        });

        int index = indexOfSelected(position);
        // The order of these checks matters. With two or more picks the last rank is at least 1,
        // so an unpicked row (-1) never matches the first two rank checks and reaches the branch
        // that hides both arrows.
        if (this.selected.size() <= 1) {
            viewHolder.upButton.setVisibility(View.GONE);
            viewHolder.downButton.setVisibility(View.GONE);
        } else if (index == 0) {
            viewHolder.upButton.setVisibility(View.GONE);
            viewHolder.downButton.setVisibility(View.VISIBLE);
        } else if (index == this.selected.size() - 1) {
            viewHolder.upButton.setVisibility(View.VISIBLE);
            viewHolder.downButton.setVisibility(View.GONE);
        } else if (index == -1) {
            viewHolder.upButton.setVisibility(View.GONE);
            viewHolder.downButton.setVisibility(View.GONE);
        } else {
            viewHolder.upButton.setVisibility(View.VISIBLE);
            viewHolder.downButton.setVisibility(View.VISIBLE);
        }
        // Rows that are picked get the selected state on their rank label, and unpicked rows lose
        // it.
        viewHolder.stateText.setSelected(index != -1);

        if (index != -1) {
            viewHolder.stateText.setText(String.valueOf(index + 1));
        } else {
            viewHolder.stateText.setText("");
        }
        return convertView;
    }

    /**
     * Unpicking removes the entry, so every later pick moves up one rank; for example, unpicking A
     * from [A, B, C] makes B rank 1. Picking adds the choice at the last rank.
     */
    public void toggleSelection(int position) {
        int index = indexOfSelected(position);
        if (index != -1) {
            this.selected.remove(index);
        } else {
            this.selected.add(choices.get(position));
        }
        this.notifyDataSetChanged();
        this.stateListener.showProgress(3);
    }

    private class SortViewHolder {
        private TextView stateText = null;
        private TextView itemText = null;
        private ImageView upButton = null;
        private ImageView downButton = null;
    }
}
