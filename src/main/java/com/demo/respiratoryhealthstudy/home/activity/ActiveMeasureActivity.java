/*
 * Builds the active-measurement history list for the time window passed in the launching intent.
 * loadData asks the presenter for user-started (initiative) results. Their callback turns each one
 * into a MeasuredData in measuredList and then requests algorithm results for the same window. The
 * second callback adds those records, groups everything by calendar day, marks one item per day to
 * carry the day header and hands a newest-first list to the adapter. Tapping an item opens
 * AlgResultActivity with that record's time and level.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.home.adapter.ActiveMeasureAdapter;
import com.demo.respiratoryhealthstudy.homepresenter.ResultListPresenter;
import com.demo.respiratoryhealthstudy.homeview.ResultView;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.model.MeasuredData;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

// 主动检测记录页面
public class ActiveMeasureActivity extends ToolbarActivity implements ResultView {

    @BindView(R.id.measure_list)
    RecyclerView measureList;
    @BindView(R.id.no_data)
    LinearLayout defaultPage;

    private final String tag = ActiveMeasureActivity.class.getSimpleName();

    private ActiveMeasureAdapter adapter;
    private ResultListPresenter presenter;

    /**
     * measuredList gathers raw items from both queries before grouping. displayList holds the
     * grouped, sorted list the adapter shows, and click positions index into it.
     */
    private List<MeasuredData> measuredList;
    private List<MeasuredData> displayList;

    /**
     * Set by showInitiativeResults; showAlgorithmResults reads its size to tell whether both
     * queries came back empty.
     */
    private List<InitiativeTestResult> activeResults;

    /**
     * Query window read from the intent extras in initView, defaulting to 0 when an extra is
     * absent; both presenter calls use it.
     */
    private long startTime;
    private long endTime;



    @Override
    protected String getToolbarTitle() {
        return getString(R.string.active_measure);
    }


    @Override
    public void showAlgorithmError(String msg) {
        LogUtils.i(tag, "queryCycleListFail:" + msg);
    }


    @Override
    public void showInitiativeError(String msg) {
        LogUtils.i(tag, "queryActiveListFail:" + msg);
    }


    @Override
    public void showAlgorithmResults(List<AlgorithmResult> dataList) {
        LogUtils.i(tag, "queryCycleListSuccess:" + JSON.toJSONString(dataList));
        // The empty page is shown only when neither query returned anything; the early return
        // leaves the adapter untouched.
        if (activeResults.size() == 0 && dataList.size() == 0) {
            defaultPage.setVisibility(View.VISIBLE);
            measureList.setVisibility(View.GONE);
            return;
        } else {
            defaultPage.setVisibility(View.GONE);
            measureList.setVisibility(View.VISIBLE);
        }
        for (AlgorithmResult data : dataList) {
            String head = TimeUtils.formatTime(data.getEndTimestamp(), "yyyy年MM月dd日");
            // An algorithm result spans a period, so its display time is "start-end" and its day
            // head comes from the end timestamp. The hyphen is what the click handler later uses
            // to tell these items from single-time initiative items.
            String time = TimeUtils.formatTime(data.getStartTimestamp(), "MM/dd HH:mm") + "-" + TimeUtils.formatTime(data.getEndTimestamp(), "MM/dd HH:mm");
            MeasuredData itemData =
                    new MeasuredData(data.getShowRespRiskLevel(), head, data.getEndTimestamp(), time);
            itemData.setActive(false);
            measuredList.add(itemData);
        }
        if (measuredList.size() > 0) {
            // The ascending sort comes first so that each day's group, which keeps this order,
            // ends with that day's latest item.
            measuredList.sort(Comparator.comparingLong(MeasuredData::getTimeStamp));
            LogUtils.i(tag,
                    "排序之后的数据：" + JSON.toJSONString(measuredList));

            // Keys are the formatted day strings, and the map does not iterate them by date, which
            // is why displayList is sorted again below.
            Map<String, List<MeasuredData>> collect =
                    measuredList.stream().collect(Collectors.groupingBy(MeasuredData::getHead));
            LogUtils.i(tag,
                    "分组后的数据：" + JSON.toJSONString(collect));

            Iterator<String> it = collect.keySet().iterator();

            while (it.hasNext()) {
                String key = it.next();
                List<MeasuredData> data = collect.get(key);
                if (data != null && data.size() > 0) {
                    // The latest item of the day gets the header. For example, items at 08:00 and
                    // 20:00 on one day group as [08:00, 20:00], so 20:00 is marked, and after the
                    // descending sort it leads that day's block.
                    MeasuredData listItem = data.get(data.size() - 1);
                    listItem.setShowHead(true);
                    displayList.addAll(data);
                }
            }
        }
        //添加完再次进行排序
        displayList.sort(Comparator.comparingLong(MeasuredData::getTimeStamp).reversed());
        adapter.setNewData(displayList);
    }


    @Override
    public void showInitiativeResults(List<InitiativeTestResult> activeList) {
        LogUtils.i(tag, "queryActiveListSuccess:" + JSON.toJSONString(activeList));
        // Stored before the second query starts so showAlgorithmResults can check it.
        activeResults = activeList;
        for (InitiativeTestResult data : activeList) {
            String head = TimeUtils.formatTime(data.getTimestamp(), "yyyy年MM月dd日");
            String time = TimeUtils.formatTime(data.getTimestamp(), "MM/dd HH:mm");
            MeasuredData itemData =
                    new MeasuredData(data.getShowRespRiskLevel(), head, data.getTimestamp(), time);
            itemData.setActive(true);
            measuredList.add(itemData);
        }
        // Algorithm results are requested only after the initiative items are in measuredList, so
        // the grouping step sees both kinds.
        presenter.loadAlgorithmResults(startTime, endTime);
    }


    @Override
    public void initData(Intent intent) {
        presenter = new ResultListPresenter();
        registerHolder(presenter);
        measuredList = new ArrayList<>();
    }


    @Override
    public void initView() {
        displayList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent!=null){
            startTime = intent.getLongExtra("startTime", 0);
            endTime = intent.getLongExtra("endTime", 0);
            LogUtils.i(tag,
                    "接收到的时间：" + TimeUtils.formatMyTime(startTime) + "," + TimeUtils.formatTime(endTime));
        }
        adapter = new ActiveMeasureAdapter(this);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        measureList.setLayoutManager(layoutManager);
        measureList.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            //点击跳转到结果页面
            if (displayList != null && position < displayList.size() && position >= 0) {
                Intent resultIntent=new Intent(this, AlgResultActivity.class);
                resultIntent.putExtra("key_detection_time",displayList.get(position).getTimeStamp());
                resultIntent.putExtra("key_level",displayList.get(position).getLevel());
                resultIntent.putExtra("origin_place",1);
                // Only algorithm items contain "-" in their time text, so only they pass the range
                // on as cycle_time.
                if (displayList.get(position).getShowTime().contains("-")){
                    resultIntent.putExtra("cycle_time",displayList.get(position).getShowTime());
                }
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(resultIntent);
            }
        });

    }


    @Override
    public void initListener() {

    }


    @Override
    public void loadData() {
        // Starts the two-step query chain that continues in showInitiativeResults.
        presenter.loadInitiativeResults(startTime, endTime);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_active_measure;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
