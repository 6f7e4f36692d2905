/*
 * Each save method follows one path: it builds a table row per watch bean, stamped with the
 * current health code and an id from id(); reports the bean's time to
 * SyncCommandManager.markSynced under that data type's sync id; writes all rows with one saveList
 * call; then appends them to the upload lists waiting in UploadData. Result and feature rows go
 * into both getPMapData and getMapData, while raw sensor and sleep rows go into getMapData only.
 * The health code is read afresh for every row, so rows carry whoever is logged in during the
 * call.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.demo.respiratoryhealthstudy.manager.SyncCommandManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.SyncService;
import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.huawei.wearengine.device.Device;
import com.misanix.common.utils.Utils;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.model.result.AlgFeatureBean;
import com.study.wearlink.model.result.AlgorithmResultBean;
import com.study.wearlink.model.result.RespRateFeatureBean;
import com.study.wearlink.model.result.RriFeatureBean;
import com.study.wearlink.model.result.Spo2FeatureBean;
import com.study.wearlink.model.result.TemperatureFeatureBean;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Saves what the periodic sync brought from the watch into the user's tables, queues the rows for
 * upload (UploadData: Parse keys 0, 1, 4; research cloud keys 5, 6, 8, 20 to 24) and records how far
 * each data type is synced. Row ids are "healthCode_startTime". A smart watch's raw data keeps the
 * data type its files give; a sport watch's raw data is periodic (1).
 */
public final class SaveDBUtils {
    /**
     * Data type given to every raw row from a sport watch, whose beans' own type is not used.
     */
    private static final int PERIODIC = 1;

    private SaveDBUtils() {
    }

    public static void saveRespRateDataDB(List<RespRateBean> beans, boolean isSmartWatch) {
        List<RespRateData> rows = new ArrayList<>();
        for (RespRateBean bean : beans) {
            // Constructor argument order differs between the row classes: the id comes third here,
            // last for SpO2 and temperature, and first for sleep, results and features, so match
            // each class's parameters when adding fields.
            rows.add(new RespRateData(healthCode(), bean.getRespRateDataLen(), id(bean.getStartTimeStamp()),
                    bean.getConfidenceArr(), bean.getRespRateDataArr(), bean.getStartTimeStamp(),
                    isSmartWatch ? bean.getDataType() : PERIODIC, false));
            // Raw data progress is marked with each bean's start time, the same time used for its
            // id.
            SyncCommandManager.markSynced(BltError.RESPIRATORY_SYNC_DIGI_TYPE_ID, bean.getStartTimeStamp());
        }
        RespRateDataDB.getInstance().saveList(rows);
        // Rows are queued after the table write, as the same objects that were saved.
        queue(UploadData.getInstance().getMapData(), SyncService.UPLOAD_HIRESEARCH_RESPRATE, rows);
    }

    public static void saveRriDataBeanDB(List<RriDataBean> beans, boolean isSmartWatch) {
        List<com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean> rows = new ArrayList<>();
        for (RriDataBean bean : beans) {
            // Fully qualified because the watch's RriDataBean of the same simple name is imported.
            rows.add(new com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean(healthCode(), bean.getRriDataLen(),
                    bean.getSqiResultArr(), bean.getRriDataArr(), bean.getStartTimeStamp(),
                    isSmartWatch ? bean.getDataType() : PERIODIC, id(bean.getStartTimeStamp()), false));
            SyncCommandManager.markSynced(BltError.RRI_SYNC_DIGI_TYPE_ID, bean.getStartTimeStamp());
        }
        RriDataBeanDB.getInstance().saveList(rows);
        queue(UploadData.getInstance().getMapData(), SyncService.UPLOAD_HIRESEARCH_RRI, rows);
    }

    public static void saveSpo2DataDB(List<Spo2DataBean> beans, boolean isSmartWatch) {
        List<com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean> rows = new ArrayList<>();
        for (Spo2DataBean bean : beans) {
            // Fully qualified for the same clash with the imported watch Spo2DataBean.
            rows.add(new com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean(healthCode(), bean.getSpo2DataLen(),
                    bean.getSpo2SqiArr(), bean.getSpo2DataArr(), bean.getStartTimeStamp(),
                    isSmartWatch ? bean.getDataType() : PERIODIC, false, id(bean.getStartTimeStamp())));
            SyncCommandManager.markSynced(BltError.SPO2_SYNC_DIGI_TYPE_ID, bean.getStartTimeStamp());
        }
        Spo2DataBeanDB.getInstance().saveList(rows);
        queue(UploadData.getInstance().getMapData(), SyncService.UPLOAD_HIRESEARCH_SPO2, rows);
    }

