package com.demo.respiratoryhealthstudy.model;

import java.util.List;

/**
 * A re-treatment result: the date (yyyy-MM-dd) and the local paths of its photos.
 */
public class DiagnosisBean {
    private String diagnosisTime;
    private List<String> diagnosisPhoto;

    public String getDiagnosisTime() {
        return diagnosisTime;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    public List<String> getDiagnosisPhoto() {
        return diagnosisPhoto;
    }

    public void setDiagnosisPhoto(List<String> diagnosisPhoto) {
        this.diagnosisPhoto = diagnosisPhoto;
    }
}
