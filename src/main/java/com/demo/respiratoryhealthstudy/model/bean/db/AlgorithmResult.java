/*
 * AlgorithmResult holds one stored result of the risk algorithm for a time span given by a start
 * and an end timestamp, and AlgorithmResultDao maps it to and from the ALGORITHM_RESULT table.
 * Along with the span it carries a threshold, two risk levels, an advice number, app and device
 * details, three probability values and two upload flags. The full constructor's parameter order
 * is the table's column order, 0 to 15, and the DAO's readEntity depends on that. The no-arg
 * constructor and the setters let the DAO's fill-in readEntity reuse an existing instance.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

/**
 * Row of ALGORITHM_RESULT: one period (cycle) result of the risk algorithm.
 */
public class AlgorithmResult {
    /**
     * Stored in the DATA_UNIQUE_ID column, which is UNIQUE but may be null. A second row with the
     * same non-null value makes the insert fail.
     */
    private String dataUniqueId;
    private String healthCode;
    private long startTimestamp;
    private long endTimestamp;
    private float judgeThresh;
    /**
     * respRiskLevel and showRespRiskLevel are stored in separate columns, and nothing in this
     * class derives one from the other.
     */
    private int respRiskLevel;
    private int showRespRiskLevel;
    private int adviceNumber;
    private String appVersion;
    private String deviceName;
    private String deviceVersion;
    /**
     * The three probabilities are kept as float, bound as double and read back with getFloat. A
     * value keeps float precision after it has been stored and reloaded.
     */
    private float physicInfectProb;
    private float physicURTIProb;
    private float physicPneuProb;
    /**
     * Each upload flag is stored as 1 for true and 0 for false. On reading, any nonzero value
     * counts as true.
     */
    private boolean uploadToParse;
    private boolean uploadToHiResearch;

    /**
     * readEntity passes cursor columns to this constructor by position. Several neighbouring
     * parameters share a type, such as the two long timestamps and the three float probabilities.
     * Reordering them here would swap values with no compile error.
     */
    public AlgorithmResult(String dataUniqueId, String healthCode, long startTimestamp, long endTimestamp, float judgeThresh, int respRiskLevel, int showRespRiskLevel, int adviceNumber, String appVersion, String deviceName, String deviceVersion, float physicInfectProb, float physicURTIProb, float physicPneuProb, boolean uploadToParse, boolean uploadToHiResearch) {
        this.dataUniqueId = dataUniqueId;
        this.healthCode = healthCode;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.judgeThresh = judgeThresh;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.physicInfectProb = physicInfectProb;
        this.physicURTIProb = physicURTIProb;
        this.physicPneuProb = physicPneuProb;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves numbers at 0, booleans false and strings null. The DAO's fill-in readEntity then
     * overwrites every field from the cursor.
     */
    public AlgorithmResult() {
    }

    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public float getJudgeThresh() {
        return judgeThresh;
    }

    public void setJudgeThresh(float judgeThresh) {
        this.judgeThresh = judgeThresh;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public float getPhysicInfectProb() {
        return physicInfectProb;
    }

    public void setPhysicInfectProb(float physicInfectProb) {
        this.physicInfectProb = physicInfectProb;
    }

    public float getPhysicURTIProb() {
        return physicURTIProb;
    }

    public void setPhysicURTIProb(float physicURTIProb) {
        this.physicURTIProb = physicURTIProb;
    }

    public float getPhysicPneuProb() {
        return physicPneuProb;
    }

    public void setPhysicPneuProb(float physicPneuProb) {
        this.physicPneuProb = physicPneuProb;
    }

    /**
     * The boolean accessors are named get… instead of is…, and AlgorithmResultDao calls them by
     * these names.
     */
    public boolean getUploadToParse() {
        return uploadToParse;
    }

    public void setUploadToParse(boolean uploadToParse) {
        this.uploadToParse = uploadToParse;
    }

    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
