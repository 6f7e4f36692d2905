/*
 * Converts the app's locally stored health records (algorithm features and results, active-test
 * results, respiratory rate, RRI, SpO2, sleep and temperature data) into the research platform's
 * metadata types ready for upload. Each public method maps one source type on its own, with no
 * state shared between calls. The list methods walk their input in order and return a new
 * ArrayList. Every converted object also gets a record time and the source's unique id through the
 * base-field setters. The private helpers round numbers and map integer risk codes to the
 * platform's RespiratoryRiskLevel enum.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.research.HiAlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.research.HiAlgorithmResult;
import com.demo.respiratoryhealthstudy.model.research.HiInitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.research.HiRespRateData;
import com.demo.respiratoryhealthstudy.model.research.HiRespRateResult;
import com.demo.respiratoryhealthstudy.model.research.HiRriData;
import com.demo.respiratoryhealthstudy.model.research.HiSleepData;
import com.demo.respiratoryhealthstudy.model.research.HiSpoData;
import com.demo.respiratoryhealthstudy.model.research.HiTempData;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RespiratoryRiskLevel;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.TemperatureUnit;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HiTransformTools {
    /**
     * Rounds to six decimal places by formatting and reparsing, e.g. 0.1234567 becomes "0.123457"
     * and then 0.123457, since Formatter rounds half-up. It uses the default locale, so if the
     * formatted text has no parsable decimal point (a locale that writes a decimal comma), the
     * catch logs the error and returns the unrounded input.
     */
    private static double getFormatDoubleValue(double value) {
        try {
            return Double.parseDouble(String.format("%.6f", value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same round-trip as the double version but to three places, e.g. 0.12345f gives "0.123" and
     * then 0.123. On a parse failure, the float is widened to double and returned unrounded, so it
     * may carry float noise such as 0.12345000356435776.
     */
    private static double getFormatFloatValue(float value) {
        try {
            return Double.parseDouble(String.format("%.3f", value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // 1 -> LOW, 3 -> HIGH, anything else -> UNKNOWN
    private static RespiratoryRiskLevel getRiskLevel(int riskLevel) {
        // The displayed and underlying risk levels of both algorithm and active-test results go
        // through this mapping, so codes such as 0, 2 or negatives all come out as UNKNOWN rather
        // than failing.
        if (riskLevel == 1) {
            return RespiratoryRiskLevel.LOW;
        }
        if (riskLevel == 3) {
            return RespiratoryRiskLevel.HIGH;
        }
        return RespiratoryRiskLevel.UNKNOWN;
    }

    // 迭代算法特征
    public static List<HiAlgorithmFeature> parseFromAlgorithmFeature(List<AlgorithmFeature> algorithmFeatureList) {
        // A null input list throws NullPointerException at the loop; an empty list yields an empty
        // result.
        List<HiAlgorithmFeature> list = new ArrayList<>();
        for (AlgorithmFeature algorithmFeature : algorithmFeatureList) {
            // A record is kept only when all four feature arrays are present. Otherwise it is
            // dropped without notice, so the output can be shorter than the input and indexes do
            // not line up between the two lists.
            if (algorithmFeature.getRriFeatureArr() != null && algorithmFeature.getSpo2FeatureArr() != null
                    && algorithmFeature.getRespRateFeatureArr() != null && algorithmFeature.getTempFeatureArr() != null) {
                List<String> rriList = new ArrayList<>();
                List<String> spo2List = new ArrayList<>();
                List<String> respList = new ArrayList<>();
                List<String> tempList = new ArrayList<>();
                // Each feature bean becomes one string entry through the special Gson. The four lists keep the
                // order of their source arrays.
                for (RespRriFeatureBean rri : algorithmFeature.getRriFeatureArr()) {
                    rriList.add(GsonUtils.getSpecialGson().toJson(rri));
                }
                for (RespSpo2FeatureBean spo2 : algorithmFeature.getSpo2FeatureArr()) {
                    spo2List.add(GsonUtils.getSpecialGson().toJson(spo2));
                }
                for (RespRespRateFeatureBean resp : algorithmFeature.getRespRateFeatureArr()) {
                    respList.add(GsonUtils.getSpecialGson().toJson(resp));
                }
                for (RespTemperatureFeatureBean temp : algorithmFeature.getTempFeatureArr()) {
                    tempList.add(GsonUtils.getSpecialGson().toJson(temp));
                }
                // The four string lists go to the constructor in the order rri, spo2, resp rate,
                // temp; swapping them would file features under the wrong signal.
                HiAlgorithmFeature hiAlgorithmFeature = new HiAlgorithmFeature(rriList, spo2List, respList, tempList);

                // 设置合适的默认值到基础字段
                hiAlgorithmFeature.setRecordtime(algorithmFeature.getStartTimeStamp());
                hiAlgorithmFeature.setUniqueid(algorithmFeature.getDataUniqueId());
                list.add(hiAlgorithmFeature);
            }
        }
        return list;
    }

    // 迭代算法结果
    public static List<HiAlgorithmResult> parseFromAlgorithmResult(List<AlgorithmResult> algorithmResultList) {
        // Produces one output per input with no filtering, so the result lines up index for index
        // with the source list.
        List<HiAlgorithmResult> list = new ArrayList<>();
        for (AlgorithmResult algorithmResult : algorithmResultList) {
            // The start and end timestamps become one TimeFrame; the end timestamp is also reused
            // below as the record time.
            TimeFrame timeFrame = new TimeFrame(algorithmResult.getStartTimestamp(), algorithmResult.getEndTimestamp());
            RespiratoryRiskLevel showRespRiskLevel = getRiskLevel(algorithmResult.getShowRespRiskLevel());
            RespiratoryRiskLevel respRiskLevel = getRiskLevel(algorithmResult.getRespRiskLevel());

            // The three physiological probabilities are rounded to three decimals through
            // getFormatFloatValue before they reach the constructor.
            float infectProb = algorithmResult.getPhysicInfectProb();
            float urtiProb = algorithmResult.getPhysicURTIProb();
            float pneuProb = algorithmResult.getPhysicPneuProb();
            // Constructor argument order matters: the underlying risk level comes before the
            // displayed one, although they were computed the other way round above.
            HiAlgorithmResult hiAlgorithmResult = new HiAlgorithmResult(timeFrame, algorithmResult.getJudgeThresh(),
                    respRiskLevel, showRespRiskLevel, algorithmResult.getAdviceNumber(),
                    algorithmResult.getAppVersion(), algorithmResult.getDeviceName(),
                    algorithmResult.getDeviceVersion(), getFormatFloatValue(infectProb),
                    getFormatFloatValue(urtiProb), getFormatFloatValue(pneuProb));
            // 设置合适的默认值到基础字段
            hiAlgorithmResult.setRecordtime(algorithmResult.getEndTimestamp());
            hiAlgorithmResult.setUniqueid(algorithmResult.getDataUniqueId());
            list.add(hiAlgorithmResult);
        }
        return list;
    }

    // 主动模式测试结果
    public static HiInitiativeTestResult parseFromInitiativeTestResult(InitiativeTestResult initiativeTestResult) {
        // Rounds the temperature to three decimals. Formatting with Locale.CHINA forces a '.'
        // decimal separator, so Double.parseDouble can read the text whatever the device locale
        // is. The value is recorded in Celsius.
        TemperatureUnitValue temperatureUnitValue = new TemperatureUnitValue(Double.parseDouble(String.format(Locale.CHINA, "%.3f",
                initiativeTestResult.getTemperature())), TemperatureUnit.C_OF_TEMPERATURE);
        // Only the body reading is set here, at the left wrist; ambient and skin temperatures are
        // left out, unlike in parseFromTempList.
        BodyTemperature bodyTemperature = new BodyTemperature
                .Builder(BodyLocation.LEFT_WRIST,temperatureUnitValue)
                .build();
        RespiratoryRiskLevel showRespRiskLevel = getRiskLevel(initiativeTestResult.getShowRespRiskLevel());
        RespiratoryRiskLevel respRiskLevel = getRiskLevel(initiativeTestResult.getRespRiskLevel());
        // The respiratory rate gets the same three-decimal Locale.CHINA rounding as the
        // temperature. The four fusion values are rounded to six decimals through
        // getFormatDoubleValue, which uses the default locale instead.
        HiInitiativeTestResult hiInitiativeTestResult = new HiInitiativeTestResult(respRiskLevel, showRespRiskLevel,
                initiativeTestResult.getAdviceNumber(), bodyTemperature,
                Double.parseDouble(String.format(Locale.CHINA, "%.3f", initiativeTestResult.getRespRate())),
                initiativeTestResult.getAppVersion(), initiativeTestResult.getDeviceName(),
                initiativeTestResult.getDeviceVersion(), getFormatDoubleValue(initiativeTestResult.getFusionInfectProb()),
                getFormatDoubleValue(initiativeTestResult.getFusionURTIProb()), getFormatDoubleValue(initiativeTestResult.getFusionPenuProb()),
                        getFormatDoubleValue(initiativeTestResult.getFusionDecisionThreshold()), initiativeTestResult.getRespFeature(),
                initiativeTestResult.getMeasureTimestamp());

        // 设置合适的默认值到基础字段
        hiInitiativeTestResult.setRecordtime(initiativeTestResult.getTimestamp());
        hiInitiativeTestResult.setUniqueid(initiativeTestResult.getDataUniqueId());
        return hiInitiativeTestResult;
    }

    /**
     * Applies, element by element, the same mapping as parseFromInitiativeTestResult, written out
     * again rather than calling it. A change to one must be copied to the other to keep single and
     * batch uploads identical.
     */
    public static List<HiInitiativeTestResult> parseFromInitiativeTestResultList(List<InitiativeTestResult> initiativeTestResultList) {
        List<HiInitiativeTestResult> list = new ArrayList<>();
        for (InitiativeTestResult initiativeTestResult : initiativeTestResultList) {
            TemperatureUnitValue temperatureUnitValue = new TemperatureUnitValue(Double.parseDouble(String.format(Locale.CHINA, "%.3f",
                    initiativeTestResult.getTemperature())), TemperatureUnit.C_OF_TEMPERATURE);
            BodyTemperature bodyTemperature = new BodyTemperature
                    .Builder(BodyLocation.LEFT_WRIST,temperatureUnitValue)
                    .build();
            RespiratoryRiskLevel showRespRiskLevel = getRiskLevel(initiativeTestResult.getShowRespRiskLevel());
            RespiratoryRiskLevel respRiskLevel = getRiskLevel(initiativeTestResult.getRespRiskLevel());
            HiInitiativeTestResult hiInitiativeTestResult = new HiInitiativeTestResult(respRiskLevel, showRespRiskLevel,
                    initiativeTestResult.getAdviceNumber(), bodyTemperature,
                    Double.parseDouble(String.format(Locale.CHINA, "%.3f", initiativeTestResult.getRespRate())),
                    initiativeTestResult.getAppVersion(), initiativeTestResult.getDeviceName(),
                    initiativeTestResult.getDeviceVersion(), getFormatDoubleValue(initiativeTestResult.getFusionInfectProb()),
                    getFormatDoubleValue(initiativeTestResult.getFusionURTIProb()), getFormatDoubleValue(initiativeTestResult.getFusionPenuProb()),
                    getFormatDoubleValue(initiativeTestResult.getFusionDecisionThreshold()), initiativeTestResult.getRespFeature(),
                    initiativeTestResult.getMeasureTimestamp());

            // 设置合适的默认值到基础字段
            hiInitiativeTestResult.setRecordtime(initiativeTestResult.getTimestamp());
            hiInitiativeTestResult.setUniqueid(initiativeTestResult.getDataUniqueId());
            list.add(hiInitiativeTestResult);
        }
        return list;
    }

    /**
     * The length, confidence array, rate array and data type are handed to the constructor as the
     * getters return them, with no conversion or length check.
     */
    public static List<HiRespRateData> parseFromRespList(List<RespRateData> respRateDataList) {
        List<HiRespRateData> list = new ArrayList<>();
        for (RespRateData respRateData : respRateDataList) {
            HiRespRateData hiRespRateData = new HiRespRateData(respRateData.getRespRateDataLen(), respRateData.getConfidenceArr(),
                    respRateData.getRespRateDataArr(), respRateData.getDataType());
            // 设置合适的默认值到基础字段
            hiRespRateData.setRecordtime(respRateData.getStartTimeStamp());
            hiRespRateData.setUniqueid(respRateData.getDataUniqueId());
            list.add(hiRespRateData);
        }
        return list;
    }

    public static List<HiRespRateResult> parseFromRespRateResult(List<RespRateResult> respRateResultList) {
        List<HiRespRateResult> list = new ArrayList<>();
        for (RespRateResult respRateResult : respRateResultList) {
            // The sleep start and end times form the TimeFrame, while the record time below uses a
            // separate start timestamp.
            TimeFrame timeFrame = new TimeFrame(respRateResult.getSleepStartTime(), respRateResult.getSleepEndTime());
            List<String> itemRespList = new ArrayList<>();
            // Each ItemResp is stored as its JSON string from the special Gson, in list order. A
            // null item list throws NullPointerException at this loop.
            for (ItemResp itemResp : respRateResult.getItemRespList()) {
                itemRespList.add(GsonUtils.getSpecialGson().toJson(itemResp));
            }
            // The minimum, maximum and average are converted through their decimal text. If a
            // getter returns a float such as 16.1f, this yields 16.1 rather than the widened
            // 16.100000381469727.
            HiRespRateResult hiRespRateResult = new HiRespRateResult(timeFrame,
                    respRateResult.getMeasureNumber(), itemRespList, Double.parseDouble(String.valueOf(respRateResult.getMinResp())),
                    Double.parseDouble(String.valueOf(respRateResult.getMaxResp())),
                    Double.parseDouble(String.valueOf(respRateResult.getAveResp())));
            // 设置合适的默认值到基础字段
            hiRespRateResult.setRecordtime(respRateResult.getStartTimeStamp());
            hiRespRateResult.setUniqueid(respRateResult.getDataUniqueId());
            list.add(hiRespRateResult);
        }
        return list;
    }

    public static List<HiRriData> parseFromRriList(List<RriDataBean> rriDataBeanList) {
        List<HiRriData> list = new ArrayList<>();
        for (RriDataBean rriDataBean : rriDataBeanList) {
            // Mirrors parseFromRespList: the length, SQI array, RRI array and data type are passed
            // through unchanged.
            HiRriData hiRriData = new HiRriData(rriDataBean.getRriDataLen(), rriDataBean.getSqiResultArr(),
                    rriDataBean.getRriDataArr(), rriDataBean.getDataType());
            // 设置合适的默认值到基础字段
            hiRriData.setRecordtime(rriDataBean.getStartTimeStamp());
            hiRriData.setUniqueid(rriDataBean.getDataUniqueId());
            list.add(hiRriData);
        }
        return list;
    }

    public static List<HiSleepData> parseFromSleepList(List<SleepData> sleepDataList) {
        List<HiSleepData> list = new ArrayList<>();
        for (SleepData sleepData : sleepDataList) {
            // Unlike most converters here, sleep records are timed by their end time, which is
            // used both in the TimeFrame and as the record time.
            TimeFrame timeFrame = new TimeFrame(sleepData.getStartTime(), sleepData.getEndTime());
            HiSleepData hiSleepData = new HiSleepData(timeFrame, sleepData.getEndType(), sleepData.getIndex());
            // 设置合适的默认值到基础字段
            hiSleepData.setRecordtime(sleepData.getEndTime());
            hiSleepData.setUniqueid(sleepData.getDataUniqueId());
            list.add(hiSleepData);
        }
        return list;
    }

    public static List<HiSpoData> parseFromSpoList(List<Spo2DataBean> spo2DataBeanList) {
        List<HiSpoData> list = new ArrayList<>();
        for (Spo2DataBean spo2DataBean : spo2DataBeanList) {
            // The length, SQI array, SpO2 array and data type pass through unchanged, and the
            // record time is the start timestamp.
            HiSpoData hiSpoData = new HiSpoData(spo2DataBean.getSpo2DataLen(), spo2DataBean.getSpo2SqiArr(),
                    spo2DataBean.getSpo2DataArr(), spo2DataBean.getDataType());
            // 设置合适的默认值到基础字段
            hiSpoData.setRecordtime(spo2DataBean.getStartTimeStamp());
            hiSpoData.setUniqueid(spo2DataBean.getDataUniqueId());
            list.add(hiSpoData);
        }
        return list;
    }

    public static List<HiTempData> parseFromTempList(List<TempDataBean> tempDataBeanList) {
        List<HiTempData> list = new ArrayList<>();
        for (TempDataBean tempDataBean : tempDataBeanList) {
            // Body, ambient and skin readings are each divided by 10 before being recorded in
            // Celsius, e.g. a raw 365 becomes 36.5. The 10d literal makes the division floating
            // point, so 365 does not truncate to 36.
            TemperatureUnitValue temperatureUnitValue = new TemperatureUnitValue(tempDataBean.getBodyTemperature()/10d, TemperatureUnit.C_OF_TEMPERATURE);
            // All three readings go into one BodyTemperature at the left wrist, with the body
            // reading as the required builder value and ambient and skin as optional extras.
            BodyTemperature bodyTemperature = new BodyTemperature
                    .Builder(BodyLocation.LEFT_WRIST,temperatureUnitValue)
                    .setAmbientTemperature(new TemperatureUnitValue(tempDataBean.getAmbientTemperature()/10d, TemperatureUnit.C_OF_TEMPERATURE))
                    .setSkinTemperature(new TemperatureUnitValue(tempDataBean.getSkinTemperature()/10d, TemperatureUnit.C_OF_TEMPERATURE))
                    .build();
            HiTempData hiTempData = new HiTempData(bodyTemperature, tempDataBean.getDataType());
            // 设置合适的默认值到基础字段
            hiTempData.setRecordtime(tempDataBean.getStartTimeStamp());
            hiTempData.setUniqueid(tempDataBean.getDataUniqueId());
            list.add(hiTempData);
        }
        return list;
    }
}
