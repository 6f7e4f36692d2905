/*
 * Shows how the watch steps stop on two problems, using StandInWatch signed in with a new
 * temporary folder per test and reset afterwards. The wear.name and wear.permission system
 * properties set up each case: with the watch name set, no current watch exists and a start
 * command reports ERROR_UNCONNECTED; with permissions refused, the device transaction's permission
 * callback quits before the watch step runs. Each test stores its first outcome in the outcome
 * field and waits until it is set.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import static com.demo.respiratoryhealthstudy.StubCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.demo.respiratoryhealthstudy.StandInWatch;
import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.wear.command.MeasureCommandSender;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearKitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** What stops the watch steps of HomeFragment and DevicesFragment: each problem ends in its own way. */
@RunWith(RobolectricTestRunner.class)
public class WatchProblemsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit makes a new instance per test, so each test starts with an empty slot.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    @Before
    public void signIn() {
        // Each test gets its own folder from the rule, so files from one test don't reach the
        // next.
        StandInWatch.reset("hc-problems", folder.getRoot());
    }

    @After
    public void forget() {
        StandInWatch.forget();
    }

    @Test
    public void withoutAWatchThereIsNoCurrentWatchAndNoCommandGoesOut() {
        System.setProperty("wear.name", "");
        assertNull(StandInWatch.currentWatch());

        MeasureCommandSender.sendStart(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                outcome.set("sent");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                outcome.set(errorCode);
            }
        });
        // The send result comes back asynchronously, so the test waits before asserting.
        waitFor(() -> outcome.get() != null);
        assertEquals(BltError.ERROR_UNCONNECTED, outcome.get());
    }

    @Test
    public void refusedPermissionsEndTheChainBeforeTheWatchIsAskedFor() {
        System.setProperty("wear.permission", "denied");
        // Removes activities until getCurrentActivity returns null.
        for (ActivityStackManager screens = ActivityStackManager.getInstance(); screens.getCurrentActivity() != null; ) {
            screens.removeActivity(screens.getCurrentActivity());
        }
        DeviceTransaction<Watch> transaction = DeviceHelper.getInstance().getDeviceTransaction();
        // Steps run in order: permissions, then the current watch, then start; the permission
        // callback quits on cancel or any denied permission.
        transaction.begin().requestPermissions(WatchHelper.getInstance().getPermissionsGroup(), (cancel, granted, denied) -> {
            if (cancel || denied.length > 0) {
                outcome.set("refused");
                transaction.quit();
            }
            return false;
        }).currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
            outcome.set(watch);
            transaction.quit();
            return false;
        }).start((action, e) -> outcome.set(e));

        waitFor(() -> outcome.get() != null);
        // "refused" shows the permission step ended the chain before the watch callback could
        // record a watch.
        assertEquals("refused", outcome.get());
    }
}
