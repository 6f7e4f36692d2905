package com.demo.respiratoryhealthstudy.measure.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.measure.collect.PhoneMeasurePresenter;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.ixderel.createpneucoughalg.bean.AlgOutputRstBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** The cough algorithm on a breath recording, as BreatheDetectionActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class BreatheAlgServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordingGivesTheCoughResult() throws IOException {
        BreatheAlgService.AlgBinder binder = run(recording(folder.newFile("breath.pcm")));

        AlgOutputRstBean out = GsonUtils.getSpecialGson().fromJson(binder.getResult(), AlgOutputRstBean.class);
        assertEquals(2, PhoneMeasurePresenter.getCoughAlgType());
        assertEquals(0, out.getErrorCode());
        assertEquals(2, out.getAlgPneuCoughRst().getFeatureArray().getFeatureLenPiece());
        assertEquals(1, out.getAlgPneuCoughRst().getFeatureArray().getPredictCoughYesPieceNum());
    }

    /** Binds the service to the recording and starts the algorithm, as BreatheDetectionActivity does. */
    public static BreatheAlgService.AlgBinder run(File pcm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BreatheAlgService.class)
                .putExtra("pcm_mode", true).putExtra("pcm_path", pcm.getPath());
        BreatheAlgService.AlgBinder binder = (BreatheAlgService.AlgBinder) Robolectric.buildService(BreatheAlgService.class, intent)
                .create().get().onBind(intent);
        binder.startAlgorithm();
        return binder;
    }

    /** Two seconds of 16 kHz mono PCM: quiet breathing, then a cough. */
    public static File recording(File pcm) throws IOException {
        ByteBuffer samples = ByteBuffer.allocate(2 * 32000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 32000; i++) {
            samples.putShort((short) ((i < 16000 ? 1000 : 20000) * Math.sin(i / 8.0)));
        }
        Files.write(pcm.toPath(), samples.array());
        return pcm;
    }
}
