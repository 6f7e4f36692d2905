/*
 * Runs a questionnaire one question at a time, then uploads the answers. The questionnaire comes
 * from the launching intent, and initView shows its first question. showQuestion picks the view
 * and adapter for each type code, and updateNavigationButtons sets the buttons. Each press of
 * previous or next first calls saveCurrentAnswer, which copies the answer from the matching
 * adapter into the question and the questionnaire. On the last question, next uploads through
 * UploadPresenter. The result callbacks dismiss the loading view, and on success the completed
 * questionnaire goes back to the caller.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.home.adapter.AnswerInputAdapter;
import com.demo.respiratoryhealthstudy.home.adapter.MultiChoiceAdapter;
import com.demo.respiratoryhealthstudy.home.adapter.SingleChoiceAdapter;
import com.demo.respiratoryhealthstudy.home.adapter.SortAdapter;
import com.demo.respiratoryhealthstudy.home.view.QuestionListView;
import com.demo.respiratoryhealthstudy.home.view.QuestionScoreView;
import com.demo.respiratoryhealthstudy.uploadview.ProgressView;
import com.demo.respiratoryhealthstudy.uploadview.UploadStateView;
import com.demo.respiratoryhealthstudy.uploadview.UploadView;
import com.demo.respiratoryhealthstudy.homepresenter.UploadPresenter;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.question.StrategiedQuestionInfo;
import com.demo.respiratoryhealthstudy.model.question.StrategiedQuestionnaireInfo;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.util.List;

/**
 * 问卷页面
 */
public class QuestionnaireActivity extends ToolbarActivity implements AdapterView.OnItemClickListener, ProgressView, UploadView, UploadStateView {

    // 问卷标题
    @BindView(R.id.tv_questionnaire_title)
    TextView mTvQuestionnaireTitle;

    // 问卷描述
    @BindView(R.id.tv_questionnaire_description)
    TextView mTvQuestionnaireDescription;

    // 问题标题
    @BindView(R.id.tv_question_title)
    TextView mTvQuestionTitle;

    // 问题类型
    @BindView(R.id.tv_question_type)
    TextView mTvQuestionType;

    // 问题提示
    @BindView(R.id.tv_question_prompt)
    TextView mTvQuestionPrompt;

    // 问题备选项
    @BindView(R.id.lv_question)
    QuestionListView mLvQuestion;

    // 问题滑动量表
    @BindView(R.id.view_score)
    QuestionScoreView mViewScore;

    // 填空题列表
    @BindView(R.id.lv_answer)
    QuestionListView lvAnswer;

    // 上页按钮
    @BindView(R.id.btn_last_question)
    TextView mBtnLastQuestion;

    // 下页/提交按钮
    @BindView(R.id.btn_next_question)
    TextView mBtnNextQuestion;

    // 当前用户
    private UserInfoBean userInfo;

    // 问卷对象
    private StrategiedQuestionnaireInfo questionnaireInfo;

    // 当前问题
    private StrategiedQuestionInfo currentQuestion;

    // 问卷标题
    private String questionnaireTitle;

    // 多选题适配器
    private MultiChoiceAdapter multipleChoiceAdapter;

    // 单选题适配器
    private SingleChoiceAdapter singleChoiceAdapter;

    // 排序适配器
    private SortAdapter sortChoiceAdapter;

    // 填空适配器
    private AnswerInputAdapter answerChoiceAdapter;

    // 答题是否已经启动
    private boolean questionStarted;

