/*
 * Collects a question or suggestion. The user picks a type label, writes at most 256 characters of
 * text, enters an email or accepted phone number, and may attach screenshots and tick a log
 * checkbox. Submitting validates the input in a fixed order, checks the network, then passes text,
 * contact and type to QuestionAdvicePresenter. The view methods collectImages and collectCommitLog
 * supply the images and the log flag. The success and failure callbacks end the loading state on
 * the UI thread. A separate button copies a contact ID and offers to open an external chat app.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.mine.fragment.QuestPrintScreenFragment;
import com.demo.respiratoryhealthstudy.mvp.presenter.QuestionAdvicePresenter;
import com.demo.respiratoryhealthstudy.mvp.view.QuestionAdviceView;
import com.demo.respiratoryhealthstudy.utils.EmojiUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.PhoneNumMatcherUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.obrora.extra.dialog.GeneralDialog;

import java.io.File;

public class QuestionAdviceActivity extends ToolbarActivity implements TextWatcher, QuestionAdviceView {

    /**
     * 选择打开类型
     */
    private boolean typeSelected = false;

    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    private String content;
    /**
     * Holds the text of the last clicked type label and is sent as the question type; it stays
     * null until a label is clicked.
     */
    private String contentType;

    @BindView(R.id.ll_type1)
    LinearLayout mLlType1;
    @BindView(R.id.ll_type2)
    LinearLayout mLlType2;

    private QuestionAdvicePresenter presenter;
    @BindView(R.id.wechat_number)
    TextView mWechatNumber;
    @BindView(com.study.wearlink.R.id.cb_commit_log)
    CheckBox mCbCommitLog;
    /**
     * Points at the screenshot fragment created in addImageFragment; collectImages reads from it,
     * so initView must have run first.
     */
    private ImageSource imageSource;

    private QuestPrintScreenFragment printScreenFragment;
    private GeneralDialog generalDialog;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.question_and_advise);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Scans both rows position by position using the first row's child count, so the second row
     * needs at least as many children. It only ever sets typeSelected to true, never back to
     * false.
     */
    private void updateTypeSelection() {
        for (int position = 0; position < mLlType1.getChildCount(); ++position) {
            boolean firstRowSelected = mLlType1.getChildAt(position).isSelected();
            boolean secondRowSelected = mLlType2.getChildAt(position).isSelected();
            if (firstRowSelected || secondRowSelected) {
                typeSelected = true;
                break;
            }
        }
    }

    private void addImageFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        printScreenFragment = new QuestPrintScreenFragment();
        transaction.add(R.id.fl_select_image, printScreenFragment, tag);
        transaction.commit();
        // The fragment is kept through the ImageSource interface so image collection does not
        // depend on its concrete type.
        imageSource = printScreenFragment;
    }

    /**
     * The checks stop at the first failure, each with its own toast: empty text, leading space,
     * emoji, no type, empty contact, then a contact that is neither an email nor an accepted phone
     * number. For example, the contact "abc" passes every earlier check and fails only the last
     * one.
     */
    private void submitQuestion() {
        updateTypeSelection();

        content = mEtContent.getText().toString();
        //1.非空检查
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            ToastUtils.toastShort(getString(R.string.question_no_content));
            return;
        }
        //2.第一个字符不能为空格
        if (TextUtils.isEmpty(content) || content.startsWith(" ")) {
            ToastUtils.toastShort(getString(R.string.tv_input_tip2));
            return;
        }
        //3.不能输入emoji表情
        if (EmojiUtils.containsEmoji(content)) {
            ToastUtils.toastShort(getString(R.string.tv_input_tip));
            return;
        }
        //4.如果没有选择问题类型，提示
        if (!typeSelected) {
            ToastUtils.toastShort(getString(R.string.question_selecte_type));
            return;
        }
        //5.联系方式为空
        if (TextUtils.isEmpty(mEtContact.getText().toString())) {
            ToastUtils.toastShort(getString(R.string.question_no_contact));
            return;
        }
        //6.是否为合法的手机号或者邮箱
        if (!PhoneNumMatcherUtils.isEmail(mEtContact.getText().toString())
                && !PhoneNumMatcherUtils.isChinaPhoneLegal(mEtContact.getText().toString())) {
            ToastUtils.toastShort(getString(R.string.question_cantact_standard));
            return;
        }
        // Logs only whether the text is empty, never the text itself.
        LogUtils.i(tag, "问题与建议内容:" + content.isEmpty());

        doCommit();
    }

    @Override
    public void collectImages() {
        File[] files = imageSource.getImageFiles();
        presenter.setImageFiles(files);
    }

    @Override
    public void collectCommitLog() {
        presenter.setCommitLog(mCbCommitLog.isChecked());
    }

    /**
     * With no connection it shows the network dialog and sends nothing. Otherwise the loading
     * state stays up until onCommitSuccess or onCommitFailed dismisses it.
     */
    private void doCommit() {
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showDialogFragment(this);
            return;
        }

        showLoading();
        presenter.commit(mEtContent.getText().toString(),
                mEtContact.getText().toString(), contentType);
    }

    @Override
    public void onCommitSuccess() {
        // Wrapped in runOnUiThread so the presenter may report from a background thread; on
        // success the screen closes after the toast.
        runOnUiThread(() -> {
            dismissLoading();

            ToastUtils.toastShort(getString(R.string.question_success));
            finish();
        });
    }

    @Override
    public void onCommitFailed(String reason) {
        runOnUiThread(() -> {
            dismissLoading();
            // The reason string is not shown; the user always sees the same generic failure
            // message.
            ToastUtils.toastShort(getString(R.string.commit_fail));
        });
    }

    @Override
    public void initData(Intent intent) {
        presenter = new QuestionAdvicePresenter();
        registerHolder(presenter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        // Plain text input accepts either an email or a phone number, and the keyboard shows a
        // Done action.
        mEtContact.setInputType(InputType.TYPE_CLASS_TEXT);
        mEtContact.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Both fields report to onTextChanged, so the commit button tracks whether each one has
        // text.
        mEtContent.addTextChangedListener(this);
        mEtContact.addTextChangedListener(this);
    }

    @Override
    public void initView() {
        addImageFragment();
        SpannableStringBuilder weChatNumber = new SpannableStringBuilder(getString(R.string.wechat_num));
        // The spans use fixed offsets 0–3 and 4–11, so the wechat_num string must be at least 11
        // characters long or setSpan throws.
        weChatNumber.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        weChatNumber.setSpan(new ForegroundColorSpan(Color.RED), 4, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mWechatNumber.setText(weChatNumber);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_advice;
    }

    @OnClick({R.id.btn_commit, R.id.btn_goto_wechat, R.id.tv_type1,
            R.id.tv_type2, R.id.tv_type3, R.id.tv_type4,
            R.id.tv_type5, R.id.tv_type6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_goto_wechat:
                copyWechatNumber();
                break;
            case R.id.btn_commit:
                //如果连续按则返回
                if (MultiClickFilter.getInstance().mayFilter(view)) return;
                submitQuestion();
                break;
            case R.id.tv_type1:
            case R.id.tv_type2:
            case R.id.tv_type3:
            case R.id.tv_type4:
            case R.id.tv_type5:
            case R.id.tv_type6:
                //先重置
                for (int position = 0; position < mLlType1.getChildCount(); ++position) {
                    mLlType1.getChildAt(position).setSelected(false);
                }
                for (int position = 0; position < mLlType2.getChildCount(); ++position) {
                    mLlType2.getChildAt(position).setSelected(false);
                }
                view.setSelected(true);
                contentType = ((TextView) view).getText().toString();
                break;
        }
    }

    /**
     * Both buttons clear generalDialog, so the next copy click builds a new dialog. The dialog is
     * also non-cancelable.
     */
    private void createWechatDialog() {
        GeneralDialog.Builder dialog = new GeneralDialog.Builder(this);
        dialog.setTitle(com.study.wearlink.R.string.note);
        dialog.setMessage(getString(R.string.already_install_wechat_message));
        dialog.setCancelable(false);
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generalDialog = null;
            }
        });
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                startActivity(intent);
                generalDialog = null;
            }
        });

        generalDialog = dialog.create();
    }

    private void copyWechatNumber() {
        LogUtils.d(tag, "click btn_goto_wechat 前往微信");
        //复制微信号到剪切板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy happens first, so the ID is on the clipboard even when the chat app is missing
        // and only the toast appears.
        clipboard.setText(getString(R.string.wechat_number));

        if (OpenLinkUtils.isAvailable(this, "com.tencent.mm")) {
            // A non-null generalDialog means one is already up, so repeated taps only log.
            if (generalDialog == null) {
                createWechatDialog();
                generalDialog.showDialog(getFragmentManager(), "QuestionAdviceActivity");
            } else {
                LogUtils.d(tag, "mGeneralDialog is showing");
            }
        } else {
            ToastUtils.toastLong(getString(R.string.has_not_install_wechat));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only while both the content and the contact hold at least one
        // character.
        if (mEtContent.getText().length() > 0 && mEtContact.getText().length() > 0) {
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setEnabled(false);
        }

        // The identity test s == mEtContent.getText() separates the content field from the contact
        // field, which has no limit here. Pasting 300 characters keeps the first 256 and puts the
        // cursor at 256. The setText call re-enters this method with length 256, so it does not
        // trim again.
        if (s.length() > 256 && s == mEtContent.getText()) {
            String str = s.toString();
            mEtContent.setText(str.substring(0, 256));
            mEtContent.setSelection(256);
            ToastUtils.toastShort(getString(R.string.question_long_str));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Supplies the screenshot files to attach; addImageFragment assigns the
     * QuestPrintScreenFragment to it.
     */
    public interface ImageSource {

        File[] getImageFiles();
    }
}
