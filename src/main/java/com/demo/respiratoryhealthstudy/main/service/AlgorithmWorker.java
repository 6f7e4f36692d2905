/*
 * Reads one user's stored respiratory rate, RR interval, blood oxygen, temperature and sleep rows
 * for the requested window and converts each row to the algorithm's buffer type. It sends them
 * together as JSON to the native respiratory algorithm and reads its JSON reply. A successful
 * reply becomes one AlgorithmResult and one AlgorithmFeature sharing the same id; both are saved
 * before the result is posted. The rate data decides whether anything runs: with none in the
 * window, the work ends without calling the algorithm. The database reads and the native call all
 * run on the worker's background thread.
 */
package com.demo.respiratoryhealthstudy.main.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.Gson;
import com.huawei.wearengine.device.Device;
import com.study.createrespiratoryalg.bean.AlgInsenseInputDataBean;
import com.study.createrespiratoryalg.bean.AlgInsenseOutputBean;
import com.study.createrespiratoryalg.bean.RespAppOutputInsenseBean;
import com.study.createrespiratoryalg.bean.RespPhysiFeatureBean;
import com.study.createrespiratoryalg.bean.RespRespRateBufferBean;
import com.study.createrespiratoryalg.bean.RespRriDataBufferBean;
import com.study.createrespiratoryalg.bean.RespSleepStateBean;
import com.study.createrespiratoryalg.bean.RespSpo2DataBufferBean;
import com.study.createrespiratoryalg.bean.RespTemperatureBufferBean;
import com.study.createrespiratoryalg.jni.RespiratoryAlg;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs the periodic respiratory algorithm over the watch data stored since "startQueryTime" (ms),
 * keeps its result and features, and posts the results (a List of AlgorithmResult) on the
 * EventBus. Smart watches compute their period results themselves, so this is for sport watches.
 */
public class AlgorithmWorker extends Worker {

    public AlgorithmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /** The user's stored rows with time in [from, to], oldest first, without active measurements (dataType 0). */
    static <T> List<T> query(AbstractDao<T, ?> dao, WhereCondition owner, Property dataType, Property time,
                             long from, long to) {
        // between includes both ends, so with from 1000 and to 5000 the rows at 1000 and at 5000
        // are both returned.
        QueryBuilder<T> query = dao.queryBuilder().where(owner, time.between(from, to));
        // A null property skips this filter, as the sleep query passes.
        if (dataType != null) {
            query.where(dataType.notEq(0));
        }
        // Sorted by time so the algorithm gets each buffer in time order.
        return query.orderAsc(time).list();
    }