    /**
     * Registered with the base activity in initData; its outcome comes back through
     * showUploadSuccess, showUploadResult or showUploadError.
     */
    private UploadPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.question_activity_questionnaire_v1;
    }

    @Override
    public void initData(Intent intent) {
        // The intent must carry a parcelable "questionnaire", because the next line and initView
        // dereference it without a null check.
        questionnaireInfo = getIntent().getParcelableExtra("questionnaire");
        questionnaireInfo.getProjectId();
        questionnaireTitle = getIntent().getStringExtra("questionnaire_title");
        // A missing or empty title extra falls back to the default questionnaire title.
        if (TextUtils.isEmpty(questionnaireTitle)) {
            questionnaireTitle = getString(R.string.title_questionnaire);
        }
        presenter = new UploadPresenter();
        registerHolder(presenter);
        userInfo = UserInfoManager.getInstance().getUserInfo();
    }

    @Override
    public void initView() {
        // The toolbar was built before initData read the title, so the title is set here.
        mToolbar.setTitle(questionnaireTitle);
        mTvQuestionnaireTitle.setText(questionnaireInfo.getTitle());
        mTvQuestionnaireDescription.setText(questionnaireInfo.getDescription());
        // Passing null asks the questionnaire for its first question under its strategy.
        showQuestion(questionnaireInfo.getNextStrategiedQuestion(null));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected String getToolbarTitle() {
        // This default title is replaced in initView by the title read from the intent.
        return getString(R.string.title_questionnaire);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 显示问题
     */
    private void showQuestion(StrategiedQuestionInfo question) {
        hideKeyboard();
        // Keyboard is hidden first, so it is hidden even when there is no question to show; a null
        // question leaves currentQuestion and every view as they were.
        if (question == null) {
            return;
        }
        currentQuestion = question;

        // The raw type code shown here is overwritten by each known type's show method; an unknown
        // code keeps it, and the list views keep their previous state.
        mTvQuestionType.setText(question.getType());
        mTvQuestionTitle.setText(question.getContent());
        switch (question.getType()) {
            case "00":
                showSingleChoiceQuestion();
                break;
            case "01":
                showMultipleChoiceQuestion();
                break;
            case "03":
                showSortQuestion();
                break;
            case "02":
                showAnswerChoiceQuestion();
                break;
            case "04":
                showScoreQuestion();
                break;
            default:
                break;
        }

        // Runs after the adapter is built, so the enabled state reflects any answer the question
        // already holds.
        updateNavigationButtons();
    }

    /**
     * 显示滑动量表问题
     */
    private void showScoreQuestion() {
        mTvQuestionType.setText(getString(R.string.question_type_score));
        mTvQuestionPrompt.setVisibility(View.VISIBLE);
        mLvQuestion.setVisibility(View.GONE);
        lvAnswer.setVisibility(View.GONE);
        mViewScore.setVisibility(View.VISIBLE);
        // Expects at least two choices with integer keys: the first is the minimum and the second
        // the maximum, so keys "0" and "10" format the prompt with 0 and 10. A key that is not an
        // integer throws NumberFormatException.
        List<ChoiceInfo> choices = currentQuestion.getChoices();
        int minValue = Integer.parseInt(choices.get(0).getKey());
        int maxValue = Integer.parseInt(choices.get(1).getKey());
        mTvQuestionPrompt.setText(String.format(getString(R.string.question_prompt_score),
                minValue, maxValue));
        mViewScore.bindQuestion(currentQuestion, this);
    }

    /**
     * 显示排序类问题
     */
    private void showSortQuestion() {
        mTvQuestionType.setText(getString(R.string.question_type_sort));
        mTvQuestionPrompt.setVisibility(View.VISIBLE);
        mLvQuestion.setVisibility(View.VISIBLE);
        lvAnswer.setVisibility(View.GONE);
        mViewScore.setVisibility(View.GONE);

        mTvQuestionPrompt.setText(
                String.format(getString(R.string.question_prompt_min),
                        currentQuestion.getMinItems()));
        // A new adapter is built on each display, so only the adapter for the current question
        // type matches currentQuestion when saveCurrentAnswer reads it.
        sortChoiceAdapter = new SortAdapter(this, currentQuestion, this);
        mLvQuestion.setAdapter(sortChoiceAdapter);
        mLvQuestion.setOnItemClickListener(this);
    }

    /**
     * 显示多选题
     */
    private void showMultipleChoiceQuestion() {
        mTvQuestionType.setText(getString(R.string.question_type_multiple));
        mTvQuestionPrompt.setVisibility(View.VISIBLE);
        mLvQuestion.setVisibility(View.VISIBLE);
        lvAnswer.setVisibility(View.GONE);
        mViewScore.setVisibility(View.GONE);

        mTvQuestionPrompt.setText(
                String.format(getString(R.string.question_prompt_max), currentQuestion.getTop()));
        multipleChoiceAdapter = new MultiChoiceAdapter(this, false, currentQuestion,
                this);
        mLvQuestion.setAdapter(multipleChoiceAdapter);
        mLvQuestion.setOnItemClickListener(this);
    }

    /**
     * 显示单选题
     */
    private void showSingleChoiceQuestion() {
        mTvQuestionType.setText(getString(R.string.question_type_single));
        mTvQuestionPrompt.setVisibility(View.GONE);
        mLvQuestion.setVisibility(View.VISIBLE);
        lvAnswer.setVisibility(View.GONE);
        mViewScore.setVisibility(View.GONE);

        singleChoiceAdapter = new SingleChoiceAdapter(this, false, currentQuestion,
                this);
        mLvQuestion.setAdapter(singleChoiceAdapter);
        mLvQuestion.setOnItemClickListener(this);
    }

    /**
     * 显示填空题
     */
    private void showAnswerChoiceQuestion() {
        mTvQuestionType.setText(getString(R.string.question_type_answer));
        mLvQuestion.setVisibility(View.GONE);
        lvAnswer.setVisibility(View.VISIBLE);
        mTvQuestionPrompt.setVisibility(View.GONE);
        mViewScore.setVisibility(View.GONE);

        answerChoiceAdapter = new AnswerInputAdapter(this, currentQuestion, this);
        lvAnswer.setAdapter(answerChoiceAdapter);
        lvAnswer.setOnItemClickListener(this);
    }

    /**
     * Forwards the flag straight to the next button, with no minimum-item check as in
     * updateNavigationButtons.
     */
    @Override
    public void setUploadEnabled(boolean canGoNext) {
        LogUtils.i(TAG, "canGoNext: " + canGoNext);
        setNextButtonEnabled(canGoNext);
    }

    /**
     * 更新导航按钮
     */
    private void updateNavigationButtons() {
        // Previous is enabled only when the questionnaire reports an earlier question.
        mBtnLastQuestion.setEnabled(questionnaireInfo.getPreviousStrategiedQuestion(currentQuestion) != null);
        String questionType = currentQuestion.getType();
        boolean questionAnswered = currentQuestion.isAnswered();
        boolean canGoNext;
        // 排序题已选择选项需不少于策略里规则的最小可选值
        if (questionType.equals("03")) {
            if (questionAnswered) {
                int itemCount = currentQuestion.getAnswer().getChoices().size();
                canGoNext = itemCount >= currentQuestion.getMinItems();
            } else {
                canGoNext = false;
            }
        } else {
            canGoNext = questionAnswered;
        }
        setNextButtonEnabled(canGoNext);

        // The label set here is what onViewClick compares against, so the commit text marks the
        // last question.
        if (questionnaireInfo.getNextStrategiedQuestion(currentQuestion) != null) {
            mBtnNextQuestion.setText(getString(R.string.text_next_question));
        } else {
            mBtnNextQuestion.setText(getString(R.string.text_commit));
        }

        // 仅第一个问题显示问卷标题及描述
        if (currentQuestion.getOriginalIndex() == 0) {
            mTvQuestionnaireTitle.setVisibility(View.VISIBLE);
            mTvQuestionnaireDescription.setVisibility(View.VISIBLE);
        } else {
            mTvQuestionnaireTitle.setVisibility(View.GONE);
            mTvQuestionnaireDescription.setVisibility(View.GONE);
        }
    }

    /**
     * 设置下一步按钮是否可用
     */
    private void setNextButtonEnabled(boolean enabled) {
        mBtnNextQuestion.setEnabled(enabled);
        if (enabled) {
            mBtnNextQuestion.setBackgroundResource(R.drawable.question_bg_buttons_blue_corner);
        } else {
            mBtnNextQuestion.setBackgroundResource(R.drawable.question_bg_buttons_standard_corner);
        }
    }

    /**
     * 保存问题答案
     */
    private void saveCurrentAnswer() {
        // Setting this flag before reading the answer makes back navigation ask for confirmation
        // from the first save on.
        questionStarted = true;
        String type = currentQuestion.getType();
        LogUtils.v(TAG, "问题类型: " + type);
        int questionIndex = -1;
        // Type codes map as follows: "00" single, "01" multiple, "02" fill-in, "03" sort, "04"
        // score. Any other code leaves the index at -1 and the answer null.
        switch (type) {
            case "00":
                questionIndex = 0;
                break;
            case "01":
                questionIndex = 1;
                break;
            case "02":
                questionIndex = 2;
                break;
            case "03":
                questionIndex = 3;
                break;
            case "04":
                questionIndex = 4;
                break;
            default:
                break;
        }

        AnswerInfo answer = null;
        switch (questionIndex) {
            // Each case reads the adapter built for that type in showQuestion, so this must follow
            // a showQuestion call for the same question.
            case 0:
                answer = singleChoiceAdapter.getAnswer();
                break;
            case 1:
                answer = multipleChoiceAdapter.getAnswer();
                break;
            case 2:
                // The fill-in adapter's result is wrapped in a new AnswerInfo rather than returned
                // directly.
                answer = new AnswerInfo(answerChoiceAdapter.getAnswer());
                break;
            case 3:
                answer = sortChoiceAdapter.getAnswer();
                break;
            case 4:
                answer = mViewScore.getScoreAnswerInfo();
                break;
            default:
                break;
        }
        LogUtils.v(TAG, "问题答案: " + answer);

        // The answer is stored both on the question and in the questionnaire by question id; a
        // null answer is stored as well.
        currentQuestion.setAnswer(answer);
        questionnaireInfo.setAnswerInfo(currentQuestion.getQuestionId(), answer);
    }

    /**
     * 确认退出，有未保存的答案时弹框提示
     */
    private void confirmExit() {
        // 已有答题记录时提示
        List<QuestionResult> stepResults = questionnaireInfo.getQuestionResultList();
        // A confirmation dialog appears if results are already recorded or either navigation
        // button is enabled; confirming finishes the activity, and otherwise it closes without
        // asking.
        if ((stepResults != null && !stepResults.isEmpty()) || mBtnLastQuestion.isEnabled() || mBtnNextQuestion.isEnabled()) {
            com.obrora.extra.dialog.PromptDialog.create(this,
                    getString(R.string.prompt_answer_unsaved_title),
                    getString(R.string.prompt_answer_unsaved_content),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show(getFragmentManager(), "AnswerUnsaved");
        } else {
            finish();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * 提交问卷
     */
    private void submitQuestionnaire() {
        // Without network the dialog is shown and no loading view is started, so the user stays on
        // the last question.
        if (!NetworkUtils.isAvailable()) {
            NetworkUtils.showDialogFragment(this);
            return;
        }
        // The loading view stays up until one of the three upload callbacks dismisses it.
        showLoading();
        presenter.uploadQuestionnaire(questionnaireInfo);
    }

    @Override
    public void onBackPressed() {
        // Back before any answer has been saved leaves at once.
        if (questionStarted) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Single-choice taps go to the adapter; multiple-choice taps flip the row's checkbox; sort
        // taps toggle the item. Fill-in and score questions ignore row taps.
        switch (currentQuestion.getType()) {
            case "00":
                singleChoiceAdapter.selectItem(position, view);
                break;
            case "01":
                CheckBox chkState = view.findViewById(R.id.cbState);
                chkState.setChecked(!chkState.isChecked());
                break;
            case "03":
                sortChoiceAdapter.toggleSelection(position);
                break;
            default:
                break;
        }
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.btn_last_question, R.id.btn_next_question})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_last_question:
                // The current answer is saved before moving in either direction, so answers
                // survive going back and forth.
                saveCurrentAnswer();
                showQuestion(questionnaireInfo.getPreviousStrategiedQuestion(currentQuestion));
                break;
            case R.id.btn_next_question:
                saveCurrentAnswer();
                // Submit or advance is chosen by comparing the button text with the commit string
                // that updateNavigationButtons sets on the last question.
                if (mBtnNextQuestion.getText().toString().equals(getString(R.string.text_commit))) {
                    submitQuestionnaire();
                } else {
                    // The answer was stored just above, so the next-question lookup already sees
                    // it.
                    showQuestion(questionnaireInfo.getNextStrategiedQuestion(currentQuestion));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress(int progress) {
        String questionType = currentQuestion.getType();
        // Progress 0 disables next and 1 enables it. Progress 2 and any other value change
        // nothing. Progress 3 enables next for a sort question only when its selected count meets
        // the minimum, for example 2 selected against a minimum of 2.
        switch (progress) {
            case 0:
                setNextButtonEnabled(false);
                break;
            case 1:
                setNextButtonEnabled(true);
                break;
            case 2:
                break;
            case 3:
                if (questionType.equals("03")) {
                    setNextButtonEnabled(sortChoiceAdapter.getSelectedCount() >= currentQuestion.getMinItems());
                }
                break;
        }
    }

    @Override
    public void showUploadResult(DataUploadResultResp response) {
        dismissLoading();
        LogUtils.e(TAG, "问卷提交失败：" + response.getMessage() + ",code:" + response.getCode());
        if (InvalidSessionUtils.checkSessionStatus(this, response.getCode())) {
            ToastUtils.toastLong(getString(R.string.prompt_commit_answer_fail));
        } else {
            ToastUtils.toastLong(getString(R.string.prompt_commit_answer_fail_single));
        }
    }

    @Override
    public void showUploadError(String message) {
        dismissLoading();
        LogUtils.e(TAG, "问卷提交异常：" + message);
        ToastUtils.toastLong(getString(R.string.prompt_commit_answer_fail));
    }

    @Override
    public void showUploadSuccess() {
        LogUtils.i(TAG, "问卷提交成功");
        dismissLoading();
        ToastUtils.toastLong(getString(R.string.prompt_commit_answer_success));
        // The questionnaire is marked complete and dated before it goes back to the caller under
        // "questionnaire_result" with result code 61001.
        questionnaireInfo.setCompelete(true);
        questionnaireInfo.setCompeleteDate(DateUtil.getCurrentDate());
        Intent intent = new Intent();
        intent.putExtra("questionnaire_result", questionnaireInfo);
        setResult(61001, intent);
        finish();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
