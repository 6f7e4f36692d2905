/*
 * Fills one RespCoughResOutputBean field by field from the cough algorithm's output and hands it
 * out through build. The bean is created once, with nulls and zeros, when the builder is made.
 * Every setter writes straight into it, so a field that is never set keeps that default.
 */
package com.demo.respiratoryhealthstudy.measure.model;

import com.study.createrespiratoryalg.bean.RespCoughResOutputBean;

import java.util.List;

/**
 * Builds the cough result that the respiratory algorithm takes from the cough algorithm's output.
 * The start time is set on the built result.
 */
public class CoughResultBuilder {
    /**
     * build returns this same object rather than a copy, so a setter called after build still
     * changes the result already handed out, and one builder yields exactly one result.
     */
    private final RespCoughResOutputBean result = new RespCoughResOutputBean(null, 0, 0, 0, 0, null, null, null,
            0, null, null, null, null, 0L);

    public void setCoughFeature(List<Double> coughFeature) {
        result.setCoughFeature(coughFeature);
    }

    public void setDeviceType(int deviceType) {
        result.setDeviceType(deviceType);
    }

    public void setFeatureLenPiece(int featureLenPiece) {
        result.setFeatureLenPiece(featureLenPiece);
    }

    public void setPci(double pci) {
        result.setPci(pci);
    }

    public void setPredictCoughYesPieceNum(int num) {
        result.setPredictCoughYesPieceNum(num);
    }

    public void setPredictRes(List<Integer> predictRes) {
        result.setPredictRes(predictRes);
    }

    public void setPredictResPieceConfidenceInfect(List<Double> confidence) {
        result.setPredictResPieceConfidenceInfect(confidence);
    }

    public void setPredictResPieceConfidencePneumonia(List<Double> confidence) {
        result.setPredictResPieceConfidencePneumonia(confidence);
    }

    public void setPredictResPieceConfidenceURTI(List<Double> confidence) {
        result.setPredictResPieceConfidenceURTI(confidence);
    }

    public void setPredictResPieceInfect(List<Integer> labels) {
        result.setPredictResPieceInfect(labels);
    }

    public void setPredictResPiecePneumonia(List<Integer> labels) {
        result.setPredictResPiecePneumonia(labels);
    }

    public void setPredictResPieceURTI(List<Integer> labels) {
        result.setPredictResPieceURTI(labels);
    }

    public void setVoiceSegmentNum(int voiceSegmentNum) {
        result.setVoiceSegmentNum(voiceSegmentNum);
    }

    /**
     * May be called any number of times; every call returns the identical instance.
     */
    public RespCoughResOutputBean build() {
        return result;
    }
}
