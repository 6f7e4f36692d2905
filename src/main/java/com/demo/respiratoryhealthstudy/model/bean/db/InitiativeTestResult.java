/*
 * Holds one respiratory measurement result as a serializable record that InitiativeTestResultDao
 * stores in and reads from a table. The DAO builds new objects from a row through the full
 * constructor and refills existing ones through the setters. The no-argument constructor followed
 * by setters is the other way to fill an object. Only setRespFeature changes its input.
 * buildDataId derives an id string but stores nothing, so a caller must pass its result to
 * setDataUniqueId.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import java.io.Serializable;
import java.util.List;

public class InitiativeTestResult implements Serializable {
    /**
     * Java serialization compares this value when reading an object back, and rejects a stream
     * written with a different value with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /**
     * The DAO writes this to a UNIQUE column, so inserting a second row with an id already present
     * fails. buildDataId produces a value shaped as healthCode_timestamp.
     */
    private String dataUniqueId;//唯一标识
    private long timestamp;//时间戳
    private String healthCode;
    private int respRiskLevel;//呼吸风险等级
    private int showRespRiskLevel;//显示的呼吸风险等级
    private int adviceNumber;//推荐编号
    private float temperature;//体温
    private float respRate;//呼吸频率
    private String appVersion;//APP版本
    private String deviceName;//设备名称
    private String deviceVersion;//设备版本
    private boolean isSmartWatches;//是否为智能手表类型设备
    private float fusionInfectProb;//感染概率
    private float fusionURTIProb;//URTI概率
    private float fusionPenuProb;//肺炎概率
    private float fusionDecisionThreshold;//呼吸风险阈值
    private String respFeature;//呼吸特征
    private boolean uploadToParse;//是否已经上传到Parse
    private boolean uploadToHiResearch;//是否已经上传到HiResearch
    /**
     * Stored as one text column: the DAO converts the list to text with ListLongConvert and back
     * again. A null list becomes a NULL column and reads back as null. The setter keeps the
     * caller's reference and the getter hands the same reference out, so later changes to that
     * list show up in this object.
     */
    private List<Long> measureTimestamp;//测量时间戳
    private boolean isActiveData;//是否为主动测量的数据

    /**
     * Parameters come in the same order as the table's columns, which is the order readEntity
     * reads cursor offsets 0 to 20. Every value is stored as given, including a null respFeature,
     * which setRespFeature would have replaced.
     */
    public InitiativeTestResult(String dataUniqueId,
                             long timestamp,
                             String healthCode,
                             int respRiskLevel,
                             int showRespRiskLevel,
                             int adviceNumber,
                             float temperature,
                             float respRate,
                             String appVersion,
                             String deviceName,
                             String deviceVersion,
                             boolean isSmartWatches,
                             float fusionInfectProb,
                             float fusionURTIProb,
                             float fusionPenuProb,
                             float fusionDecisionThreshold,
                             String respFeature,
                             boolean uploadToParse,
                             boolean uploadToHiResearch,
                             List<Long> measureTimestamp,
                             boolean isActiveData) {
        this.dataUniqueId = dataUniqueId;
        this.timestamp = timestamp;
        this.healthCode = healthCode;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.temperature = temperature;
        this.respRate = respRate;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.isSmartWatches = isSmartWatches;
        this.fusionInfectProb = fusionInfectProb;
        this.fusionURTIProb = fusionURTIProb;
        this.fusionPenuProb = fusionPenuProb;
        this.fusionDecisionThreshold = fusionDecisionThreshold;
        this.respFeature = respFeature;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
        this.measureTimestamp = measureTimestamp;
        this.isActiveData = isActiveData;
    }

    /**
     * Leaves numbers at 0, booleans false and references null until setters fill them.
     */
    public InitiativeTestResult() {
    }

    /**
     * Turns null or empty input into an empty string, so an object filled through this setter
     * never has a null respFeature. The full constructor keeps null as null. For example, a NULL
     * RESP_FEATURE column yields "" through the DAO's readEntity(cursor, entity, offset) but null
     * through its constructor-based readEntity.
     */
    public void setRespFeature(String feature){
        this.respFeature = TextUtils.isEmpty(feature) ? "" : feature;
    }

    /**
     * Takes the health code from the UserInfoManager singleton, not from this object's healthCode
     * field, and joins it to the given timestamp with an underscore. Health code "abc" with
     * timestamp 42 gives "abc_42". The result is only returned, never assigned to dataUniqueId.
     * Two calls with the same user and timestamp give the same id, which the UNIQUE column then
     * rejects on the second insert.
     */
    public String buildDataId(long timestamp) {
        return String.format("%s_%d", UserInfoManager.getInstance().getHealthCode(), timestamp);
    }

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public float getFusionDecisionThreshold() {
        return fusionDecisionThreshold;
    }

    public float getFusionInfectProb() {
        return fusionInfectProb;
    }

    public float getFusionPenuProb() {
        return fusionPenuProb;
    }

    public float getFusionURTIProb() {
        return fusionURTIProb;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public boolean getIsActiveData() {
        return isActiveData;
    }

    public boolean getIsSmartWatches() {
        return isSmartWatches;
    }

    public List<Long> getMeasureTimestamp() {
        return measureTimestamp;
    }

    public String getRespFeature() {
        return respFeature;
    }

    public float getRespRate() {
        return respRate;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public float getTemperature() {
        return temperature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public boolean getUploadToParse() {
        return uploadToParse;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setFusionDecisionThreshold(float fusionDecisionThreshold) {
        this.fusionDecisionThreshold = fusionDecisionThreshold;
    }

    public void setFusionInfectProb(float fusionInfectProb) {
        this.fusionInfectProb = fusionInfectProb;
    }

    public void setFusionPenuProb(float fusionPenuProb) {
        this.fusionPenuProb = fusionPenuProb;
    }

    public void setFusionURTIProb(float fusionURTIProb) {
        this.fusionURTIProb = fusionURTIProb;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public void setIsActiveData(boolean isActiveData) {
        this.isActiveData = isActiveData;
    }

    public void setIsSmartWatches(boolean smartWatches) {
        isSmartWatches = smartWatches;
    }

    public void setMeasureTimestamp(List<Long> measureTimestamp) {
        this.measureTimestamp = measureTimestamp;
    }

    public void setRespRate(float respRate) {
        this.respRate = respRate;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }

    public void setUploadToParse(boolean uploadToParse) {
        this.uploadToParse = uploadToParse;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, null references print as null, and the list
        // prints through its own toString.
        return "InitiativeTestResult{" +
                "dataUniqueId='" + dataUniqueId + '\'' +
                ", timestamp=" + timestamp +
                ", healthCode='" + healthCode + '\'' +
                ", respRiskLevel=" + respRiskLevel +
                ", showRespRiskLevel=" + showRespRiskLevel +
                ", adviceNumber=" + adviceNumber +
                ", temperature=" + temperature +
                ", respRate=" + respRate +
                ", appVersion='" + appVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", isSmartWatches=" + isSmartWatches +
                ", fusionInfectProb=" + fusionInfectProb +
                ", fusionURTIProb=" + fusionURTIProb +
                ", fusionPenuProb=" + fusionPenuProb +
                ", fusionDecisionThreshold=" + fusionDecisionThreshold +
                ", respFeature='" + respFeature + '\'' +
                ", uploadToParse=" + uploadToParse +
                ", uploadToHiResearch=" + uploadToHiResearch +
                ", measureTimestamp=" + measureTimestamp +
                '}';
    }
}
