/*
 * Checks session events on the main screen for a returning user with no watch, in four tests. They
 * cover the push token reaching the server, a login on another phone ending the session, an
 * account switched while the app was away, a user with no bound phone, and a newer agreement to
 * consent to. Server state is driven through StubCloud's bridge/standin/state. Before each test
 * wear.name is emptied and the saved contract versions are matched to the consents stub. After it
 * the token map is emptied and StudyUser.clear runs.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;

import androidx.test.platform.app.InstrumentationRegistry;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.mine.activity.BindPhoneActivity;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.google.gson.JsonElement;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The session on the main screen: the push token, a login elsewhere, an account switch; and its reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class SessionTest {

    @Before
    public void noWatch() {
        System.setProperty("wear.name", "");
        MessageDispatcher.saveContractVersions(2, 1); // the versions of stubs/data/consents.json
    }

    @After
    public void forget() {
        System.clearProperty("wear.name");
        StubCloud.call("POST", "bridge/standin/state", "{\"tokens\":{}}");
        StudyUser.clear();
    }

    @Test
    public void thePushTokenReachesTheServerAndALoginElsewhereEndsTheSession() {
        StudyUser user = new StudyUser("Lin Tao");
        PhoneHost host = user.returning("13800000006");
        // Waits until the token saved locally equals the one the server holds for this health
        // code. serverToken gives null while there is none, and null never equals the saved
        // string.
        assertTrue(host.settleUntil(() -> SPUtil.getData("push_token", "").equals(serverToken(user.healthCode))));

        // Replacing the server's token for this user must end the session in OffLineDialogActivity
        // with the re-login text.
        StubCloud.call("POST", "bridge/standin/state", "{\"tokens\":{\"" + user.healthCode + "\":\"another-phone\"}}");
        assertTrue(host.settleUntil(() -> host.front() instanceof OffLineDialogActivity));
        assertTrue(host.visibleTexts().contains(string(R.string.base_prompt_re_login)));
    }

    @Test
    public void anAccountSwitchedWhileAwayIsAskedToLogInAgain() {
        PhoneHost host = new StudyUser("Gao Yan").returning("13800000007");
        // The account's union id changes while the main screen stays up, and the lifecycle calls
        // below bring the app back to the front.
        System.setProperty("hms.account.unionid", "union-of-another-account");

        Activity main = host.front();
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(main); // the user leaves the app and comes back
        phone.callActivityOnStop(main);
        phone.callActivityOnRestart(main);
        phone.callActivityOnStart(main);
        phone.callActivityOnResume(main);
        assertTrue(host.settleUntil(() -> host.front() instanceof OffLineDialogActivity));
        assertTrue(host.visibleTexts().contains(string(R.string.hw_silent_sign_in_user_change)));
        // Confirming the dialog must lead to LoginActivity.
        host.click(host.view(R.id.tv_dialog_confirm));
        assertEquals(LoginActivity.class, host.front().getClass());
    }

    @Test
    public void aUserWithoutPhoneIsRemindedToBindOne() {
        // An empty phone number gives a user with no bound phone, who must see the bind tip
        // dialog.
        PhoneHost host = new StudyUser("He Jun").returning("");
        assertTrue(host.settleUntil(() -> host.dialog() != null));
        assertTrue(host.visibleTexts().contains(string(R.string.bind_phone_tip)));

        host.click(host.view(R.id.btn_tip_confirm));
        assertEquals(BindPhoneActivity.class, host.front().getClass());
    }

    @Test
    public void aNewerAgreementIsAskedForAgain() {
        // A saved contract version of 1, below the consents stub's 2, makes the app ask again.
        // Accepting must save 2 and stay on the main screen.
        MessageDispatcher.saveContractVersions(1, 1);
        PhoneHost host = new StudyUser("Ma Li").returning("13800000008");
        assertTrue(host.settleUntil(() -> host.dialog() != null));
        assertTrue(host.visibleTexts().contains(RuntimeEnvironment.getApplication()
                .getString(R.string.consent_update_content, string(R.string.statement_1))));

        host.click(((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, MessageDispatcher.getContractVersion());
        assertEquals(MainActivity.class, host.front().getClass());
    }

    private static String serverToken(String healthCode) {
        JsonElement token = StubCloud.call("GET", "bridge/standin/state", null).getAsJsonObject("tokens").get(healthCode);
        // null when the server holds no token for this health code.
        return token == null ? null : token.getAsString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
