/*
 * Holds one cough analysis result: the recording device type, a status code, the list of predicted
 * flags and the AlgPneuCoughFeatureOutput with the supporting data; AlgOutputRstBean wraps it
 * together with an error code.
 */
package com.ixderel.createpneucoughalg.bean;

import java.util.List;

public class AlgPneuCoughRst {
    /**
     * deviceType : 录音设备（0：app硬件，1：app软件，2：嵌年设备）
     * pneuCoughStatus : 算法判断状态码（0为正常结果，非0为分析异常）
     * predictRes : 算法结果 predictRes[0]: 肺病结果（0：正常；1：肺病），predictRes[1]：传染性疾病结果（0：正常；1：传染性疾病），predictRes[2]：上呼吸道疾病结果（0：正常；1：上呼吸道疾病），predictRes[3]：咳嗽结果（0：无咳嗽；1：有咳嗽）
     * featureArray : 算法结果相关数据
     */

    private int deviceType;
    private int pneuCoughStatus;
    /**
     * Read by position as the field notes define, from index 0 for lung through index 3 for cough;
     * the class does not check the length.
     */
    private List<Integer> predictRes;
    private AlgPneuCoughFeatureOutput featureArray;

    /**
     * Nothing is validated: status, device type and list are stored as given, so a nonzero
     * pneuCoughStatus still carries whatever predictRes was passed.
     */
    public AlgPneuCoughRst(int deviceType, int pneuCoughStatus, List<Integer> predictRes, AlgPneuCoughFeatureOutput featureArray) {
        this.deviceType = deviceType;
        this.pneuCoughStatus = pneuCoughStatus;
        this.predictRes = predictRes;
        this.featureArray = featureArray;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public AlgPneuCoughFeatureOutput getFeatureArray() {
        return featureArray;
    }

    public int getPneuCoughStatus() {
        return pneuCoughStatus;
    }

    public List<Integer> getPredictRes() {
        return predictRes;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFeatureArray(AlgPneuCoughFeatureOutput featureArray) {
        this.featureArray = featureArray;
    }

    public void setPneuCoughStatus(int pneuCoughStatus) {
        this.pneuCoughStatus = pneuCoughStatus;
    }

    public void setPredictRes(List<Integer> predictRes) {
        this.predictRes = predictRes;
    }
}
