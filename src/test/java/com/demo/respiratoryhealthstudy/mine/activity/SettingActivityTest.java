/*
 * Drives the settings screen from the Mine tab: the product-improvement switch and privacy
 * statement, quitting the study, and logging out. Before quitting, the quit test records the Parse
 * and research-cloud session tokens, the HwUserBasicInfo upload count and the number of watch
 * messages. It checks each of them again after the two confirmations. The logout test shows that
 * pending upload data keeps the user on the settings screen, and that the same steps succeed once
 * that data is cleared. Each test clears StudyUser afterwards.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.login.activity.SignContractActivity;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.manager.ProductImproveSettings;
import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.wearengine.p2p.P2pClient;
import com.parse.ParseUser;
import com.study.respiratory.R;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.BltError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings: the privacy page, quitting the study, logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class SettingActivityTest {
    private final StudyUser user = new StudyUser("Li Lei");

    @After
    public void tearDown() {
        StudyUser.clear();
    }

    @Test
    public void privacyPageKeepsTheChoiceAndOpensTheStatement() {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_settings));
        host.click(host.view(R.id.tv_privacy));
        // The starting choice is read, not assumed, so the test holds whichever default the
        // settings have.
        boolean joined = ProductImproveSettings.isJoinProductImprove();

        host.click(host.view(R.id.switch_product_improve));
        // One click flips both the stored setting and the switch's checked state.
        assertEquals(!joined, ProductImproveSettings.isJoinProductImprove());
        assertEquals(!joined, ((CompoundButton) host.view(R.id.switch_product_improve)).isChecked());
        host.click(host.view(R.id.tv_privacy_statement));
        assertEquals(CustomWebViewActivity.class, host.front().getClass());
        // The statement opens in the web view activity, with the dispatcher's URL as the url
        // extra.
        assertEquals(MessageDispatcher.PRIVACY_STATEMENT_URL, host.front().getIntent().getStringExtra("url"));
    }

    @Test
    public void quittingTheStudyClosesTheWatchAndSignsOutEverywhere() throws Exception {
        // Gives the user a known watch before the host opens, so the quit has a watch to message.
        MineTab.knownWatch(user);
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        String parseSession = ParseUser.getCurrentUser().getSessionToken();
        String researchSession = BridgeManager2.getInstance(URLS.PROJECT_CODE).getAuthenticationProvider()
                .getUserSessionInfo().getSessionToken();
        int profiles = MineTab.uploaded(user.healthCode, "HwUserBasicInfo").size();
        // Messages already taken before the quit are counted, so only those sent by the quit are
        // searched below.
        int taken = P2pClient.taken().size();
        host.click(host.view(R.id.tv_mine_settings));
        host.click(host.view(R.id.tv_quit));

        // Two dialogs in turn, the careful-content prompt and then the clear-warning prompt, each
        // confirmed with its positive button.
        assertTrue(host.visibleTexts().contains(string(R.string.prompt_be_careful_content)));
        host.click(((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(host.visibleTexts().contains(string(R.string.prompt_clear_warning)));
        host.click(((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(host.settleUntil(() -> host.front() instanceof SignContractActivity));
        // skip(taken) drops earlier messages; one later message must carry the COMMAND_NO_ACTIVE
        // bytes as hex.
        assertTrue(P2pClient.taken().stream().skip(taken)
                .anyMatch(m -> HEXUtils.byteToHex(m.getData()).equals(BltError.COMMAND_NO_ACTIVE)));
        assertNull(ParseUser.getCurrentUser());
        // The old token no longer finds a _Session row on the stub server, so the session was
        // removed there and not only on the phone.
        assertEquals(0, StubCloud.call("GET", "parse/classes/_Session?where="
                + MineTab.where("sessionToken", parseSession), null).getAsJsonArray("results").size());
        assertEquals("401", MineTab.bridgeStatus(researchSession));
        // The quit uploads exactly one more HwUserBasicInfo record.
        assertEquals(profiles + 1, MineTab.uploaded(user.healthCode, "HwUserBasicInfo").size());
        assertNull(UserInfoBeanDB.getInstance().getUserInfo());
    }

    @Test
    public void logOutWaitsForTheUploadThenLeadsToSignIn() {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_settings));
        // A pending entry in the PMap makes logout wait: the dialog is confirmed, yet the screen
        // stays and the Parse user remains.
        UploadData.getInstance().getPMapData().put(1, "synced");
        host.click(host.view(R.id.tv_logout));
        host.click(((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(SettingActivity.class, host.front().getClass());
        assertNotNull(ParseUser.getCurrentUser());

        // Both upload maps are emptied, and the dialog then showing is dismissed with back before
        // the second try.
        UploadData.getInstance().clearPMapData();
        UploadData.getInstance().clearHiMapData();
        host.dialog().onBackPressed();
        host.settle();
        host.click(host.view(R.id.tv_logout));
        host.click(((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // With nothing pending, the same two clicks sign out and reach LoginActivity.
        assertTrue(host.settleUntil(() -> host.front() instanceof LoginActivity));
        assertNull(ParseUser.getCurrentUser());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
