/*
 * Groups the values of one cough prediction result in a mutable object. It holds a result list,
 * per-piece labels and confidences for the infect, URTI and pneumonia categories, a cough feature
 * list, two counts, a pci score, a device type and a start timestamp. The constructor sets
 * everything at once. The accessors read or replace single fields without checks or derived
 * values.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

public class RespCoughResOutputBean {
    private int deviceType;
    private List<Integer> predictRes;
    private int featureLenPiece;
    /**
     * This count is stored, not computed from the per-piece lists. Replacing a list through its
     * setter leaves the count as it was.
     */
    private int predictCoughYesPieceNum;
    private List<Integer> predictResPieceInfect;
    private List<Integer> predictResPiecePneumonia;
    /**
     * Labels are List<Integer> and the matching confidences are separate List<Double> fields.
     * Nothing ties their sizes to each other or to featureLenPiece.
     */
    private List<Integer> predictResPieceURTI;
    /**
     * The pci score and all confidence lists are double, unlike the float feature lists of the
     * other beans in this package.
     */
    private double pci;
    private List<Double> predictResPieceConfidenceInfect;
    private List<Double> predictResPieceConfidenceURTI;
    private List<Double> predictResPieceConfidencePneumonia;
    private List<Double> coughFeature;
    private int voiceSegmentNum;
    /**
     * Its getter is spelled getStartTimeStamp, while RespAppOutputInsenseBean and
     * RespHistoryInfoBean use getStartTimestamp.
     */
    private long startTimeStamp;

    /**
     * Parameter order differs from the field order. predictRes comes before deviceType,
     * voiceSegmentNum is third, and the URTI lists come before the pneumonia lists. Because the
     * URTI and pneumonia arguments share types, swapping them still compiles, so positional calls
     * must follow this signature.
     */
    public RespCoughResOutputBean(List<Integer> predictRes, int deviceType, int voiceSegmentNum, int featureLenPiece, int predictCoughYesPieceNum, List<Integer> predictResPieceInfect, List<Integer> predictResPieceURTI, List<Integer> predictResPiecePneumonia, double pci, List<Double> predictResPieceConfidenceInfect, List<Double> predictResPieceConfidenceURTI, List<Double> predictResPieceConfidencePneumonia, List<Double> coughFeature, long startTimeStamp) {
        this.deviceType = deviceType;
        this.predictRes = predictRes;
        this.featureLenPiece = featureLenPiece;
        this.predictCoughYesPieceNum = predictCoughYesPieceNum;
        this.predictResPieceInfect = predictResPieceInfect;
        this.predictResPiecePneumonia = predictResPiecePneumonia;
        this.predictResPieceURTI = predictResPieceURTI;
        this.pci = pci;
        this.predictResPieceConfidenceInfect = predictResPieceConfidenceInfect;
        this.predictResPieceConfidenceURTI = predictResPieceConfidenceURTI;
        this.predictResPieceConfidencePneumonia = predictResPieceConfidencePneumonia;
        // Every list is kept by reference, so this object and the caller share it, and a change
        // made through either shows in both.
        this.coughFeature = coughFeature;
        this.voiceSegmentNum = voiceSegmentNum;
        this.startTimeStamp = startTimeStamp;
    }

    public List<Double> getCoughFeature() {
        return coughFeature;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getFeatureLenPiece() {
        return featureLenPiece;
    }

    public double getPci() {
        return pci;
    }

    public int getPredictCoughYesPieceNum() {
        return predictCoughYesPieceNum;
    }

    public List<Integer> getPredictRes() {
        return predictRes;
    }

    public List<Double> getPredictResPieceConfidenceInfect() {
        return predictResPieceConfidenceInfect;
    }

    public List<Double> getPredictResPieceConfidencePneumonia() {
        return predictResPieceConfidencePneumonia;
    }

    public List<Double> getPredictResPieceConfidenceURTI() {
        return predictResPieceConfidenceURTI;
    }

    public List<Integer> getPredictResPieceInfect() {
        return predictResPieceInfect;
    }

    public List<Integer> getPredictResPiecePneumonia() {
        return predictResPiecePneumonia;
    }

    public List<Integer> getPredictResPieceURTI() {
        return predictResPieceURTI;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public int getVoiceSegmentNum() {
        return voiceSegmentNum;
    }

    public void setCoughFeature(List<Double> coughFeature) {
        this.coughFeature = coughFeature;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFeatureLenPiece(int featureLenPiece) {
        this.featureLenPiece = featureLenPiece;
    }

    public void setPci(double pci) {
        this.pci = pci;
    }

    public void setPredictCoughYesPieceNum(int predictCoughYesPieceNum) {
        this.predictCoughYesPieceNum = predictCoughYesPieceNum;
    }

    public void setPredictRes(List<Integer> predictRes) {
        this.predictRes = predictRes;
    }

    public void setPredictResPieceConfidenceInfect(List<Double> predictResPieceConfidenceInfect) {
        this.predictResPieceConfidenceInfect = predictResPieceConfidenceInfect;
    }

    public void setPredictResPieceConfidencePneumonia(List<Double> predictResPieceConfidencePneumonia) {
        this.predictResPieceConfidencePneumonia = predictResPieceConfidencePneumonia;
    }

    public void setPredictResPieceConfidenceURTI(List<Double> predictResPieceConfidenceURTI) {
        this.predictResPieceConfidenceURTI = predictResPieceConfidenceURTI;
    }

    public void setPredictResPieceInfect(List<Integer> predictResPieceInfect) {
        this.predictResPieceInfect = predictResPieceInfect;
    }

    public void setPredictResPiecePneumonia(List<Integer> predictResPiecePneumonia) {
        this.predictResPiecePneumonia = predictResPiecePneumonia;
    }

    public void setPredictResPieceURTI(List<Integer> predictResPieceURTI) {
        this.predictResPieceURTI = predictResPieceURTI;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setVoiceSegmentNum(int voiceSegmentNum) {
        this.voiceSegmentNum = voiceSegmentNum;
    }
}