    /** The confidence kept is the ambient one, which both watch kinds give. */
    public static void saveTempBeanDB(List<TemperatureBean> beans, boolean isSmartWatch) {
        List<TempDataBean> rows = new ArrayList<>();
        for (TemperatureBean bean : beans) {
            // Read once so the row, its id and the sync mark all use the same start time.
            long start = bean.getStartTemperaTimeStamp();
            rows.add(new TempDataBean(healthCode(), bean.getBodyTemperature(), bean.getSkinTemperature(),
                    bean.getAmbientTemperature(), bean.getAmbientConfidence(), start,
                    isSmartWatch ? bean.getDataType() : PERIODIC, false, id(start)));
            SyncCommandManager.markSynced(BltError.BODY_TEMPERA_SYNC_DIGI_TYPE_ID, start);
        }
        TempDataBeanDB.getInstance().saveList(rows);
        queue(UploadData.getInstance().getMapData(), SyncService.UPLOAD_HIRESEARCH_TEMP, rows);
    }

    /**
     * Sleep rows keep no data type, so this method takes no watch kind.
     */
    public static void saveSleepData(List<SleepStateBean> beans) {
        List<SleepData> rows = new ArrayList<>();
        for (SleepStateBean bean : beans) {
            rows.add(new SleepData(id(bean.getStartTime()), healthCode(), bean.getStartTime(), bean.getEndTime(),
                    bean.getEndType(), bean.getIndex(), false));
            // Sleep progress is marked with the end time, not the start time used for the id.
            SyncCommandManager.markSynced(BltError.SLEEP_SYNC_DIGI_TYPE_ID, bean.getEndTime());
        }
        SleepDataDB.getInstance().saveList(rows);
        queue(UploadData.getInstance().getMapData(), SyncService.UPLOAD_HIRESEARCH_SLEEP, rows);
    }

    /** The smart watch's own active measurements. */
    public static void saveResultFromSmartMeter(List<ActiveResultBean> beans) {
        List<InitiativeTestResult> rows = new ArrayList<>();
        for (ActiveResultBean bean : beans) {
            // The five timestamps are kept in a fixed order: audio, RRI, respiration, temperature,
            // SpO2. App version, device name and the software version held in HiWearConfig are
            // read when the row is built.
            rows.add(new InitiativeTestResult(id(bean.getTimestamp()), bean.getTimestamp(), healthCode(),
                    bean.getRespRiskLevel(), bean.getShowRespRiskLevel(), bean.getAdviceNumber(), bean.getTemperature(),
                    bean.getRespRate(), appVersion(), deviceName(), HiWearConfig.softWareVersion, true,
                    bean.getFusionInfectProb(), bean.getFusionURTIProb(), bean.getFusionPenuProb(),
                    bean.getFusionDecisionThreshold(), bean.getRespFeature(), false, false,
                    Arrays.asList(bean.getAudioTimestamp(), bean.getRriTimestamp(), bean.getRespTimestamp(),
                            bean.getTemperatureTimestamp(), bean.getSpo2Timestamp()), true));
            // Active results are marked by their single measurement timestamp.
            SyncCommandManager.markSynced(BltError.ACTIVE_RESULT_SYNC_TYPE_ID, bean.getTimestamp());
        }
        InitiativeTestResultDB.getInstance().saveList(rows);
        // Queued for both Parse and the research cloud; each map gets its own list holding the
        // same row objects.
        queue(UploadData.getInstance().getPMapData(), SyncService.UPLOAD_PARSE_INITIATIVE_TEST_RESULT, rows);
        queue(UploadData.getInstance().getMapData(), SyncService.UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT, rows);
    }

    /** The smart watch's results over periods. */
    public static void saveCycleResults(List<AlgorithmResultBean> beans) {
        List<AlgorithmResult> rows = new ArrayList<>();
        for (AlgorithmResultBean bean : beans) {
            rows.add(new AlgorithmResult(id(bean.getStartTime()), healthCode(), bean.getStartTime(), bean.getEndTime(),
                    bean.getJudgeThresh(), bean.getRespRiskLevel(), bean.getShowRespRiskLevel(), bean.getAdviceNumber(),
                    appVersion(), deviceName(), HiWearConfig.softWareVersion, bean.getPhysicInfectProb(),
                    bean.getPhysicURTIProb(), bean.getPhysicPneuProb(), false, false));
            // Period results are marked by their end time.
            SyncCommandManager.markSynced(BltError.PERIOD_RESULT_SYNC_TYPE_ID, bean.getEndTime());
        }
        AlgorithmResultDB.getInstance().saveList(rows);
        queue(UploadData.getInstance().getPMapData(), SyncService.UPLOAD_PARSE_ALGORITHM_RESULT, rows);
        queue(UploadData.getInstance().getMapData(), SyncService.UPLOAD_HIRESEARCH_ALGORITHM_RESULT, rows);
    }

