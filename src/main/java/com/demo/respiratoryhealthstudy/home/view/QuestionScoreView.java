/*
 * Builds in code a large score text, a slider and a row with the minimum on the left and the
 * maximum on the right. bindQuestion reads the range and any saved answer from the question. Its
 * listener calls choose, which marks the view answered, shows the score and reports progress.
 * getScoreAnswerInfo then reads the slider, so the score lives only in the slider position offset
 * by minValue.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.model.question.StrategiedQuestionInfo;
import com.demo.respiratoryhealthstudy.uploadview.ProgressView;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;

/**
 * The slider of a score question: from the first choice's key (minimum) to the second's
 * (maximum). Moving it answers the question with the chosen score.
 */
public class QuestionScoreView extends LinearLayout {
    private final TextView valueView;
    private final TextView minView;
    private final TextView maxView;
    private final SeekBar seekBar;
    /**
     * The slider starts at 0, so every score is minValue plus the progress.
     */
    private int minValue;
    private boolean answered;

    public QuestionScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        addView(valueView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout labels = new LinearLayout(context);
        minView = new TextView(context);
        maxView = new TextView(context);
        maxView.setGravity(Gravity.END);
        labels.addView(minView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        labels.addView(maxView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the question's range and its saved score; each change reports progress 1.
     */
    public void bindQuestion(StrategiedQuestionInfo question, ProgressView progressView) {
        // Both keys must parse as integers, or parseInt throws.
        minValue = Integer.parseInt(question.getChoices().get(0).getKey());
        int maxValue = Integer.parseInt(question.getChoices().get(1).getKey());
        minView.setText(String.valueOf(minValue));
        maxView.setText(String.valueOf(maxValue));
        // Removing the listener first keeps the range and position changes below from reaching the
        // listener of a question bound earlier.
        seekBar.setOnSeekBarChangeListener(null);
        // Example: keys 1 and 10 give a slider from 0 to 9, and a saved answer "4" sets progress
        // 3.
        seekBar.setMax(maxValue - minValue);
        answered = question.isAnswered();
        seekBar.setProgress(answered ? Integer.parseInt(question.getAnswer().getContent()) - minValue : 0);
        // An unanswered question shows no score and the slider at the minimum, and gives no answer
        // until the user moves or releases the slider.
        valueView.setText(answered ? question.getAnswer().getContent() : "");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    choose(progressView);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Releasing the slider counts as answering even without moving it, so a tap at the
                // minimum is recorded.
                choose(progressView);
            }
        });
    }

    private void choose(ProgressView progressView) {
        answered = true;
        // Runs on every user move during a drag, so the shown score follows the finger.
        valueView.setText(String.valueOf(minValue + seekBar.getProgress()));
        progressView.showProgress(1);
    }

    /**
     * The chosen score as the answer's content, or null before a score is chosen.
     */
    public AnswerInfo getScoreAnswerInfo() {
        return answered ? new AnswerInfo(String.valueOf(minValue + seekBar.getProgress())) : null;
    }
}
