/*
 * Covers a returning user's main screen in five tests. They cover the tabs and leaving with two
 * backs, the stopped-study announcement, adding a paired watch and measuring, a watch whose system
 * is too old, and measuring with no watch. Before each test the saved contract versions are set to
 * those of the consents stub. After it the wear.name and wear.software properties are cleared, the
 * stub server's status is set back to 0, and StudyUser.clear runs. Watch state comes from wear.*
 * system properties, and study state from StubCloud's bridge/standin/state.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.devices.activity.LinkErrorActivity;
import com.demo.respiratoryhealthstudy.devices.activity.WatchDetailActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.activity.BreatheDetectionActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The main screen a returning user comes to: its tabs, the watch and the measure button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class MainScreenTest {

    @Before
    public void consentSigned() {
        MessageDispatcher.saveContractVersions(2, 1); // the versions of stubs/data/consents.json
    }

    @After
    public void forget() {
        System.clearProperty("wear.name");
        System.clearProperty("wear.software");
        StubCloud.call("POST", "bridge/standin/state", "{\"status\":0}");
        StudyUser.clear();
    }

    @Test
    public void returningUserGoesThroughTheTabsAndLeavesWithTwoBacks() {
        // An empty wear.name leaves no watch, unlike the paired-watch test, where a connect dialog
        // appears on entry.
        System.setProperty("wear.name", "");
        PhoneHost host = new StudyUser("Chen Jing").returning("13800000003");
        assertTrue(host.view(R.id.content_rb_home).isSelected());
        assertTrue(host.visibleTexts().contains(string(R.string.title)));

        host.click(host.view(R.id.content_rb_find));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("欢迎参加呼吸健康研究"));
        ListView articles = (ListView) host.view(R.id.lv_articles);
        // Seven articles at first. Load more must bring an eighth, read at index 7.
        assertEquals(7, articles.getCount());
        host.click(host.view(R.id.tv_load_more));
        assertEquals("读懂风险等级", articles.getItemAtPosition(7));

        host.click(host.view(R.id.content_rb_mine));
        assertTrue(host.visibleTexts().contains("Chen Jing"));
        host.view(R.id.iv_mine_avatar);
        host.click(host.view(R.id.content_rb_home));
        // The home tab's icon opens personal info, and one back returns to the main screen.
        host.click(host.view(R.id.icon));
        assertEquals(PersonalInfoActivity.class, host.front().getClass());
        host.front().onBackPressed();
        host.settle();

        // The first back on the main screen only shows the back_tip toast, and idling lets it
        // appear. The second back closes the screen, leaving no front activity.
        host.front().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.back_tip), ShadowToast.getTextOfLatestToast());
        host.front().onBackPressed();
        host.settle();
        assertNull(host.front());
    }

    @Test
    public void aStoppedStudyShowsTheAnnouncementWhoseButtonLeadsToTheResearchApp() {
        // Health code, guide-shown and signed-contract state are set directly here instead of
        // through StudyUser.returning.
        UserInfoManager.getInstance().setHealthCode(new StudyUser("Sun Li").healthCode);
        StateHelper.setGuideShownState();
        StateHelper.setSignedContractState(true);
        // With status 1, the launch must show a dialog whose commit button starts an ACTION_VIEW
        // intent and closes the app.
        StubCloud.call("POST", "bridge/standin/state", "{\"status\":1}");
        PhoneHost host = PhoneHost.launch();
        assertTrue(host.settleUntil(() -> host.dialog() != null));

        host.dialog().findViewById(R.id.commit).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        host.settle();
        assertNull(host.front());
    }

    @Test
    public void aPairedWatchIsAddedShownOnTheDevicesTabAndMeasures() {
        PhoneHost host = new StudyUser("Zhou Min").returning("13800000004");
        // Without wear.name set, a connect dialog appears, and confirming it opens the watch
        // details.
        assertTrue(host.settleUntil(() -> host.dialog() != null));
        host.click(host.view(R.id.btn_connect_confirm));
        assertEquals(WatchDetailActivity.class, host.front().getClass());
        host.front().onBackPressed();
        host.settle();

        host.click(host.view(R.id.content_rb_devices));
        // The device row is clicked through the name view's parent.
        host.click((View) host.view(R.id.tv_device_name).getParent());
        assertEquals(WatchDetailActivity.class, host.front().getClass());
        assertTrue(host.visibleTexts().contains("HUAWEI WATCH 3-A1B"));
        host.front().onBackPressed();
        host.settle();

        // With the watch added, measuring opens BreatheDetectionActivity.
        host.click(host.view(R.id.begin_detect));
        assertTrue(host.settleUntil(() -> host.front() instanceof BreatheDetectionActivity));
    }

    @Test
    public void aNewWatchWithTooOldASystemShowsTheLowestVersionItNeeds() {
        System.setProperty("wear.software", "1.0.0.1");
        PhoneHost host = new StudyUser("Wu Lan").returning("13800000010");
        assertTrue(host.settleUntil(() -> host.dialog() != null));
        host.click(host.view(R.id.btn_connect_confirm));
        assertEquals(LinkErrorActivity.class, host.front().getClass());
        assertTrue(host.visibleTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.link_error_smart, "2.0.0.0")));
    }

    @Test
    public void measuringWithoutAWatchLeadsToTheDevicesTab() {
        System.setProperty("wear.name", "");
        PhoneHost host = new StudyUser("Wu Hao").returning("13800000005");

        // Without a watch, measuring asks to connect, and confirming selects the devices tab.
        host.click(host.view(R.id.begin_detect));
        assertTrue(host.settleUntil(() -> host.dialog() != null));
        host.click(host.view(R.id.btn_connect_confirm));
        assertTrue(host.view(R.id.content_rb_devices).isSelected());
        host.view(R.id.ll_no_device);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
