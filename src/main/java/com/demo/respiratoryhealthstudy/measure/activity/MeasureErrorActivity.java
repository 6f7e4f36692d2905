/*
 * Launched with a MeasureErrors value and the measurement parameters in its intent, this screen
 * shows a dialog that cannot be cancelled. The positive button either returns to the main screen's
 * device tab or restarts the physiological or breath detection with the same parameters and
 * restart type. The negative button returns to the main screen's home tab. Either button dismisses
 * the dialog, which finishes this screen.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.measure.helper.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.model.MeasureParams;

/**
 * Tells why an active measurement failed and offers its retry, or the way back to the home tab.
 */
public class MeasureErrorActivity extends AppCompatActivity {
    private static final String KEY_ERROR = "measure_error";
    private MeasureParams measureParams;

    public static void start(Context context, MeasureErrors error, MeasureParams params) {
        Intent intent = new Intent(context, MeasureErrorActivity.class);
        intent.putExtra(KEY_ERROR, error);
        MeasureParams.boxing(intent, params);
        // NEW_TASK lets the start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        measureParams = MeasureParams.unboxing(getIntent());
        // The error extra is required; a launch without it fails at getRestartType.
        MeasureErrors error = (MeasureErrors) getIntent().getSerializableExtra(KEY_ERROR);
        int restartType = error.getRestartType();
        boolean devices = MeasureErrors.isDevicesRestart(restartType);
        // Not cancelable, so only the two buttons close it, and the dismiss listener then finishes
        // this screen.
        new AlertDialog.Builder(this)
                .setTitle("测量失败")
                .setMessage(error.getMessage())
                .setCancelable(false)
                .setPositiveButton(devices ? "前往设备" : "重新测量", (dialog, which) -> retry(restartType))
                .setNegativeButton("返回首页", (dialog, which) -> openMain(false))
                .setOnDismissListener(dialog -> finish())
                .show();
    }

    private void retry(int restartType) {
        if (MeasureErrors.isDevicesRestart(restartType)) {
            openMain(true);
            return;
        }
        // Only RESTART_PHYSIOLOGICAL reopens the physiological detection; every other non-device
        // type restarts the breath detection.
        Intent intent = new Intent(this, restartType == MeasureErrors.RESTART_PHYSIOLOGICAL
                ? PhysiologicalDataDetectionActivity.class : BreatheDetectionActivity.class);
        MeasureParams.boxing(intent, measureParams);
        // The restart type goes along so the detection screen knows which part to repeat.
        intent.putExtra("restart_type", restartType);
        startActivity(intent);
    }

    /** To the main screen's device tab, or its home tab. */
    private void openMain(boolean devices) {
        Intent intent = new Intent(this, MainActivity.class);
        if (devices) {
            // This extra selects the device tab; without it the main screen opens as usual.
            intent.putExtra("restart_type", MeasureErrors.RESTART_DEVICES);
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running main screen, closing the screens above it and
        // delivering this intent to it instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
