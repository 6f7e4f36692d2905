/*
 * Hosts the linked measurement in the content view. It first shows a watch-connection fragment,
 * then, once the watch is awake, the physiological fragment with the same parameters. The public
 * methods take progress, mode changes and the final level, which opens the result screen and
 * closes this one.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.demo.respiratoryhealthstudy.measure.fragment.PhysiologicalCollectGangedFragment;
import com.demo.respiratoryhealthstudy.measure.fragment.SmartDeviceConnectFragment;
import com.demo.respiratoryhealthstudy.measure.model.MeasureParams;

/**
 * Linked physiological measurement after the linked breath recording: the app on the watch is
 * opened, then the watch measures and computes the result.
 */
public class CollectGangedActivity extends AppCompatActivity {
    private MeasureParams measureParams;
    private boolean smartDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parameters come from the launching intent; smartDevice starts from them and can be
        // changed by switchMode before the result is shown.
        measureParams = MeasureParams.unboxing(getIntent());
        smartDevice = measureParams.isSmartDevice();
        show(SmartDeviceConnectFragment.newInstance(measureParams.getDeviceName()));
    }

    private void show(Fragment fragment) {
        // replace keeps one fragment in the content view, so the connect fragment is removed when
        // the measurement fragment comes in.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public void updateProgress(int progress) {
        setTitle(progress + "%");
    }

    public void handleDeviceAwakened() {
        show(PhysiologicalCollectGangedFragment.newInstance(measureParams));
    }

    public void switchMode(boolean smart) {
        smartDevice = smart;
    }

    /** Opens the result page with the level; fromDevice when the watch gave it. */
    public void showResult(int level, boolean fromDevice) {
        Intent intent = new Intent(this, AlgResultActivity.class);
        intent.putExtra("key_detection_time", System.currentTimeMillis());
        intent.putExtra("key_level", level);
        // origin_place is 2 for a level from the watch and 3 otherwise.
        intent.putExtra("origin_place", fromDevice ? 2 : 3);
        intent.putExtra("key_is_smart_device", smartDevice);
        startActivity(intent);
        // Finishing here means going back from the result screen does not return to this
        // measurement.
        finish();
    }
}
