/*
 * Runs each test under Robolectric, where the main looper only moves when the test drives it. The
 * set-up points the wear.data property at a fresh temporary folder, lists devices until exactly
 * one is found, checks the connection state and app version, then registers one Recorder as the
 * sync listener. Each test then starts a health test or sends a command, and polls with waitFor
 * until the Recorder or a flag shows the outcome. Tear-down removes the listener and clears the
 * property, so the next test starts with a new folder and a fresh listener.
 */
package com.study.wearlink;

import static com.demo.respiratoryhealthstudy.StubCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.wear.command.MeasureCommandSender;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;
import com.study.tlvlibrary.HEXUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The watch link against the stand-in watch: data requests answered from the wear.data folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchLinkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Recorder recorder = new Recorder();

    @Before
    public void connectWatch() throws Exception {
        // The utility and log helpers get the test application before any watch code runs.
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        LogUtils.init(app);
        // Data requests are answered from this test's temporary folder, which starts empty; a test
        // that needs files creates them here before it starts the health test.
        System.setProperty("wear.data", folder.getRoot().getPath());
        HiWearConfig.isIntelligent = true;
        HiWearConfig.devicesName = new String[]{"HUAWEI WATCH 3-"};
        AtomicBoolean listed = new AtomicBoolean();
        // The callback sets the flag only when exactly one device is listed.
        HiWearKitManager.getInstance().getAvailableDevices(devices -> listed.set(devices.size() == 1));
        // Runs the work queued on the paused main looper, so callbacks posted there have fired
        // before the assertions below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listed.get());
        // These values must already hold after the single idle() pass above.
        assertEquals(2, HiWearKitManager.getInstance().connectState);
        assertEquals(1002001L, HiWearConfig.deviceAppVersion);
        // Registered last, so the Recorder sees only results started by the tests.
        HiWearKitSyncManager.getInstance().registerSyncListener(recorder);
    }

    @After
    public void forget() {
        // The sync manager is a singleton that outlives this test, so the listener is removed
        // here.
        HiWearKitSyncManager.getInstance().removeListener(recorder);
        // Clearing the property keeps this test's folder out of later tests.
        System.clearProperty("wear.data");
    }

    @Test
    public void smartWatchWithoutAFileSendsAnEmptyTemperatureList() throws Exception {
        // No folder is created for type 900001, so this request exercises the case with no file.
        HiWearKitSyncManager.getInstance().startHealthTest(900001, 0, 10_000);
        // Returns once the first success callback sets a nonzero code; a failure callback throws
        // in the Recorder instead.
        waitFor(() -> recorder.code != 0);

        assertEquals(1010, recorder.code);
        // The reply's data type (1100001) differs from the type that was requested.
        assertEquals(1100001, recorder.type);
        assertTrue(recorder.list.isEmpty());
    }

    @Test
    public void audioFilesAreCopiedUntilTheWatchSaysTheyAreDone() throws Exception {
        File dir = new File(folder.getRoot(), "2400001");
        assertTrue(dir.mkdirs());
        Files.write(new File(dir, "cough_audio_1700000000000.pcm").toPath(), new byte[]{1, 2});
        // The second file is empty, so its copy should have zero bytes.
        Files.write(new File(dir, "cough_audio_1700000001000.pcm").toPath(), new byte[0]);

        HiWearKitSyncManager.getInstance().startHealthTest(2400001, 0, 10_000);
        waitFor(() -> recorder.code != 0);

        assertEquals(2400001, recorder.type);
        // Both .pcm files in the 2400001 folder must be reported.
        assertEquals(2, recorder.list.size());
        // Entry 1 is expected to be the copy of the empty second file.
        File copy = new File(recorder.list.get(1).toString());
        assertEquals("respAudio", copy.getParentFile().getName());
        assertEquals(0, Files.readAllBytes(copy.toPath()).length);
    }

    @Test
    public void commandsAreTakenByTheWatch() throws Exception {
        AtomicBoolean sent = new AtomicBoolean();
        // A failed send calls the empty error callback and never sets the flag.
        MeasureCommandSender.sendStart(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                sent.set(true);
            }

            @Override
            public void onSendMsgError(int errorCode) {
            }
        });
        waitFor(sent::get);

        List<Message> taken = P2pClient.taken();
        // The last message the P2P client took must carry the active-test command, compared as a
        // hex string.
        assertEquals(BltError.COMMAND_ACTIVE_TEST, HEXUtils.byteToHex(taken.get(taken.size() - 1).getData()));
    }

    /**
     * Keeps only the latest success result so that waitFor can poll it; its fields are volatile
     * because results may be delivered on another thread.
     */
    private static class Recorder implements HiWearKitSyncManager.OnHiWearSyncListener<Object> {
        volatile int code;
        volatile int type;
        volatile List<Object> list;

        @Override
        public void onHiWearSyncSuccess(int code, int dataType, List<Object> list) {
            this.list = list;
            this.type = dataType;
            // code is written last, after list and type, so once waitFor sees it as nonzero, the
            // other two are visible too.
            this.code = code;
        }

        @Override
        public void onHiWearSyncFailed(Exception e) {
            // Turns any sync failure into a test failure.
            throw new AssertionError(e);
        }

        /**
         * Progress is ignored; only the final result is checked.
         */
        @Override
        public void onProgress(int progress) {
        }
    }
}
