/*
 * Carries the per-piece feature output of the cough analysis: a piece length and count, three
 * parallel pairs of per-piece labels and confidences for infectious, upper respiratory and lung
 * disease, a single pci value, the flat cough feature vector and a segment count for the voice
 * data. AlgPneuCoughRst holds one instance as its featureArray. Every field is set through the
 * constructor or a setter and returned by its getter as stored; the class neither checks nor
 * copies the lists.
 */
package com.ixderel.createpneucoughalg.bean;

import java.util.List;

/**
 * 咳嗽特征提取输出参数
 */
public class AlgPneuCoughFeatureOutput {
    /**
     * featureLenPiece : 特征帧分段后单个特征长度
     * predictCoughYesPieceNum : 咳嗽有效特征帧数
     * predictResPieceInfect : 各个特征帧对应的传染性疾病分类结果
     * predictResPieceURTI : 各个特征帧对应的上呼吸道疾病分类结果
     * predictResPiecePneumonia : 各个特征帧对应的肺疾病分类结果
     * pci : 咳嗽特征
     * predictResPieceConfidenceInfect : 各个咳嗽帧传染性疾病分类结果置信度
     * predictResPieceConfidenceURTI : 各个咳嗽帧上呼吸道疾病分类结果置信度
     * predictResPieceConfidencePneumonia : 各个咳嗽帧肺疾病分类结果置信度
     * coughFeature : 算法输出咳嗽特征
     * voiceSegmentNum : voice数组中咳嗽段数
     */

    private int featureLenPiece;
    /**
     * Count of pieces judged to hold valid cough; it is stored apart from the list sizes, so
     * callers cannot rely on it matching them.
     */
    private int predictCoughYesPieceNum;
    /**
     * Per-piece labels for the three disease groups; each list is kept as the given reference, so
     * later changes to the caller's list show through the getter.
     */
    private List<Integer> predictResPieceInfect;
    private List<Integer> predictResPieceURTI;
    private List<Integer> predictResPiecePneumonia;
    private double pci;
    /**
     * Confidences for the three disease groups, read alongside the label lists at the same piece
     * index.
     */
    private List<Double> predictResPieceConfidenceInfect;
    private List<Double> predictResPieceConfidenceURTI;
    private List<Double> predictResPieceConfidencePneumonia;
    /**
     * The length of this vector is not tied to featureLenPiece or to any count by this class.
     */
    private List<Double> coughFeature;
    private int voiceSegmentNum;

    /**
     * Arguments follow the field order above: three Integer lists, then pci, then three Double
     * lists; swapping two lists of the same type still compiles but mixes up the disease groups.
     */
    public AlgPneuCoughFeatureOutput(int featureLenPiece, int predictCoughYesPieceNum, List<Integer> predictResPieceInfect, List<Integer> predictResPieceURTI, List<Integer> predictResPiecePneumonia, double pci, List<Double> predictResPieceConfidenceInfect, List<Double> predictResPieceConfidenceURTI, List<Double> predictResPieceConfidencePneumonia, List<Double> coughFeature, int voiceSegmentNum) {
        this.featureLenPiece = featureLenPiece;
        this.predictCoughYesPieceNum = predictCoughYesPieceNum;
        this.predictResPieceInfect = predictResPieceInfect;
        this.predictResPieceURTI = predictResPieceURTI;
        this.predictResPiecePneumonia = predictResPiecePneumonia;
        this.pci = pci;
        this.predictResPieceConfidenceInfect = predictResPieceConfidenceInfect;
        this.predictResPieceConfidenceURTI = predictResPieceConfidenceURTI;
        this.predictResPieceConfidencePneumonia = predictResPieceConfidencePneumonia;
        this.coughFeature = coughFeature;
        this.voiceSegmentNum = voiceSegmentNum;
    }

    public List<Double> getCoughFeature() {
        return coughFeature;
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

    public int getVoiceSegmentNum() {
        return voiceSegmentNum;
    }

    /**
     * Setters replace one field at a time with no update of related fields, so after a list is
     * replaced the count fields may no longer describe it.
     */
    public void setCoughFeature(List<Double> coughFeature) {
        this.coughFeature = coughFeature;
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

    public void setVoiceSegmentNum(int voiceSegmentNum) {
        this.voiceSegmentNum = voiceSegmentNum;
    }
}
