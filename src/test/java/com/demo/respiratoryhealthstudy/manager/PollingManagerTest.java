package com.demo.respiratoryhealthstudy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.main.activity.OffLineDialogActivity;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** One phone per account: the push token saved on the bridge, then polled every 20 s. */
@RunWith(RobolectricTestRunner.class)
public class PollingManagerTest {
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void closeTheDialog() {
        ActivityStackManager.getInstance().removeActivity(screen);
        ActivityStackManager.setOfflineDialogShowing(false);
        InvalidSessionUtils.setIsShowing(false);
    }

    @Test
    public void theTokenIsSubmittedAndThePollAnswersLoggedInElsewhere() {
        String account = StubCloud.signIn().getHealthCode();
        ActivityStackManager.getInstance().addActivity(screen);
        SPUtil.putData("push_token", "phone-1");
        // the sign-in screen, then the main screen once the push service gave the token
        PollingManager.getInstance().markUnsaved();
        PollingManager.getInstance().saveToken();
        StubCloud.waitFor(() -> StubCloud.call("GET", "bridge/standin/state", null).getAsJsonObject("tokens")
                .has(account));
        assertEquals("phone-1", StubCloud.call("GET", "bridge/standin/state", null).getAsJsonObject("tokens")
                .get(account).getAsString());
        pollFor(Duration.ofSeconds(25));
        assertNotNull(ResearchHelper.getInstance().getUserSessionInfo());

        StubCloud.call("POST", "bridge/standin/state", "{\"tokens\":{\"" + account + "\":\"phone-2\"}}");
        pollFor(Duration.ofSeconds(25));
        assertNull(ResearchHelper.getInstance().getUserSessionInfo());
        assertEquals(OffLineDialogActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets the app's time pass, a second per step, with its requests answered on the way. */
    private static void pollFor(Duration time) {
        for (long s = 0; s < time.getSeconds(); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
