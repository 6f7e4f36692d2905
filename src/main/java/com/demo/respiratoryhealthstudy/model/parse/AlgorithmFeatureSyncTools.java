/*
 * Adapts ParseSyncTools' generic row upload and download to the AlgorithmFeature table. uploadList
 * hands over the rows, a lambda that sets uploadToParse on a row, and a wrapping listener. On
 * success the wrapping listener saves the list locally first and only then tells the caller. Query
 * failures and invalid sessions are passed through unchanged. download hands the rows it fetches
 * to AlgorithmFeatureDB for saving.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.callback.UploadCallback;
import com.demo.respiratoryhealthstudy.callback.UploadListener;
import com.demo.respiratoryhealthstudy.model.ParseSyncTools;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;

import java.util.List;

/**
 * Copies the cycle features to and from the Parse server, like ParseSyncTools does for results.
 * A successful upload saves the rows with their uploadToParse flag set.
 */
public class AlgorithmFeatureSyncTools {
    private static final AlgorithmFeatureSyncTools INSTANCE = new AlgorithmFeatureSyncTools();

    public static AlgorithmFeatureSyncTools getInstance() {
        return INSTANCE;
    }

    /**
     * listener must not be null, because every branch of the wrapper calls it directly.
     */
    public void uploadList(List<AlgorithmFeature> features, UploadListener listener) {
        ParseSyncTools.getInstance().uploadRows(AlgorithmFeatureDao.TABLENAME, features, false,
                row -> row.setUploadToParse(true), new UploadListener() {
                    @Override
                    public void onQueryFail() {
                        listener.onQueryFail();
                    }

                    @Override
                    public void onSessionInValid() {
                        listener.onSessionInValid();
                    }

                    @Override
                    public void onSuccess() {
                        // Saving comes before onSuccess, so code that reacts to success can
                        // already read the stored rows.
                        AlgorithmFeatureDB.getInstance().saveList(features);
                        listener.onSuccess();
                    }
                });
    }

    public void download(UploadCallback callback) {
        // The rows are stored through saveList, so rows that are already stored are replaced
        // rather than added twice.
        ParseSyncTools.getInstance().downloadRows(AlgorithmFeatureDao.TABLENAME, AlgorithmFeature.class,
                rows -> AlgorithmFeatureDB.getInstance().saveList(rows), callback);
    }
}
