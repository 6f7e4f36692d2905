/*
 * A diagnostic screen for the breath algorithm: it binds BreatheAlgService and, once connected,
 * handles the result on a worker thread. There it fetches the JSON result, parses it into
 * AlgOutputRstBean, derives a cough label and count, and writes the re-serialised JSON to a .txt
 * file beside the .pcm recording. It then posts the path, timings, label, count and raw result to
 * the bound TextViews on the UI thread. onDestroy unbinds and stops the service when it is still
 * running.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixderel.createpneucoughalg.bean.AlgOutputRstBean;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.respiratory.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 该类是用来显示算法返回结果的.
 */
public class AlgResultActivity2 extends ToolbarActivity {

    /**
     * The view fields are filled through ButterKnife's BindView annotations, using ids from the
     * layout.
     */
    @BindView(R.id.tv_result)
    TextView mResultView;
    @BindView(R.id.tv_path)
    TextView mPathView;
    @BindView(R.id.tv_time1)
    TextView mInitTimeView;
    @BindView(R.id.tv_time2)
    TextView mUsedTimeView;
    @BindView(R.id.tv_result1)
    TextView mIsCoughView;
    @BindView(R.id.tv_result2)
    TextView mSegmentView;
    @BindView(R.id.tv_progress)
    TextView mProgressView;
    /**
     * Kept as a field so that onDestroy can unbind the same connection it bound.
     */
    private ServiceConnection serviceConnection;

    @Override
    public void initView() {
        // 绑定服务
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Work happens only when the binder is the service's AlgBinder; any other binder
                // is ignored.
                if (service instanceof BreatheAlgService.AlgBinder) {
                    BreatheAlgService.AlgBinder algService = (BreatheAlgService.AlgBinder) service;
                    // Fetching the result, parsing and file writing run on a worker handler rather
                    // than the main thread; each view update is posted back with runOnUiThread.
                    HandlerUtils.getInstance().work(null).post(() -> {
                        String result = algService.getResult();
                        // The done message appears as soon as the result string is returned,
                        // before parsing and saving.
                        runOnUiThread(() -> mProgressView.setText("解析完成~"));
                        LogUtils.e(tag, "result : " + result);
                        Type type = new TypeToken<AlgOutputRstBean>() {
                        }.getType();
                        // 将分析结果以文件方式保存在录音文件的同目录
                        AlgOutputRstBean algOutputRstBean = GsonUtils.getSpecialGson().fromJson(result, type);
                        // The cough count is the predicted cough-yes piece count from the feature
                        // array.
                        int coughCount = algOutputRstBean.getAlgPneuCoughRst().getFeatureArray().getPredictCoughYesPieceNum();
                        // predictRes[3] says whether there is a cough and predictRes[0..2] the three
                        // disease results: no cough gives label 0, a cough 3 with a disease, else 2.
                        List<Integer> predictRes = algOutputRstBean.getAlgPneuCoughRst().getPredictRes();
                        // predictRes needs at least four entries; for example, [0,1,0,1] gives 3,
                        // [0,0,0,1] gives 2 and [1,1,1,0] gives 0.
                        int label = predictRes.get(3) == 0 ? 0 : predictRes.subList(0, 3).contains(1) ? 3 : 2;
                        // The displayed path keeps only the parent folder and file name; for
                        // example, .../rec/a.pcm becomes rec/a.pcm.
                        File pcmFile = new File(algService.getFilePath());
                        // 获取pcm文件的父目录名 + "/" + pcm文件名
                        final String path = pcmFile.getParentFile().getName() + "/" + pcmFile.getName();
                        // 将pcm路径改为txt文件路径
                        String txtPath = algService.getFilePath().replace(".pcm", ".txt");
                        // An existing .txt is deleted and recreated, so it holds only this result.
                        File txt = new File(txtPath);
                        if (txt.exists()) {
                            // 删除文件
                            txt.delete();
                        }
                        FileWriter fileWriter = null;
                        try {
                            txt.createNewFile();
                            fileWriter = new FileWriter(txt);
                            // The file content is serialised from the parsed bean rather than
                            // copied from the raw result string.
                            fileWriter.write(GsonUtils.getSpecialGson().toJson(algOutputRstBean));
                            fileWriter.flush();
                            fileWriter.close();
                        } catch (IOException e) {
                            // A write failure is only printed; the views are still updated
                            // afterwards.
                            e.printStackTrace();
                        } finally {
                            if (fileWriter != null) {
                                try {
                                    fileWriter.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        runOnUiThread(() -> {
                            mPathView.setText(path);
                            mInitTimeView.setText("" + algService.getInitTime());
                            mUsedTimeView.setText("" + algService.getUsedTime());
                            mIsCoughView.setText(getCoughLabel(label));
                            mSegmentView.setText("" + coughCount);
                            mResultView.setText(result);
                            // The raw result is set on its view but the view is then hidden.
                            mResultView.setVisibility(View.GONE);
                        });
                    });
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            // 获取算法结果label对应字符串
            private String getCoughLabel(int label) {
                // The label from the predictRes mapping is always 0, 2 or 3, so the unknown text
                // is not reached from this screen.
                switch (label) {
                    case 0:
                        return "非咳嗽";
                    case 2:
                        return "未见异常";
                    case 3:
                        return "非健康";
                    default:
                        return "未知";
                }
            }
        };
        // BIND_AUTO_CREATE creates the service if needed, and onServiceConnected then starts the
        // processing above.
        bindService(new Intent(this, BreatheAlgService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 服务销毁
        if (serviceConnection != null && BreatheAlgService.isRunning()) {
            // Unbinding and stopping happen only while the service reports itself running.
            unbindService(serviceConnection);
            BreatheAlgService.stop(this);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return "算法结果";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alg_result2;
    }
}
