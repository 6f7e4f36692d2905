/*
 * Converts locally stored respiratory-study measurements into HiResearch records, uploads them,
 * and on success marks each source row as uploaded and saves it back, so the rows drop out of
 * later retry queries. uploadHistoryToHiResearch runs on a worker thread: it asks each of nine
 * local tables for rows not yet uploaded, keys the non-empty lists by SyncService type code, and
 * passes the map to uploadToHiResearch. That method hands each entry to uploadHiResearchObject,
 * which picks the HiTransformTools converter for the type and uploads through the ResearchHelper
 * singleton. Failures are only logged, so unflagged rows stay eligible for the next history pass.
 * uploadPhoneToResearch separately sends the user's phone number and health code and records
 * success in shared preferences.
 */
package com.demo.respiratoryhealthstudy.model;

import com.alibaba.fastjson.JSON;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.model.research.HiInitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.research.HiPhoneNumber;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HiResearch数据上传
 *
 */
public class UploadHiResearchManager {
    /**
     * Log tag shared by every method and callback here; it is static and not final, so any code
     * that can reach this protected field changes the tag for all of them.
     */
    protected static String tag = "UploadHiResearchManager";

    /**
     * 上传一个Object至HiResearch平台
     * @param type 数据类型
     * @param obj 要上传的数据
     */
    protected static void uploadHiResearchObject(int type, Object obj) {
        // The caller must pass an obj whose runtime shape matches the type code; the casts to
        // List<X> are unchecked, so a list holding the wrong element type fails later, in the
        // converter or in the success loop, rather than here.
        LogUtils.i(tag, "uploadHiResearchObject:" + type);
        switch (type) {
            case SyncService.UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT://主动测量结果
                // The initiative-result type accepts two shapes: a List, which is what
                // uploadHistoryToHiResearch sends, goes through uploadList; anything else is cast
                // to a single InitiativeTestResult and sent through uploadMetadata.
                if (obj instanceof List) {
                    LogUtils.i(tag, "来自智能表同步的主动测量数据List");
                    // The same list reference is captured by the success callback below, so the
                    // flags set there land on the objects the caller passed in.
                    List<InitiativeTestResult> initiativeTestResultList = (List<InitiativeTestResult>) obj;
                    //转化主动测量结果为HiResearch类型
                    List recordList = new ArrayList<>(HiTransformTools.parseFromInitiativeTestResultList(initiativeTestResultList));
                    // The converter may return fewer records than it was given; if it returns
                    // none, nothing is sent and the source rows stay unflagged, so every later
                    // history pass queries and tries them again.
                    if (recordList.size() > 0) {
                        LogUtils.i(tag, "上传到HiResearch的主动测量结果数据:" + JSON.toJSONString(recordList));
                        //上传主动测量结果
                        ResearchHelper.getInstance().uploadList(recordList, new ResearchHelper.UploadCallback() {
                            @Override
                            public void uploadFail(String s) {
                                LogUtils.i(tag, "HiResearch上传主动测量结果数据失败：" + s);
                            }

                            @Override
                            public void uploadSuccess() {
                                LogUtils.i(tag, "主动测量结果上传HiResearch成功");
                                // Flags every row of the original input list, not only those that
                                // survived conversion, since the loop walks
                                // initiativeTestResultList rather than recordList.
                                for (InitiativeTestResult testResult : initiativeTestResultList) {
                                    testResult.setUploadToHiResearch(true);
                                }
                                // Writing the flagged rows back is what stops
                                // queryNotUploadToHiResearch from returning them on the next
                                // history pass; without this save the flag would exist only in
                                // memory and the rows would be uploaded again.
                                InitiativeTestResultDB.getInstance().saveList(initiativeTestResultList);
                            }
                        });
                    }
                } else {
                    // Single-object path; an obj that is neither a List nor an
                    // InitiativeTestResult throws ClassCastException here, before any upload is
                    // attempted.
                    InitiativeTestResult initiativeTestResult = (InitiativeTestResult) obj;
                    //转化主动测量结果为HiResearch类型
                    HiInitiativeTestResult testResult = HiTransformTools.parseFromInitiativeTestResult(initiativeTestResult);
                    // A null from the converter means no upload and no flag change, so the row
                    // remains pending for the history pass.
                    if (testResult != null) {
                        LogUtils.i(tag, "上传到HiResearch的主动测量结果数据:" + JSON.toJSONString(testResult));
                        //上传主动测量结果
                        ResearchHelper.getInstance().uploadMetadata(testResult, new ResearchHelper.UploadCallback() {
                            @Override
                            public void uploadFail(String s) {
                                LogUtils.i(tag, "HiResearch上传主动测量结果数据失败：" + s);
                            }

                            @Override
                            public void uploadSuccess() {
                                LogUtils.i(tag, "主动测量结果上传HiResearch成功");
                                // Single-record counterpart of the list loop above; save rather
                                // than saveList persists this one row.
                                initiativeTestResult.setUploadToHiResearch(true);
                                InitiativeTestResultDB.getInstance().save(initiativeTestResult);
                            }
                        });
                    }
                }
                break;
            case SyncService.UPLOAD_HIRESEARCH_ALGORITHM_RESULT://算法结果数据
                // Periodic algorithm results always arrive as a List; unlike the initiative
                // branch, there is no single-object fallback.
                List<AlgorithmResult> algorithmResultList = (List<AlgorithmResult>) obj;
                //b.将数据转为HiResearch类型
                List algoResultList = new ArrayList<>(HiTransformTools.parseFromAlgorithmResult(algorithmResultList));
                //c.若转换后的List的大小大于0则上传
                if (algoResultList.size() > 0) {
                    // Logs the converted HiResearch records, only when at least one exists.
                    LogUtils.i(tag, "上传到HiResearch的算法结果数据是:" + JSON.toJSONString(algoResultList));
                    ResearchHelper.getInstance().uploadList(algoResultList, new ResearchHelper.UploadCallback() {
                        @Override
                        public void uploadFail(String s) {
                            LogUtils.i(tag, "HiResearch上传周期算法结果数据失败：" + s);
                        }

                        @Override
                        public void uploadSuccess() {
                            // Timestamp in epoch milliseconds, logged to tell apart successive
                            // successful uploads of this type.
                            LogUtils.i(tag, "算法结果上传成功:" + System.currentTimeMillis());
                            //d-1.对上传过HiResearch的数据isUploadToHiResearch设true，目的用来重传用的
                            for (AlgorithmResult algorithmResult : algorithmResultList) {
                                // The flag is what the retry queries filter on; setting it only
                                // here, on success, keeps failed batches pending.
                                algorithmResult.setUploadToHiResearch(true);
                            }
                            //d-2.把带上传标识的算法结果数据保存到本地数据库
                            AlgorithmResultDB.getInstance().saveList(algorithmResultList);
                        }
                    });
                }
                break;
            case SyncService.UPLOAD_HIRESEARCH_RESP_RATE_RESULT://呼吸率结果数据
                List<RespRateResult> respRateResultList = (List<RespRateResult>) obj;
                List respRateResList = new ArrayList<>(HiTransformTools.parseFromRespRateResult(respRateResultList));
                // Unlike most branches, this logs the source rows before conversion, and it logs
                // even when conversion produced nothing to send.
                LogUtils.i(tag, "上传到HiResearch的呼吸率结果数据是:" + JSON.toJSONString(respRateResultList));
                if (respRateResList.size() > 0) {
                    ResearchHelper.getInstance().uploadList(respRateResList, new ResearchHelper.UploadCallback() {
                        @Override
                        public void uploadFail(String s) {
                            LogUtils.i(tag, "HiResearch上传呼吸率结果失败：" + s);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "呼吸率结果上传成功");
                            //修改已经上传了HiResearch标识
                            for (RespRateResult algorithmResult : respRateResultList) {
                                // The loop variable is named algorithmResult but holds
                                // RespRateResult rows; each one is flagged and then saved to
                                // RespRateResultDB.
                                algorithmResult.setUploadToHiResearch(true);
                            }
                            RespRateResultDB.getInstance().saveList(respRateResultList);
                        }
                    });
                }
                break;
            case SyncService.UPLOAD_HIRESEARCH_ALGORITHM_FEATURE://周期性的特征数据
                // Periodic feature data follows the same convert, upload, flag and save sequence
                // as the algorithm results.
                List<AlgorithmFeature> algorithmFeatureList = (List<AlgorithmFeature>) obj;
                //b.把数据转成HiResearch类型
                List algoFeatureList = new ArrayList<>(HiTransformTools.parseFromAlgorithmFeature(algorithmFeatureList));
                if (algoFeatureList.size() > 0) {
                    LogUtils.i(tag, "上传到HiResearch的周期算法特征数据是:" + JSON.toJSONString(algoFeatureList));
                    //c.上传数据至HiResearch
                    ResearchHelper.getInstance().uploadList(algoFeatureList, new ResearchHelper.UploadCallback() {
                        @Override
                        public void uploadFail(String msg) {
                            LogUtils.i(tag, "HiResearch上传周期算法特征失败：" + msg);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "周期算法特征上传成功");
                            //d-1.对上传过HiResearch的数据isUploadToHiResearch设true，目的用来重传用的
                            for (AlgorithmFeature algorithmFeature : algorithmFeatureList) {
                                // The whole input batch is flagged together, so a later upload of
                                // this type never includes any row from a batch that succeeded.
                                algorithmFeature.setUploadToHiResearch(true);
                            }
                            //d-2.把带上传标识的算法特征数据保存到本地数据库
                            AlgorithmFeatureDB.getInstance().saveList(algorithmFeatureList);
                        }
                    });
                }
                break;
            case SyncService.UPLOAD_HIRESEARCH_RESPRATE://呼吸率原始数据
                // Raw respiration-rate samples; the log below runs even when the converted list is
                // empty.
                List<RespRateData> respRateDataList = (List<RespRateData>) obj;
                List breathDataList = new ArrayList<>(HiTransformTools.parseFromRespList(respRateDataList));
                LogUtils.i(tag, "上传到HiResearch的呼吸率数据:" + JSON.toJSONString(breathDataList));
                if (breathDataList.size() > 0) {
                    ResearchHelper.getInstance().uploadList(breathDataList, new ResearchHelper.UploadCallback() {
                        @Override
                        public void uploadFail(String s) {
                            LogUtils.i(tag, "HiResearch上传呼吸率原始数据失败：" + s);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "呼吸率原始数据HiResearch上传成功");
                            // On success each raw respiration sample is flagged and the whole list
                            // is saved back through RespRateDataDB.
                            for (RespRateData breathData : respRateDataList) {
                                breathData.setUploadToHiResearch(true);
                            }
                            RespRateDataDB.getInstance().saveList(respRateDataList);
                        }
                    });
                }
                break;
            case SyncService.UPLOAD_HIRESEARCH_RRI://Rri原始数据
                // Raw RRI samples; conversion, logging, upload and write-back mirror the
                // respiration-rate branch.
                List<RriDataBean> rriDataBeanList = (List<RriDataBean>) obj;
                //把数据转成HiResearch类型
                List rriList = new ArrayList<>(HiTransformTools.parseFromRriList(rriDataBeanList));
                LogUtils.i(tag, "上传到HiResearch的Rri数据:" + JSON.toJSONString(rriList));
                //上传数据至HiResearch
                if (rriList.size() > 0) {
                    ResearchHelper.getInstance().uploadList(rriList, new ResearchHelper.UploadCallback() {
                        @Override
                        public void uploadFail(String s) {
                            LogUtils.i(tag, "HiResearch上传Rri原始数据失败：" + s);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "Rri HiResearch上传成功");
                            //对上传过HiResearch的数据isUploadToHiResearch设true
                            for (RriDataBean rriDataBean : rriDataBeanList) {
                                // Flagging and saving happen only inside uploadSuccess, so an
                                // upload that fails or never reports back leaves the rows queued
                                // for the next history pass.
                                rriDataBean.setUploadToHiResearch(true);
                            }
                            //上传成功保存数据到本地数据库
                            RriDataBeanDB.getInstance().saveList(rriDataBeanList);
                        }
                    });
                }
                break;
            case SyncService.UPLOAD_HIRESEARCH_SPO2://血氧数据
                // Blood-oxygen samples; the converted list is logged before the size check, so an
                // empty JSON array in the log means no upload was attempted.
                List<Spo2DataBean> spo2DataBeanList = (List<Spo2DataBean>) obj;
                //把数据转成HiResearch类型
                List spoList = new ArrayList<>(HiTransformTools.parseFromSpoList(spo2DataBeanList));
                LogUtils.i(tag, "上传到HiResearch的Spo数据:" + JSON.toJSONString(spoList));
                //上传数据至HiResearch
                if (spoList.size() > 0) {
                    ResearchHelper.getInstance().uploadList(spoList, new ResearchHelper.UploadCallback() {
                        @Override
                        public void uploadFail(String s) {
                            LogUtils.i(tag, "HiResearch上传Spo原始数据失败：" + s);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "Spo HiResearch上传成功");
                            //对上传过HiResearch的数据isUploadToHiResearch设true
                            for (Spo2DataBean spo2DataBean : spo2DataBeanList) {
                                // Each SpO2 row gets the flag before saveList, so the save writes
                                // the flag into the table that Spo2DataBeanDB queries for retries.
                                spo2DataBean.setUploadToHiResearch(true);
                            }
                            //上传成功保存数据到本地数据库
                            Spo2DataBeanDB.getInstance().saveList(spo2DataBeanList);
                        }
                    });
                }
                break;
            case SyncService.UPLOAD_HIRESEARCH_TEMP://温度原始数据
                // Temperature samples take the same path: convert, log, upload when non-empty,
                // then flag and save on success.
                List<TempDataBean> tempDataBeanList = (List<TempDataBean>) obj;
                //把数据转成HiResearch类型
                List tempList = new ArrayList<>(HiTransformTools.parseFromTempList(tempDataBeanList));
                LogUtils.i(tag, "上传到HiResearch的温度数据:" + JSON.toJSONString(tempList));
                //上传数据至HiResearch
                if (tempList.size() > 0) {
                    ResearchHelper.getInstance().uploadList(tempList, new ResearchHelper.UploadCallback() {
                        @Override
                        public void uploadFail(String s) {
                            LogUtils.i(tag, "HiResearch上传温度原始数据失败：" + s);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "温度 HiResearch上传成功");
                            //对上传过HiResearch的数据isUploadToHiResearch设true
                            for (TempDataBean tempDataBean : tempDataBeanList) {
                                // Each temperature row is flagged before the whole list is written
                                // back through TempDataBeanDB.
                                tempDataBean.setUploadToHiResearch(true);
                            }
                            //上传成功保存数据到本地数据库
                            TempDataBeanDB.getInstance().saveList(tempDataBeanList);
                        }
                    });
                }
                break;

            case SyncService.UPLOAD_HIRESEARCH_SLEEP://睡眠原始数据
                // Sleep samples take the same path, ending in SleepDataDB on success.
                List<SleepData> sleepDataList = (List<SleepData>) obj;
                //把数据转成HiResearch类型
                List sleepList = new ArrayList<>(HiTransformTools.parseFromSleepList(sleepDataList));
                LogUtils.i(tag, "上传到HiResearch的睡眠数据:" + JSON.toJSONString(sleepList));
                //上传数据至HiResearch
                if (sleepList.size() > 0) {
                    ResearchHelper.getInstance().uploadList(sleepList, new ResearchHelper.UploadCallback() {
                        @Override
                        public void uploadFail(String s) {
                            LogUtils.i(tag, "HiResearch上传睡眠原始数据失败：" + s);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "睡眠 HiResearch上传成功");
                            //对上传过HiResearch的数据isUploadToHiResearch设true
                            for (SleepData sleepData : sleepDataList) {
                                sleepData.setUploadToHiResearch(true);
                            }
                            //上传成功保存数据到本地数据库
                            SleepDataDB.getInstance().saveList(sleepDataList);
                        }
                    });
                }
                // There is no default branch, so a type code not listed above is logged on entry
                // and otherwise ignored.
                break;
        }
    }

    /**
     * Retry pass over all nine tables. For example, if only three SpO2 rows are unflagged, the map
     * ends up holding one entry under UPLOAD_HIRESEARCH_SPO2; after a successful upload those rows
     * are saved as flagged, so the next pass finds an empty map and uploads nothing.
     */
    public static void uploadHistoryToHiResearch() {
        // The work is queued on the shared ThreadUtil executor, so the database queries and the
        // dispatch below run off the calling thread and this method returns at once.
        ThreadUtil.INST.excute(() -> {
            LogUtils.i(tag, "uploadHistoryToHiResearch run");
            // Keyed by SyncService type code so that uploadToHiResearch can send each list to the
            // matching branch of the switch; HashMap iteration order is unspecified, so the order
            // in which types are uploaded is not fixed.
            HashMap<Integer, Object> hashMap = new HashMap<>();

            // Each query result is dereferenced with size() straight away, so these queries must
            // return a list, possibly empty, and never null.
            List<InitiativeTestResult> initiativeTestResultList = InitiativeTestResultDB.getInstance().queryNotUploadToHiResearch();
            // Empty lists are left out of the map, so only types that have pending rows reach the
            // converters and the upload calls.
            if (initiativeTestResultList.size() > 0) {
                hashMap.put(SyncService.UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT, initiativeTestResultList);
            }

            List<AlgorithmResult> algorithmResultList = AlgorithmResultDB.getInstance().queryNotUploadToHiResearch();
            if (algorithmResultList.size() > 0) {
                hashMap.put(SyncService.UPLOAD_HIRESEARCH_ALGORITHM_RESULT, algorithmResultList);
            }

            List<RespRateResult> respRateResultList = RespRateResultDB.getInstance().queryNotUploadToHiResearch();
            if (respRateResultList.size() > 0) {
                hashMap.put(SyncService.UPLOAD_HIRESEARCH_RESP_RATE_RESULT, respRateResultList);
            }

            List<AlgorithmFeature> algorithmFeatureList = AlgorithmFeatureDB.getInstance().queryNotUploadToHiResearch();
            if (algorithmFeatureList.size() > 0) {
                hashMap.put(SyncService.UPLOAD_HIRESEARCH_ALGORITHM_FEATURE, algorithmFeatureList);
            }

            List<RespRateData> respRateDataList = RespRateDataDB.getInstance().queryNotUploadToHiResearch();
            if (respRateDataList.size() > 0) {
                hashMap.put(SyncService.UPLOAD_HIRESEARCH_RESPRATE, respRateDataList);
            }

            List<RriDataBean> rriDataBeanList = RriDataBeanDB.getInstance().queryNotUploadToHiResearch();
            if (rriDataBeanList.size() > 0) {
                hashMap.put(SyncService.UPLOAD_HIRESEARCH_RRI, rriDataBeanList);
            }

            List<Spo2DataBean> spo2DataBeanList = Spo2DataBeanDB.getInstance().queryNotUploadToHiResearch();
            if (spo2DataBeanList.size() > 0) {
                hashMap.put(SyncService.UPLOAD_HIRESEARCH_SPO2, spo2DataBeanList);
            }

            List<TempDataBean> tempDataBeanList = TempDataBeanDB.getInstance().queryNotUploadToHiResearch();
            if (tempDataBeanList.size() > 0) {
                hashMap.put(SyncService.UPLOAD_HIRESEARCH_TEMP, tempDataBeanList);
            }

            List<SleepData> sleepDataList = SleepDataDB.getInstance().queryNotUploadToHiResearch();
            if (sleepDataList.size() > 0) {
                hashMap.put(SyncService.UPLOAD_HIRESEARCH_SLEEP, sleepDataList);
            }
            // A map size of at most nine, one entry per table that had pending rows.
            LogUtils.i(tag, "重传数据map size：" + hashMap.size());
            // When every table is fully uploaded, the dispatch is skipped entirely.
            if (hashMap.size() > 0) {
                uploadToHiResearch(hashMap);
            }

        });
    }


    /**
     * userInfoBean must be non-null, since it is serialized for the log and then dereferenced for
     * the phone number and health code.
     */
    public static void uploadPhoneToResearch(UserInfoBean userInfoBean) {
        // Logs the whole user record, phone number included, using the project's special Gson
        // configuration.
        LogUtils.i(tag, "用户信息：" + GsonUtils.getSpecialGson().toJson(userInfoBean));
        HiPhoneNumber phoneNumber = new HiPhoneNumber();
        phoneNumber.setPhone(userInfoBean.getPhoneNumber());
        // The health code is sent as the record's uniqueid, next to the phone number.
        phoneNumber.setUniqueid(userInfoBean.getHealthCode());
        // Sent as a single metadata object rather than through uploadList.
        ResearchHelper.getInstance().uploadMetadata(phoneNumber, new ResearchHelper.UploadCallback() {
            @Override
            public void uploadFail(String s) {
                // Logged at error level, and the preference flag is left unset, so code reading
                // is_upload_phone_number sees that the phone number has not been uploaded.
                LogUtils.e(tag, "手机号上传research失败：" + s);
            }

            @Override
            public void uploadSuccess() {
                // The flag is written only in the success callback, so it is set only after a
                // confirmed upload.
                SPUtil.putData("is_upload_phone_number", true);
                LogUtils.i(tag, "手机号上传research成功");
            }
        });
    }


    /**
     * 上传HashMap中的Object
     * @param hashMap 传入的HashMap对象
     */
    public static void uploadToHiResearch(HashMap<Integer, Object> hashMap) {
        // Dispatches each entry in turn; outcomes arrive only through the per-type callbacks, so a
        // failure for one type neither stops the others nor is reported back to the caller.
        for (Map.Entry<Integer, Object> entry : hashMap.entrySet()) {
            uploadHiResearchObject(entry.getKey(), entry.getValue());
        }
    }

}
