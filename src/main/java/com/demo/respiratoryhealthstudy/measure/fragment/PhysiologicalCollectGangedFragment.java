/*
 * Runs the on-screen flow of one ganged breath measurement: a preparation countdown, then a timed
 * detection with rotating tips and health facts over an animation, then an analyzing state, and
 * finally the result. The fragment builds its views and then starts a DefaultDetectionPresenter,
 * which drives each later step by calling back through the DetectionView methods. delaySeconds is
 * shared state: the detection countdown writes it, and both result paths wait that long before
 * handing over to the host CollectGangedActivity or opening AlgResultActivity. A finished
 * algorithm result is saved to the database, uploaded, and then shown.
 */
package com.demo.respiratoryhealthstudy.measure.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBinding;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.contract.DetectionPresenter;
import com.demo.respiratoryhealthstudy.measure.contract.DetectionView;
import com.demo.respiratoryhealthstudy.measure.model.MeasureParams;
import com.demo.respiratoryhealthstudy.measure.collect.DefaultDetectionPresenter;
import com.demo.respiratoryhealthstudy.model.ParseHelper;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.respiratory.R;
import com.study.wearlink.model.result.ActiveResultBean;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Fragment displaying breath sign collecting process for ganged
 * collection.
 */
public class PhysiologicalCollectGangedFragment
  extends BaseDataBindingFragment<ActivityPhysiologicalDataDetectionBinding>
  implements DetectionView {

    private static final String ARG_PARAMS = "measure_params";
    protected DetectionPresenter presenter;
    /**
     * Tips are pushed in reverse, so pops yield tip3, tip4, tip5, tip6 in that order; with four
     * entries, onNextTip can run four times before pop throws EmptyStackException.
     */
    private Stack<String> tipStack;
    private List<String> knowledgeList;
    private SecureRandom random;
    private MeasureParams device;
    /**
     * Seconds still left on the detection countdown. Each result path waits this long, so a result
     * shows at once after the countdown has ended and this is zero.
     */
    protected int delaySeconds = 0;

    /**
     * The measurement parameters and the presenter are kept in instance fields, and the
     * parameters also in the arguments bundle, from which initData restores both when the system
     * makes the fragment anew. buildResult and showResultPage read device, so it must be non-null.
     */
    public static PhysiologicalCollectGangedFragment newInstance(MeasureParams data) {
        PhysiologicalCollectGangedFragment fragment = new PhysiologicalCollectGangedFragment();
        fragment.device = data;
        fragment.presenter = new DefaultDetectionPresenter();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAMS, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_physiological_data_detection;
    }

    @Override
    public void initData(Bundle bundle) {
        // A null presenter means the instance did not come through newInstance, so the parameters
        // are read back from the bundle under the key newInstance wrote.
        if (presenter == null) {
            device = (MeasureParams) bundle.getSerializable(ARG_PARAMS);
            presenter = new DefaultDetectionPresenter();
        }
    }

    @Override
    public void initListener(View rootView) {
    }

    @Override
    public void loadData() {
    }

    /**
     * Draws a random knowledge entry and removes it, so later draws never repeat it. The list must
     * hold at least one entry, because nextInt rejects a bound of zero. Seven entries with one
     * draw here and up to four in onNextTip leave two.
     */
    private String pickKnowledge() {
        if (random == null) {
            random = new SecureRandom();
        }
        // Picks evenly among the remaining entries; with five left, the index falls in 0 to 4.
        int index = random.nextInt(knowledgeList.size());
        LogUtils.e(tag, "getNextKnowledge index = " + index);
        String knowledge = knowledgeList.get(index);
        // Removal is by index, not by value, so if two entries have the same text, the other copy
        // stays.
        knowledgeList.remove(index);
        return knowledge;
    }

    private void setupAnimation() {
        // The image folder is set before the animation, so the frames it names resolve from
        // images/3/ in assets.
        binding.lottieView.setImageAssetsFolder("images/3/");
        binding.lottieView.setAnimation("active.json");
    }

    private void initKnowledge() {
        knowledgeList = new ArrayList<>();
        knowledgeList.add(getString(R.string.knowledge_1));
        knowledgeList.add(getString(R.string.knowledge_3));
        knowledgeList.add(getString(R.string.knowledge_4));
        knowledgeList.add(getString(R.string.knowledge_5));
        knowledgeList.add(getString(R.string.knowledge_6));
        knowledgeList.add(getString(R.string.knowledge_7));
        knowledgeList.add(getString(R.string.knowledge_8));
        // set a single piece of knowledge
        binding.tvKnowledge.setText("【呼吸健康小知识】" + pickKnowledge());
    }

    private void resetViews() {
        binding.tvCountPrefix.setText("");
        // Placeholder 3 with an empty prefix and unit during preparation; onPrepareCountdownFinish
        // replaces it with 60 and the remaining-time labels.
        binding.tvCount.setText("3");
        binding.tvCountUnit.setText("");
    }

    private void initTipStack() {
        tipStack = new Stack<>();
        tipStack.push(getString(R.string.physiological_data_detection_tip6));
        tipStack.push(getString(R.string.physiological_data_detection_tip5));
        tipStack.push(getString(R.string.physiological_data_detection_tip4));
        tipStack.push(getString(R.string.physiological_data_detection_tip3));
    }

    @Override
    public void initView(View rootView) {
        // Tips, knowledge and views are set up before the presenter starts, since its callbacks
        // read tipStack, knowledgeList and the bound views. attachView comes before start so the
        // first callback has a view to reach.
        initTipStack();
        initKnowledge();
        resetViews();
        setupAnimation();
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public void onPrepareCountdownFinish() {
        LogUtils.e(tag, "prepareCountdownFinish");
        // switch views
        binding.prepareView.setVisibility(View.GONE);
        binding.lottieView.setVisibility(View.VISIBLE);
        // show tips
        binding.tvTip.setText(getString(R.string.physiological_data_detection_tip2));
        // set initial countdown
        binding.tvCountPrefix.setText("剩余");
        binding.tvCount.setText("60");
        binding.tvCountUnit.setText("秒");
        // start animation
        binding.lottieView.playAnimation();
    }

    @Override
    public void updateRemainingTime(int seconds) {
        binding.tvCount.setText(seconds + "");
        // Recorded so a result that arrives early waits out the rest of the countdown: 12 seconds
        // left gives a 12000 ms delay.
        delaySeconds = seconds;
    }

    @Override
    public void onDetectionCountdownFinish() { // 时间倒计时结束操作
        LogUtils.e(tag, "detectionCountDownFinish");
        binding.layoutDetecting.setVisibility(View.INVISIBLE);
        binding.layoutAnalyzing.setVisibility(View.VISIBLE);
        binding.tvTip.setText(R.string.physiological_data_detection_tip6);
        // Zeroed so any result after this point is shown without delay.
        delaySeconds = 0;
    }

    @Override
    public void onNextTip() {
        binding.tvTip.setText(tipStack.pop());
        binding.tvKnowledge.setText("【呼吸健康小知识】" + pickKnowledge());
    }

    @Override
    public void showCountdown(int seconds) {
        binding.tvCount.setText("" + seconds);
    }

    @Override
    public void showResultDelayed(final int result) {
        // The 1000L operand keeps the product in long arithmetic.
        final long milliseconds = delaySeconds * 1000L;
        LogUtils.e(tag, "showResult after " + milliseconds + " ms");
        // Passes false as the smart-device flag to the host activity, after the remaining
        // countdown.
        HandlerUtils.getInstance().ui(null).postDelayed(() -> {
            ((CollectGangedActivity) activity).showResult(result, false);
        }, milliseconds);
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        super.onDestroyView();
    }

    protected CollectGangedActivity getCollectActivity() {
        return (CollectGangedActivity) activity;
    }

    public DetectionPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onArithmeticFinish(ActiveResultBean resultBean) {
        LogUtils.e(tag, "arithmeticFinish");
        // buildResult has already saved the record to the database, so it is stored locally before
        // the upload and before the result page opens.
        InitiativeTestResult record = buildResult(resultBean);
        LogUtils.e(tag, "save result finish");
        LogUtils.e(tag, record.toString());
        // 数据上传
        ParseHelper.getInstance().uploadInitiativeResult(record);
        showResultPage(record);
    }

    @Override
    public void onResultReady(int result, boolean isSmartDevice) {
        // Unlike showResultDelayed, this hands over at once and passes the presenter's device
        // flag.
        getCollectActivity().showResult(result, isSmartDevice);
    }

    @Override
    public void onModeChanged(boolean isSmartDevice) {
        getCollectActivity().switchMode(isSmartDevice);
    }

    protected InitiativeTestResult buildResult(ActiveResultBean resultBean) {
        InitiativeTestResult record = new InitiativeTestResult();
        record.setRespRiskLevel(resultBean.getRespRiskLevel());
        record.setRespRate(resultBean.getRespRate());
        record.setShowRespRiskLevel(resultBean.getShowRespRiskLevel());
        record.setTemperature(resultBean.getTemperature());
        record.setAdviceNumber(resultBean.getAdviceNumber());
        // The health code comes from the current user, not from the algorithm result.
        record.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        record.setTimestamp(resultBean.getTimestamp());
        // The record builds its unique id from the result timestamp.
        record.setDataUniqueId(record.buildDataId(resultBean.getTimestamp()));
        record.setAppVersion(AppUtils.getAppVersionSubstring(App.getContext()));
        record.setDeviceName(device.getDeviceName());
        record.setDeviceVersion(device.getDeviceVersion());
        record.setIsSmartWatches(device.isSmartDevice());
        record.setFusionInfectProb(resultBean.getFusionInfectProb());
        record.setFusionURTIProb(resultBean.getFusionURTIProb());
        record.setFusionPenuProb(resultBean.getFusionPenuProb());
        record.setFusionDecisionThreshold(resultBean.getFusionDecisionThreshold());
        // This flag is set to true on every record built here.
        record.setIsActiveData(true);
        DBUtil.getInstance().save(DBManager.getmDaoSession().getInitiativeTestResultDao(), record);
        return record;
    }

    protected void showResultPage(final InitiativeTestResult record) {
        // The activity and the displayed values are captured now, so the delayed task uses them
        // even if fields change during the wait.
        final CollectGangedActivity activity = (CollectGangedActivity) this.activity;
        final int level = record.getShowRespRiskLevel();
        final float temp = record.getTemperature();
        final float rate = record.getRespRate();
        final long milliseconds = this.delaySeconds * 1000L;
        LogUtils.e(tag, "showResult after " + milliseconds + " ms");
        HandlerUtils.getInstance()
            .ui(null)
            .postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    // PhysiologicalCollectGangedFragment.this.activity is read when the task runs,
                    // while the captured activity is the one that starts the intent and is
                    // finished.
                    intent.setClass(PhysiologicalCollectGangedFragment.this.activity, AlgResultActivity.class);
                    intent.putExtra("key_detection_time", record.getTimestamp());
                    intent.putExtra("key_level", level);
                    intent.putExtra("key_temperature", temp);
                    intent.putExtra("key_resp_rate", rate);
                    // 判断数据来源
                    intent.putExtra("origin_place", device.isSmartDevice() ? 2 : 3);
                    intent.putExtra("key_is_smart_device", device.isSmartDevice());
                    // NEW_TASK is added and the host activity is finished right after, so going
                    // back does not return to the collection screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }, milliseconds);
    }
}
