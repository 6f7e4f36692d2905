package com.demo.respiratoryhealthstudy.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.home.view.QuestionListView;
import com.demo.respiratoryhealthstudy.home.view.QuestionScoreView;
import com.study.respiratory.R;

/**
 * Binds the activity's views and wires both navigation buttons to onViewClick; unbind reverses
 * both.
 */
public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  private View viewLastQuestion;

  private View viewNextQuestion;

  @UiThread
  public QuestionnaireActivity_ViewBinding(final QuestionnaireActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the id or the view has a different type,
    // so the layout must hold all ten views.
    target.mTvQuestionnaireTitle = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_title, "field 'mTvQuestionnaireTitle'", TextView.class);
    target.mTvQuestionnaireDescription = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_description, "field 'mTvQuestionnaireDescription'", TextView.class);
    target.mTvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'mTvQuestionTitle'", TextView.class);
    target.mTvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'mTvQuestionType'", TextView.class);
    target.mTvQuestionPrompt = Utils.findRequiredViewAsType(source, R.id.tv_question_prompt, "field 'mTvQuestionPrompt'", TextView.class);
    target.mLvQuestion = Utils.findRequiredViewAsType(source, R.id.lv_question, "field 'mLvQuestion'", QuestionListView.class);
    target.mViewScore = Utils.findRequiredViewAsType(source, R.id.view_score, "field 'mViewScore'", QuestionScoreView.class);
    view = Utils.findRequiredView(source, R.id.btn_last_question, "field 'mBtnLastQuestion' and method 'onViewClick'");
    target.mBtnLastQuestion = Utils.castView(view, R.id.btn_last_question, "field 'mBtnLastQuestion'", TextView.class);
    viewLastQuestion = view;
    // DebouncingOnClickListener ignores a repeat click in the same frame, so a double tap does not
    // save and advance twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_question, "field 'mBtnNextQuestion' and method 'onViewClick'");
    target.mBtnNextQuestion = Utils.castView(view, R.id.btn_next_question, "field 'mBtnNextQuestion'", TextView.class);
    viewNextQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.lvAnswer = Utils.findRequiredViewAsType(source, R.id.lv_answer, "field 'lvAnswer'", QuestionListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // The target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuestionnaireTitle = null;
    target.mTvQuestionnaireDescription = null;
    target.mTvQuestionTitle = null;
    target.mTvQuestionType = null;
    target.mTvQuestionPrompt = null;
    target.mLvQuestion = null;
    target.mViewScore = null;
    target.mBtnLastQuestion = null;
    target.mBtnNextQuestion = null;
    target.lvAnswer = null;

    // Removing the listeners stops the buttons from calling back into the activity after unbind.
    viewLastQuestion.setOnClickListener(null);
    viewLastQuestion = null;
    viewNextQuestion.setOnClickListener(null);
    viewNextQuestion = null;
  }
}
