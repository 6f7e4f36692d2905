/*
 * Each commit builds one new TREAT_RESULT row. Every photo path becomes a ParseFile, added in list
 * order, and the row is saved in the background. The view hears the outcome if it is still
 * attached.
 */
package com.demo.respiratoryhealthstudy.mvp.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.DiagnosisBean;
import com.demo.respiratoryhealthstudy.mvp.contract.TreatResultView;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Commits a re-treatment result to Parse: a TREAT_RESULT row with the health code, the date and
 * the photos as files.
 */
public class TreatResultPresenter extends BasePresenter<TreatResultView> {
    public void commitDiagnosis(DiagnosisBean diagnosis) {
        ParseObject result = new ParseObject("TREAT_RESULT");
        result.put("healthCode", UserInfoManager.getInstance().getHealthCode());
        result.put("diagnosisTime", diagnosis.getDiagnosisTime());
        List<ParseFile> photos = new ArrayList<>();
        for (String path : diagnosis.getDiagnosisPhoto()) {
            // Each path is wrapped as a File and then as a ParseFile.
            photos.add(new ParseFile(new File(path)));
        }
        result.put("diagnosisPhoto", photos);
        result.saveInBackground(e -> {
            // The save callback can come after the view has gone; it is dropped then.
            if (view == null) {
                return;
            }
            if (e == null) {
                view.onCommitSuccess();
            } else {
                view.onCommitFail(e.getMessage());
            }
        });
    }
}
