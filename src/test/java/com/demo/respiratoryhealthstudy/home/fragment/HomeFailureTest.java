/*
 * Drives the Home tab through four sync failures and checks the text shown in the fail_prompt bar
 * and where a tap on it leads. Each test passes HomeTab.user a fresh TemporaryFolder root as the
 * watch's storage. The failure is set up through wear.* system properties or a file put there with
 * StandInWatch. The test then opens the tab and polls with settleUntil for the expected text.
 * HomeTab.clear runs after every test.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StandInWatch;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragment;
import com.demo.respiratoryhealthstudy.home.HomeTab;
import com.demo.respiratoryhealthstudy.home.activity.FailureCauseActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the Home tab tells the user when the watch cannot be synced. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class HomeFailureTest {
    @Rule
    public TemporaryFolder watch = new TemporaryFolder();

    @After
    public void forget() {
        HomeTab.clear();
    }

    @Test
    public void withoutAPairedWatchTheBarLeadsToTheDevicesTab() {
        // With an empty watch argument, the tab must show the no-device text. Tapping the bar must
        // leave MainActivity with a visible DevicesFragment, found under its simple class name as
        // tag.
        PhoneHost host = HomeTab.open(HomeTab.user(watch.getRoot(), ""));
        assertTrue(host.settleUntil(() -> host.visibleTexts().contains("未连接设备，点击前往添加")));

        host.click(host.view(R.id.fail_prompt));
        assertTrue(((MainActivity) host.front()).getSupportFragmentManager()
                .findFragmentByTag(DevicesFragment.class.getSimpleName()).isVisible());
    }

    @Test
    public void aWatchWithoutTheAppIsOfferedTheInstall() {
        // An empty wear.version gives the SMART watch the state this test's name describes: the
        // study app is not on it.
        System.setProperty("wear.version", "");
        PhoneHost host = HomeTab.open(HomeTab.user(watch.getRoot(), StandInWatch.SMART));
        assertTrue(host.settleUntil(() -> host.visibleTexts().contains("手表上尚未安装呼吸健康应用，请在运动健康App中为手表安装后再同步数据。")));

        HomeTab.find(host, "前往安装").performClick();
        // The install link is compared as a whole string, query parameters included. It is read
        // from the application shadow's next started activity because the click starts an activity
        // outside this screen.
        assertEquals("huaweischeme://healthapp/devicemanagement?DeviceType=025&SubMAC=A1B",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // After the install offer, the bar must carry the tap-to-install text.
        assertTrue(host.settleUntil(() -> host.visibleTexts().contains("手表未安装呼吸健康应用，点击前往安装")));
    }

    @Test
    public void aWatchWithTooOldASystemIsNotSynced() {
        System.setProperty("wear.software", "1.0.9.100");
        PhoneHost host = HomeTab.open(HomeTab.user(watch.getRoot(), StandInWatch.SMART));
        assertTrue(host.settleUntil(() -> host.visibleTexts().contains("手表系统版本过低，请升级后再同步数据")));
        // For a too-old system the bar only informs. It must not be clickable, unlike the bars in
        // the no-device and failed-sync tests.
        assertFalse(host.view(R.id.fail_prompt).isClickable());
    }

    @Test
    public void aFailedSyncLeadsToItsCauses() throws Exception {
        // An empty file under type 700001 in the watch folder is what makes this sync fail.
        StandInWatch.put(watch.getRoot(), 700001, "rri_1.json", ""); // a transfer broken off
        PhoneHost host = HomeTab.open(HomeTab.user(watch.getRoot(), StandInWatch.SMART));
        assertTrue(host.settleUntil(() -> host.visibleTexts().contains("数据同步失败，点击查看原因")));

        host.click(host.view(R.id.fail_prompt));
        // Tapping the failed-sync bar must bring FailureCauseActivity to the front.
        assertEquals(FailureCauseActivity.class, host.front().getClass());
    }
}