    @NonNull
    @Override
    public Result doWork() {
        // Reported as success, so the run is recorded as finished rather than as a failure or a
        // retry.
        if (HiWearConfig.isIntelligent) {
            return Result.success();
        }
        // Without the key the window starts at 0, so every stored row up to now is read.
        long from = getInputData().getLong("startQueryTime", 0L);
        long to = System.currentTimeMillis();
        String healthCode = UserInfoManager.getInstance().getHealthCode();
        List<RespRespRateBufferBean> rates = new ArrayList<>();
        for (RespRateData d : query(RespRateDataDB.getInstance().getDao(), RespRateDataDao.Properties.HealthCode.eq(healthCode),
                RespRateDataDao.Properties.DataType, RespRateDataDao.Properties.StartTimeStamp, from, to)) {
            rates.add(new RespRespRateBufferBean(d.getRespRateDataLen(), d.getConfidenceArr(), d.getRespRateDataArr(), d.getStartTimeStamp()));
        }
        // No rates means nothing to compute; success here ends the run without saving or posting
        // anything.
        if (rates.isEmpty()) {
            return Result.success();
        }
        List<RespRriDataBufferBean> rris = new ArrayList<>();
        for (RriDataBean d : query(RriDataBeanDB.getInstance().getDao(), RriDataBeanDao.Properties.HealthCode.eq(healthCode),
                RriDataBeanDao.Properties.DataType, RriDataBeanDao.Properties.StartTimeStamp, from, to)) {
            rris.add(new RespRriDataBufferBean(d.getRriDataLen(), d.getSqiResultArr(), d.getRriDataArr(), d.getStartTimeStamp()));
        }
        List<RespSpo2DataBufferBean> spo2s = new ArrayList<>();
        for (Spo2DataBean d : query(Spo2DataBeanDB.getInstance().getDao(), Spo2DataBeanDao.Properties.HealthCode.eq(healthCode),
                Spo2DataBeanDao.Properties.DataType, Spo2DataBeanDao.Properties.StartTimeStamp, from, to)) {
            spo2s.add(new RespSpo2DataBufferBean(d.getSpo2DataLen(), d.getSpo2SqiArr(), d.getSpo2DataArr(), d.getStartTimeStamp()));
        }
        List<RespTemperatureBufferBean> temps = new ArrayList<>();
        for (TempDataBean d : query(TempDataBeanDB.getInstance().getDao(), TempDataBeanDao.Properties.Id.eq(healthCode),
                TempDataBeanDao.Properties.DataType, TempDataBeanDao.Properties.StartTimeStamp, from, to)) {
            temps.add(new RespTemperatureBufferBean(d.getBodyTemperature(), d.getSkinTemperature(), d.getAmbientTemperature(),
                    d.getConfidence(), d.getStartTimeStamp()));
        }
        List<RespSleepStateBean> sleeps = new ArrayList<>();
        for (SleepData d : query(SleepDataDB.getInstance().getDao(), SleepDataDao.Properties.HealthCode.eq(healthCode),
                null, SleepDataDao.Properties.StartTime, from, to)) {
            // Sleep times are converted from milliseconds to whole seconds to fit an int; for
            // example, 90,500 ms becomes 90 s.
            sleeps.add(new RespSleepStateBean(d.getEndType(), d.getIndex(), (int) (d.getStartTime() / 1000), (int) (d.getEndTime() / 1000)));
        }
        Gson gson = GsonUtils.getSpecialGson();
        // The lists are passed with their counts; the last three arguments are left null, 0 and
        // null.
        AlgInsenseInputDataBean input = new AlgInsenseInputDataBean(spo2s.size(), rris.size(), rates.size(), temps.size(),
                sleeps.size(), spo2s, rris, rates, temps, sleeps, null, 0, null);
        // The input reaches the native call as one JSON string, and the reply string is parsed
        // back with the same Gson.
        AlgInsenseOutputBean output = gson.fromJson(RespiratoryAlg.getInstance().CalRespAppResultInsense(gson.toJson(input)),
                AlgInsenseOutputBean.class);
        // A reply that parses to null, or any error code other than 2, fails the work;
        // Result.failure means this run is not retried.
        if (output == null || output.getErrorCode() != 2) {
            return Result.failure();
        }
        RespAppOutputInsenseBean out = output.getAppOutputInsense();
        // With no connected device, the result's device name is stored as empty.
        Device device = HiWearKitManager.getInstance().getDevice();
        // The id joins the health code and the period start, for example "abc_1000", and is reused
        // for the feature row below.
        AlgorithmResult result = new AlgorithmResult(healthCode + "_" + out.getStartTimestamp(), healthCode,
                out.getStartTimestamp(), out.getEndTimestamp(), out.getJudgeThresh(), out.getRespRiskLevel(),
                out.getShowRespRiskLevel(), out.getAdviceNumber(), AppUtils.getAppVersionSubstring(getApplicationContext()),
                device == null ? "" : device.getName(), HiWearConfig.softWareVersion, out.getPhysicInfectProb(),
                out.getPhysicURTIProb(), out.getPhysicPneuProb(), false, false);
        // Saved before posting, so subscribers that read the database find the new result.
        AlgorithmResultDB.getInstance().save(result);
        RespPhysiFeatureBean feature = out.getResultPhysiFeature();
        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(result.getDataUniqueId(), healthCode,
                out.getStartTimestamp(), feature.getRriFeatureArr(), feature.getSpo2FeatureArr(),
                feature.getRespRateFeatureArr(), feature.getTempFeatureArr(), false, false));
        // Posted as a one-item List, so subscribers that take a List of results receive this run
        // alone.
        EventBus.getDefault().post(Collections.singletonList(result));
        return Result.success();
    }
}
