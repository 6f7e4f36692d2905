/*
 * Checks the phone-number flow from the Mine tab: what the row shows, where a submitted number is
 * stored, and how submitting behaves when the Parse session is gone or the device is offline. The
 * submit helper opens the page, types the number, taps submit and waits until MainActivity is in
 * front again. The tests then read the newest Parse row through MineTab, the local UserInfoBeanDB
 * and the research-cloud upload files.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.misanix.common.http.LoadingDialog;
import com.parse.ParseUser;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Binding a phone number, then changing it: on Parse, at the research cloud and on the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class BindPhoneActivityTest {
    private final StudyUser user = new StudyUser("Li Lei");

    @After
    public void tearDown() {
        StudyUser.clear();
    }

    @Test
    public void boundNumberIsThenChangedEverywhere() throws Exception {
        // An empty phone opens a user with no number, so the row shows the bind label rather than
        // a number.
        PhoneHost host = MineTab.open(user, "");
        assertEquals(string(R.string.bind_phone), ((TextView) host.view(R.id.tv_mine_phone)).getText().toString());

        submit(host, "13912345678");
        // The row masks the middle four digits: 13912345678 keeps 139 and 5678 and shows
        // 139****5678.
        assertEquals("139****5678", ((TextView) host.view(R.id.tv_mine_phone)).getText().toString());
        host.click(host.view(R.id.tv_mine_phone));
        // Tapping the row now shows the full current number on the phone page, filled into the
        // current_phone string.
        assertTrue(host.visibleTexts().contains(string(R.string.current_phone, "13912345678")));
        host.front().onBackPressed();
        host.settle();

        // The second submit is a change; the checks after it read the newest USER_INFO_BEAN row on
        // Parse, the local database and the PhoneNumber_v1 uploads, where one upload text holding
        // the number is enough.
        submit(host, "13700001111");
        assertEquals("13700001111", MineTab.row("USER_INFO_BEAN", user.healthCode).get("phoneNumber").getAsString());
        assertEquals("13700001111", UserInfoBeanDB.getInstance().getUserInfo().getPhoneNumber());
        assertTrue(MineTab.uploaded(user.healthCode, "PhoneNumber_v1").stream()
                .anyMatch(text -> text.contains("13700001111")));
        assertEquals("137****1111", ((TextView) host.view(R.id.tv_mine_phone)).getText().toString());
    }

    @Test
    public void parseSessionEndedByTheServerIsRenewedAndTheNumberSaved() {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        String token = ParseUser.getCurrentUser().getSessionToken();
        // Finds the server's _Session object for the current token with a where filter on
        // sessionToken; deleting it ends that session on the server while the app still holds the
        // token.
        String session = StubCloud.call("GET", "parse/classes/_Session?where=" + MineTab.where("sessionToken", token),
                null).getAsJsonArray("results").get(0).getAsJsonObject().get("objectId").getAsString();
        StubCloud.call("DELETE", "parse/classes/_Session/" + session, "");

        submit(host, "13912345678");
        assertEquals("13912345678", MineTab.row("USER_INFO_BEAN", user.healthCode).get("phoneNumber").getAsString());
        // A different token shows the app logged in again instead of keeping the deleted session.
        assertNotEquals(token, ParseUser.getCurrentUser().getSessionToken());
    }

    @Test
    public void offlineSubmitShowsTheNetworkMessageWithoutTheSpinner() {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_phone));
        ((EditText) host.view(R.id.et_phone)).setText("13912345678");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);

        host.click(host.view(R.id.btn_submit_phone));
        assertTrue(host.visibleTexts().contains(string(R.string.base_no_network)));
        // Passes whether or not a LoadingDialog was ever created, as long as none is still
        // showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        // The stored number stays the one the user was opened with.
        assertEquals(MineTab.PHONE, UserInfoBeanDB.getInstance().getUserInfo().getPhoneNumber());
    }

    /** Opens the phone number page from the Mine tab and submits this number; back on the Mine tab. */
    private static void submit(PhoneHost host, String phone) {
        host.click(host.view(R.id.tv_mine_phone));
        ((EditText) host.view(R.id.et_phone)).setText(phone);
        host.click(host.view(R.id.btn_submit_phone));
        // Fails the calling test if the phone page never hands control back to MainActivity.
        assertTrue(host.settleUntil(() -> host.front() instanceof MainActivity));
    }

    private static String string(int id, Object... args) {
        // Formats the resource with args, as current_phone needs the number filled in.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
