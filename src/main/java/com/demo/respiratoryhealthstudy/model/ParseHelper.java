/*
 * Uploads locally stored measurement results and algorithm features to the Parse backend, then
 * writes uploaded records back to their local databases. Work arrives three ways: a map of freshly
 * synced lists (uploadData), a single active-measurement result, or a history sweep that asks each
 * database for records not yet uploaded. Result uploads go through ParseSyncTools with a Callback
 * that retries for three tries in total. A lost session parks the retry in afterLoginSuccess and
 * starts a login, and the login listener runs the parked retries. Feature uploads go through
 * AlgorithmFeatureSyncTools with listeners that only log.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.callback.UploadListener;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.model.parse.AlgorithmFeatureSyncTools;
import com.demo.respiratoryhealthstudy.helper.login.LoginHelper;
import com.misanix.common.log.LogUtils;

import java.util.List;
import java.util.Map;

public class ParseHelper {
    private static final String TAG = ParseHelper.class.getSimpleName();
    /**
     * Takes the retry parked in afterLoginSuccess once the re-login succeeds, clearing it so the
     * same retry can't run again on a later login, then runs it. The login reports on a worker
     * thread, so taking it shares a lock with the parking in Callback.onSessionInValid: a retry
     * parked while another runs waits for the next login instead of being cleared unrun.
     */
    private LoginHelper listener = new LoginHelper() {
        @Override
        public void onLoginSuccess() {
            LogUtils.e(TAG, "Parse重新登录成功");
            Runnable parked;
            synchronized (ParseHelper.this) {
                parked = afterLoginSuccess;
                afterLoginSuccess = null;
            }
            if (parked != null) {
                parked.run();
            }
        }
    };

    /**
     * The JVM initializes Holder once, on the first getInstance call, so every caller shares one
     * instance and one afterLoginSuccess slot without explicit locking.
     */
    private static class Holder {
        private static final ParseHelper INSTANCE = new ParseHelper();
    }

    public static ParseHelper getInstance() {
        return Holder.INSTANCE;
    }

    private ParseHelper() {
    }

    /**
     * Used by the sync path. Its listener only logs, so a failure or a lost session here starts no
     * retry and no login, unlike the result uploads.
     */
    private void uploadAlgorithmFeature(List<AlgorithmFeature> list) {
        uploadAlgorithmFeature(list, new UploadListener() {
            @Override
            public void onQueryFail() {
                LogUtils.e(TAG, "同步上来的特征值上传失败");
            }

            @Override
            public void onSessionInValid() {
                LogUtils.e(TAG, "Parse Session 失效,重新登录");
            }

            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "特征值上传成功");
            }
        });
    }

    /**
     * Shared by the sync and history feature paths; the caller's listener decides what happens on
     * each outcome.
     */
    private void uploadAlgorithmFeature(List<AlgorithmFeature> list, UploadListener uploadListener) {
        AlgorithmFeatureSyncTools.getInstance().uploadList(list, uploadListener);
    }

    /**
     * Unlike the result history methods, there is no empty check, so an empty query result is
     * still handed to the uploader; a failed query does nothing.
     */
    private void uploadAlgorithmFeatureHistory() {
        AlgorithmFeatureDB.getInstance().queryNotUploadToParseData(new IDataCallback<List<AlgorithmFeature>>() {
            @Override
            public void onSuccess(List<AlgorithmFeature> data) {
                uploadAlgorithmFeature(data, new UploadListener() {
                    @Override
                    public void onQueryFail() {
                        LogUtils.e(TAG, "历史特征值结果上传失败");
                    }

                    @Override
                    public void onSessionInValid() {
                        LogUtils.e(TAG, "Parse Session 失效,重新登录");
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.e(TAG, "特征值上传成功");
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * The same Callback instance is passed on every retry, so its exceed and onSuccess handle the
     * final outcome of the whole batch, and it counts the attempts.
     */
    private void uploadAlgorithmResultHistory(int count) {
        AlgorithmResultDB.getInstance().queryNotUploadToParseData(new IDataCallback<List<AlgorithmResult>>() {
            @Override
            public void onSuccess(List<AlgorithmResult> data) {
                // Returning here skips the network call entirely when every cycle result is
                // already uploaded.
                if (data.isEmpty()) {
                    LogUtils.e(TAG, "周期测量无历史结果需上传");
                    return;
                }
                uploadAlgorithmResultList(data, count, new Callback() {
                    @Override
                    public void exceed() {
                        LogUtils.e(TAG, "周期测量历史结果上传失败");
                    }

                    @Override
                    public void onSuccess() {
                        // Writes the whole batch back only after the server accepted it, so a
                        // batch that reaches exceed stays as it was in the database for the next
                        // sweep.
                        AlgorithmResultDB.getInstance().saveList(data);
                        LogUtils.e(TAG, "周期测量历史结果上传成功");
                    }

                    // The counter is a field of this one Callback because the same instance is
                    // reused on every retry. With count 1 the tries run as attempts 1, 2 and 3;
                    // the next retry raises it to 4 and exceed runs instead.
                    private int attempt = count;

                    @Override
                    public void retry() {
                        uploadAlgorithmResultList(data, ++attempt, this);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Sync-path variant: each retry builds a fresh Callback that captures count + 1, so the
     * attempt number travels through the recursion rather than a field. Starting at 1, tries run
     * at 1, 2 and 3, and the call with 4 only logs. exceed is not overridden here, so the log line
     * above is the only trace of giving up.
     */
    private void uploadAlgorithmResultList(List<AlgorithmResult> algorithmResult, int count) {
        if (count >= 4) {
            LogUtils.e(TAG, "同步上来的周期测量结果上传失败");
            return;
        }
        ParseSyncTools.getInstance().syncUploadCycleResultList(algorithmResult, new Callback() {
            @Override
            public void onSuccess() {
                AlgorithmResultDB.getInstance().saveList(algorithmResult);
                LogUtils.e(TAG, "同步上来的周期测量结果上传成功");
            }

            @Override
            public void retry() {
                uploadAlgorithmResultList(algorithmResult, count + 1);
            }
        });
    }

    /**
     * The caller's callback is both passed to the upload and told about exhaustion, so it sees
     * every outcome of the batch.
     */
    private void uploadAlgorithmResultList(List<AlgorithmResult> algorithmResult, int count, Callback callback) {
        if (count >= 4) {
            callback.exceed();
            return;
        }
        ParseSyncTools.getInstance().syncUploadCycleResultList(algorithmResult, callback);
    }

    private void uploadInitiativeResultHistory(int count) {
        InitiativeTestResultDB.getInstance().queryNotUploadToParseData(new IDataCallback<List<InitiativeTestResult>>() {
            @Override
            public void onSuccess(List<InitiativeTestResult> data) {
                // Same early exit as the cycle history: nothing is sent when the query finds no
                // pending active results.
                if (data.isEmpty()) {
                    LogUtils.e(TAG, "主动测量无历史结果需上传");
                    return;
                }
                uploadInitiativeResultList(data, count, new Callback() {
                    @Override
                    public void exceed() {
                        LogUtils.e(TAG, "主动测量历史结果上传失败");
                    }

                    @Override
                    public void onSuccess() {
                        InitiativeTestResultDB.getInstance().saveList(data);

                        LogUtils.e(TAG, "主动测量历史结果上传成功");
                    }

                    // Starts at count and is pre-incremented in retry: from 1, attempts 1 to 3
                    // upload and attempt 4 calls exceed.
                    private int attempt = count;

                    @Override
                    public void retry() {
                        uploadInitiativeResultList(data, ++attempt, this);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * Retries by recursion with count + 1 in a new Callback; three tries from a start of 1.
     */
    private void uploadInitiativeResultList(List<InitiativeTestResult> initiativeTestResult, int count) {
        if (count >= 4) {
            LogUtils.e(TAG, "同步上来的主动测量结果上传失败");
            return;
        }
        ParseSyncTools.getInstance().syncUploadActiveResultList(initiativeTestResult, new Callback() {
            @Override
            public void onSuccess() {
                InitiativeTestResultDB.getInstance().saveList(initiativeTestResult);
                LogUtils.e(TAG, "同步上来的主动测量结果上传成功");
            }

            @Override
            public void retry() {
                uploadInitiativeResultList(initiativeTestResult, count + 1);
            }
        });
    }

    private void uploadInitiativeResultList(List<InitiativeTestResult> result, int count, Callback callback) {
        if (count >= 4) {
            callback.exceed();
            return;
        }
        ParseSyncTools.getInstance().syncUploadActiveResultList(result, callback);
    }

    /**
     * count > 3 is the same bound as count >= 4 for ints, so a start of 1 gives tries at 1, 2 and
     * 3.
     */
    private void uploadInitiativeResult(InitiativeTestResult initiativeTestResult, int count) {
        if (count > 3) {
            LogUtils.e(TAG, "上传失败");
            return;
        }
        ParseSyncTools.getInstance().syncUploadActiveResult(initiativeTestResult, new Callback() {
            @Override
            public void onSuccess() {
                // The flag is set before save so the stored copy records that this result reached
                // the server.
                initiativeTestResult.setUploadToParse(true);
                InitiativeTestResultDB.getInstance().save(initiativeTestResult);
                LogUtils.e(TAG, "主动测量结果上传成功");
            }

            @Override
            public void retry() {
                uploadInitiativeResult(initiativeTestResult, count + 1);
            }
        });
    }

    private void uploadRespRateResultHistory(int count) {
        RespRateResultDB.getInstance().queryNotUploadToParseData(new IDataCallback<List<RespRateResult>>() {
            @Override
            public void onSuccess(List<RespRateResult> data) {
                // Skips the upload when no pending respiration-rate results exist.
                if (data.isEmpty()) {
                    LogUtils.e(TAG, "呼吸率无历史结果需上传");
                    return;
                }
                // The history path passes false as ifHistory, while the sync path at 302 passes
                // true.
                uploadRespRateResultList(data, count, false, new Callback() {
                    @Override
                    public void exceed() {
                        LogUtils.e(TAG, "呼吸率历史结果上传失败");
                    }

                    @Override
                    public void onSuccess() {
                        RespRateResultDB.getInstance().saveList(data);
                        LogUtils.e(TAG, "呼吸率历史结果上传成功");
                    }

                    // Counts attempts across retries of this one Callback: from 1, the fourth
                    // attempt ends in exceed.
                    private int attempt = count;

                    @Override
                    public void retry() {
                        uploadRespRateResultList(data, ++attempt, false, this);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * Sync-path variant with the same three-try recursion as the other result lists.
     */
    private void uploadRespRateResultList(List<RespRateResult> data, int count) {
        if (count >= 4) {
            LogUtils.e(TAG, "同步上来的呼吸率结果上传失败");
            return;
        }

        ParseSyncTools.getInstance().syncUploadRespRateResultList(data, true, new Callback() {
            @Override
            public void onSuccess() {
                RespRateResultDB.getInstance().saveList(data);
                LogUtils.e(TAG, "呼吸率结果上传成功");
            }

            @Override
            public void retry() {
                uploadRespRateResultList(data, count + 1);
            }
        });
    }

    /**
     * Forwards ifHistory unchanged to ParseSyncTools; the bound on count is checked before each
     * upload.
     */
    private void uploadRespRateResultList(List<RespRateResult> data, int count, boolean ifHistory, Callback callback) {
        if (count >= 4) {
            callback.exceed();
            return;
        }

        ParseSyncTools.getInstance().syncUploadRespRateResultList(data, ifHistory, callback);
    }

    /**
     * Dispatches each entry by its key; keys matching none of the four Parse types are skipped.
     * The cast checks only that the value is a List, since element types are erased. The catch
     * also covers any exception thrown synchronously by the upload call, and the same message is
     * logged for both.
     */
    public void uploadData(Map<Integer, Object> map) {
        for (Integer type : map.keySet()) {
            Object obj = map.get(type);
            if (type == SyncService.UPLOAD_PARSE_INITIATIVE_TEST_RESULT) {
                try {
                    List<InitiativeTestResult> initiativeTestResults = (List<InitiativeTestResult>) obj;
                    LogUtils.e(TAG, "同步上来的主动测量结果上传");
                    // Every sync upload starts at attempt 1, which gives it the full three tries.
                    uploadInitiativeResultList(initiativeTestResults, 1);
                } catch (Exception e) {
                    LogUtils.e(TAG, "同步上来的主动数据类型不对，检查一下");
                }
            } else if (type == SyncService.UPLOAD_PARSE_ALGORITHM_RESULT) {
                try {
                    List<AlgorithmResult> algorithmResults = (List<AlgorithmResult>) obj;
                    LogUtils.e(TAG, "周期测量结果上传");
                    uploadAlgorithmResultList(algorithmResults, 1);
                } catch (Exception e) {
                    LogUtils.e(TAG, "同步上来的周期数据类型不对，检查一下");
                }
            } else if (type == SyncService.UPLOAD_PARSE_RESP_RATE_RESULT) {
                try {
                    List<RespRateResult> respRateResults = (List<RespRateResult>) obj;
                    LogUtils.e(TAG, "呼吸率结果上传");
                    uploadRespRateResultList(respRateResults, 1);
                } catch (Exception e) {
                    LogUtils.e(TAG, "同步上来的呼吸率数据类型不对，检查一下");
                }
            } else if (type == SyncService.UPLOAD_PARSE_ALGORITHM_FEATURE) {
                try {
                    List<AlgorithmFeature> algorithmFeatures = (List<AlgorithmFeature>) obj;
                    LogUtils.e(TAG, "特征值结果上传");
                    uploadAlgorithmFeature(algorithmFeatures);
                } catch (Exception e) {
                    LogUtils.e(TAG, "同步上来的特征值类型不对，检查一下");
                }
            }
        }
    }

    /**
     * Public entry for one active-measurement result; it starts at attempt 1.
     */
    public void uploadInitiativeResult(InitiativeTestResult initiativeTestResult) {
        LogUtils.e(TAG, "主动测量结果上传");
        uploadInitiativeResult(initiativeTestResult, 1);
    }

    public void uploadParseHistory() {
        // The four sweeps each start their own database query and are not sequenced, so their
        // uploads may finish in any order.
        uploadInitiativeResultHistory(1);
        uploadAlgorithmResultHistory(1);
        uploadRespRateResultHistory(1);
        uploadAlgorithmFeatureHistory();
    }

    /**
     * Base listener for result uploads. It is an inner class so it can reach afterLoginSuccess and
     * the login listener. A query failure retries at once, a lost session defers the retry until
     * after login, and subclasses supply onSuccess and retry.
     */
    abstract class Callback implements UploadListener {
        @Override
        public void onQueryFail() {
            LogUtils.e(TAG, "同步上来的主动测量结果上传失败,重试");
            // Retries immediately, with no delay; the retry implementation bumps the attempt
            // number, so the four-attempt bound still applies.
            retry();
        }

        @Override
        public void onSessionInValid() {
            LogUtils.e(TAG, "Parse Session 失效,重新登录");
            // Joins any retry already parked, so every upload that lost the session before login
            // completes is retried.
            synchronized (ParseHelper.this) {
                Runnable parked = afterLoginSuccess;
                afterLoginSuccess = parked == null ? this::retry : () -> {
                    parked.run();
                    retry();
                };
            }
            // The retry is parked before login starts, so a login that finishes quickly still
            // finds it. Retries after a lost session count against the same limit.
            listener.login();
        }

        @Override
        public abstract void onSuccess();

        /**
         * Called only by the callback-taking upload variants once count reaches 4; the default
         * does nothing and the history callbacks override it to log.
         */
        public void exceed() {

        }

        public abstract void retry();
    }

    /**
     * Holds the pending retries, joined into one. It is set in Callback.onSessionInValid and
     * consumed, then cleared, in onLoginSuccess.
     */
    private Runnable afterLoginSuccess;
}
