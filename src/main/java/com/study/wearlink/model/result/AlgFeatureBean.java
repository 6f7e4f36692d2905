/*
 * Carries four kinds of algorithm features (RRI, SpO2, respiration rate and temperature), each
 * kept in two forms: the raw JSON array string and a list parsed from such a string. The string
 * setters only store text. The list setters sanitize and parse a string, then append the entries.
 * The two forms stay in step only if callers feed both the same text. cloneAlg rebuilds a copy
 * from the stored strings and the start timestamp, and toString prints only the strings and the
 * timestamp.
 */
package com.study.wearlink.model.result;

import com.google.json.JsonSanitizer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AlgFeatureBean {

    /**
     * Nothing keeps these strings in step with the lists below; setting a string leaves its list
     * untouched.
     */
    private String rriFeatureArrStr;
    private String spo2FeatureArrStr;
    private String respRateFeatureArrStr;
    private String tempFeatureArrStr;

    /**
     * Read and written through getStartTimeStamp and setStartTimeStamp, not through accessors
     * named after the field.
     */
    private long timestamp;
    /**
     * Each list stays null until its list setter first runs, so on a new bean the list getters
     * return null.
     */
    private List<RriFeatureBean> rriFeatureBeanList;
    private List<Spo2FeatureBean> spo2FeatureBeanList;
    private List<RespRateFeatureBean> respRateFeatureBeanList;
    private List<TemperatureFeatureBean>  tempFeatureBeansList;

    /**
     * The copy's lists come from parsing the four string fields again, not from this bean's lists.
     * For example, suppose setRriFeatureBeanList was called twice with a string s and
     * rriFeatureArrStr holds s. This bean's RRI list then has each entry twice, but the copy's has
     * each entry once. Each parse builds new objects, so the copy shares no list or entry with
     * this bean.
     */
    public AlgFeatureBean cloneAlg(){
        AlgFeatureBean algFeatureBean = new AlgFeatureBean();
        // The new bean's lists start out null, so each list setter call here yields exactly one
        // parse of its string.
        algFeatureBean.setRespRateFeatureBeanList(getRespRateFeatureArrStr());
        algFeatureBean.setRriFeatureBeanList(getRriFeatureArrStr());
        algFeatureBean.setSpo2FeatureBeanList(getSpo2FeatureArrStr());
        algFeatureBean.setTempFeatureBeansList(getTempFeatureArrStr());
        algFeatureBean.setStartTimeStamp(getStartTimeStamp());
        algFeatureBean.setRespRateFeatureArrStr(getRespRateFeatureArrStr());
        algFeatureBean.setRriFeatureArrStr(getRriFeatureArrStr());
        algFeatureBean.setSpo2FeatureArrStr(getSpo2FeatureArrStr());
        algFeatureBean.setTempFeatureArrStr(getTempFeatureArrStr());
        return algFeatureBean;
    }

    public String getRespRateFeatureArrStr() {
        return respRateFeatureArrStr;
    }

    /**
     * Returns the internal list itself, so any change a caller makes to it changes this bean.
     */
    public List<RespRateFeatureBean> getRespRateFeatureBeanList() {
        return respRateFeatureBeanList;
    }

    public String getRriFeatureArrStr() {
        return rriFeatureArrStr;
    }

    public List<RriFeatureBean> getRriFeatureBeanList() {
        return rriFeatureBeanList;
    }

    public String getSpo2FeatureArrStr() {
        return spo2FeatureArrStr;
    }

    public List<Spo2FeatureBean> getSpo2FeatureBeanList() {
        return spo2FeatureBeanList;
    }

    public long getStartTimeStamp() {
        return timestamp;
    }

    public String getTempFeatureArrStr() {
        return tempFeatureArrStr;
    }

    public List<TemperatureFeatureBean> getTempFeatureBeansList() {
        return tempFeatureBeansList;
    }

    public void setRespRateFeatureArrStr(String respRateFeatureArrStr) {
        this.respRateFeatureArrStr = respRateFeatureArrStr;
    }

    /**
     * Takes a string, not a list. The string passes through JsonSanitizer.sanitize, and Gson then reads the result
     * as a list of RespRateFeatureBean. Entries are appended rather than replaced, so calling this
     * twice with the same string leaves every entry in the list twice.
     */
    public void setRespRateFeatureBeanList(String jObjects) {
        // The list is created on first use and then kept, which is why later calls append to it.
        if (respRateFeatureBeanList == null) {
            respRateFeatureBeanList = new ArrayList<>();
        }
        List<RespRateFeatureBean> respRateFeatureBeans = new Gson()
                .fromJson(JsonSanitizer.sanitize(jObjects),new TypeToken<List<RespRateFeatureBean>>(){}.getType());

        // Only the parsed list is updated; respRateFeatureArrStr keeps whatever was last set
        // through its own setter.
        respRateFeatureBeanList.addAll(respRateFeatureBeans);
    }

    public void setRriFeatureArrStr(String rriFeatureArrStr) {
        this.rriFeatureArrStr = rriFeatureArrStr;
    }

    /**
     * Same rule as the resp-rate setter: JsonSanitizer.sanitize runs before Gson, and repeated calls append.
     */
    public void setRriFeatureBeanList(String jObjects) {
        if (rriFeatureBeanList == null) {
            rriFeatureBeanList = new ArrayList<>();
        }
        List<RriFeatureBean> rriFeatureBeans = new Gson()
                .fromJson(JsonSanitizer.sanitize(jObjects),new TypeToken<List<RriFeatureBean>>(){}.getType());
        rriFeatureBeanList.addAll(rriFeatureBeans);
    }

    public void setSpo2FeatureArrStr(String spo2FeatureArrStr) {
        this.spo2FeatureArrStr = spo2FeatureArrStr;
    }

    /**
     * Same rule as the resp-rate setter: JsonSanitizer.sanitize runs before Gson, and repeated calls append.
     */
    public void setSpo2FeatureBeanList(String jObjects) {
        if (spo2FeatureBeanList == null) {
            spo2FeatureBeanList = new ArrayList<>();
        }
        List<Spo2FeatureBean> spo2FeatureBeans = new Gson()
                .fromJson(JsonSanitizer.sanitize(jObjects),new TypeToken<List<Spo2FeatureBean>>(){}.getType());
        spo2FeatureBeanList.addAll(spo2FeatureBeans);
    }

    public void setStartTimeStamp(long starTimeStamp) {
        this.timestamp = starTimeStamp;
    }

    public void setTempFeatureArrStr(String tempFeatureArrStr) {
        this.tempFeatureArrStr = tempFeatureArrStr;
    }

    /**
     * Same rule as the resp-rate setter: JsonSanitizer.sanitize runs before Gson, and repeated calls append.
     */
    public void setTempFeatureBeansList(String jObjects) {
        if (tempFeatureBeansList == null) {
            tempFeatureBeansList = new ArrayList<>();
        }
        List<TemperatureFeatureBean> temperatureFeatureBeans = new Gson()
                .fromJson(JsonSanitizer.sanitize(jObjects),new TypeToken<List<TemperatureFeatureBean>>(){}.getType());
        tempFeatureBeansList.addAll(temperatureFeatureBeans);
    }

    @Override
    public String toString() {
        return "AlgFeatureBean{" +
                "rriFeatureArrStr='" + rriFeatureArrStr + '\'' +
                ", spo2FeatureArrStr='" + spo2FeatureArrStr + '\'' +
                ", respRateFeatureArrStr='" + respRateFeatureArrStr + '\'' +
                ", tempFeatureArrStr='" + tempFeatureArrStr + '\'' +
                ", AlgFeatureBean.timestamp=" + timestamp +
                '}';
    }
}
