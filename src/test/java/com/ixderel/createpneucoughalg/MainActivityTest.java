/*
 * Launches the cough algorithm's demo activity and reads its results from the DEBUG log lines
 * tagged MainActivity that carry "algRst: " and JSON. It waits until two results are logged, one
 * per run, then checks that they are the same and parses one to check the error code and the
 * prediction values.
 */
package com.ixderel.createpneucoughalg;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.demo.respiratoryhealthstudy.StubCloud;
import com.google.gson.Gson;
import com.ixderel.createpneucoughalg.bean.AlgOutputRstBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cough algorithm's demo screen runs it on each recording in assets/inputData, on the main thread and on a worker. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theRecordingOfACoughGivesOneCoughPieceOfTwoOnBothRuns() {
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> results = new ArrayList<>();
        StubCloud.waitFor(() -> {
            // Cleared on each poll because waitFor re-runs the lambda, which would otherwise add
            // the same lines again.
            results.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
                if (item.type == Log.DEBUG && item.msg.contains("algRst: ")) {
                    // 8 is the length of "algRst: ", so only the JSON after it is kept.
                    results.add(item.msg.substring(item.msg.indexOf("algRst: ") + 8));
                }
            }
            return results.size() >= 2;
        });

        assertEquals(2, results.size());
        // The main-thread and worker runs must give identical JSON.
        assertEquals(results.get(0), results.get(1));
        AlgOutputRstBean out = new Gson().fromJson(results.get(0), AlgOutputRstBean.class);
        assertEquals(0, out.getErrorCode());
        assertEquals(Arrays.asList(1, 1, 1, 1), out.getAlgPneuCoughRst().getPredictRes());
        // One piece is predicted as a cough, and the feature length per piece is 2.
        assertEquals(1, out.getAlgPneuCoughRst().getFeatureArray().getPredictCoughYesPieceNum());
        assertEquals(2, out.getAlgPneuCoughRst().getFeatureArray().getFeatureLenPiece());
    }
}