    /** The features the smart watch computed over periods. */
    public static void saveFeathers(List<AlgFeatureBean> beans) {
        List<AlgorithmFeature> rows = new ArrayList<>();
        for (AlgFeatureBean bean : beans) {
            List<RespRriFeatureBean> rri = new ArrayList<>();
            // A missing feature list becomes empty, so the row is still saved, with no features of
            // that kind.
            for (RriFeatureBean feature : orEmpty(bean.getRriFeatureBeanList())) {
                // Each watch feature is copied field by field into the algorithm library's bean
                // type that the row stores.
                rri.add(new RespRriFeatureBean(feature.getFeatureCnt(), feature.getStartTimeStamp(), feature.getRriFeatureArr()));
            }
            List<RespSpo2FeatureBean> spo2 = new ArrayList<>();
            for (Spo2FeatureBean feature : orEmpty(bean.getSpo2FeatureBeanList())) {
                spo2.add(new RespSpo2FeatureBean(feature.getFeatureCnt(), feature.getStartTimeStamp(), feature.getSpo2FeatureArr()));
            }
            List<RespRespRateFeatureBean> respRate = new ArrayList<>();
            for (RespRateFeatureBean feature : orEmpty(bean.getRespRateFeatureBeanList())) {
                respRate.add(new RespRespRateFeatureBean(feature.getFeatureCnt(), feature.getStartTimeStamp(),
                        feature.getRespRateFeatureArr()));
            }
            List<RespTemperatureFeatureBean> temperature = new ArrayList<>();
            for (TemperatureFeatureBean feature : orEmpty(bean.getTempFeatureBeansList())) {
                temperature.add(new RespTemperatureFeatureBean(feature.getFeatureCnt(), feature.getStartTimeStamp(),
                        feature.getTemperatureFeatureArr()));
            }
            // The row's id and its sync mark both come from the bean's start time.
            rows.add(new AlgorithmFeature(id(bean.getStartTimeStamp()), healthCode(), bean.getStartTimeStamp(),
                    rri, spo2, respRate, temperature, false, false));
            SyncCommandManager.markSynced(BltError.FEATURE_RESULT_SYNC_TYPE_ID, bean.getStartTimeStamp());
        }
        AlgorithmFeatureDB.getInstance().saveList(rows);
        queue(UploadData.getInstance().getPMapData(), SyncService.UPLOAD_PARSE_ALGORITHM_FEATURE, rows);
        queue(UploadData.getInstance().getMapData(), SyncService.UPLOAD_HIRESEARCH_ALGORITHM_FEATURE, rows);
    }

    /** Adds the rows to those already waiting under the key. */
    @SuppressWarnings("unchecked")
    private static <T> void queue(Map<Integer, Object> map, int key, List<T> rows) {
        // Whatever waits under key is copied, extended and put back: 3 waiting rows plus 2 new
        // ones give a new 5-row list, while a list taken from the map earlier still holds 3. A
        // waiting value that is not a List is replaced.
        Object waiting = map.get(key);
        List<T> all = waiting instanceof List ? new ArrayList<>((List<T>) waiting) : new ArrayList<>();
        all.addAll(rows);
        map.put(key, all);
    }

    /**
     * Returns the given list itself when present.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    private static String healthCode() {
        // Not cached: each row and each id asks UserInfoManager again.
        return UserInfoManager.getInstance().getHealthCode();
    }

    private static String id(long time) {
        // With health code "abc" and time 1000 the id is "abc_1000"; two beans of one type with
        // the same time get the same id.
        return healthCode() + "_" + time;
    }

    private static String appVersion() {
        return AppUtils.getAppVersionSubstring(Utils.getApp());
    }

    private static String deviceName() {
        Device device = HiWearKitManager.getInstance().getDevice();
        // Empty rather than null when HiWearKitManager holds no device.
        return device == null ? "" : device.getName();
    }
}
