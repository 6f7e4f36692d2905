/*
 * Walks sign-in from the sign-in screen to the main screen, or back to the sign-in screen, in six
 * cases. They are a known user whose earlier test result already sits on StubCloud, a new user who
 * fills personal info and the province and city pickers, refused or cancelled sign-in, no network,
 * a session started before sign-in, and a Parse server that can't be reached. StudyUser.atSignIn
 * gives a PhoneHost at the sign-in screen, and StudyUser.signIn starts sign-in on it. Results are
 * checked on screen, in the local DAOs, or through StubCloud's Parse REST paths. StudyUser.clear
 * runs after every test.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.SessionManager;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.google.gson.JsonObject;
import com.parse.ParseUser;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

/** Sign-in from the app's start: a known user, a user who joins, and the ways sign-in fails. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class SignInTest {

    @After
    public void forget() {
        StudyUser.clear();
    }

    @Test
    public void knownUserSignsInWithProfileAndHistoryToTheHomeTab() {
        StudyUser user = new StudyUser("Han Meimei").knownWithPhone("13800000001");
        // An earlier result row is posted to the Parse class before sign-in, so the local history
        // can only come from the server.
        StubCloud.call("POST", "parse/classes/INITIATIVE_TEST_RESULT", "{\"healthCode\":\"" + user.healthCode
                + "\",\"dataUniqueId\":\"earlier-1\",\"timestamp\":1700000000000,\"respRiskLevel\":1}");
        PhoneHost host = StudyUser.atSignIn();

        StudyUser.signIn(host);
        assertTrue(host.settleUntil(() -> host.front() instanceof MainActivity));
        assertTrue(host.view(R.id.content_rb_home).isSelected());
        // After sign-in the local profile and test history must both be filled. The earlier row's
        // dataUniqueId must be the first one loaded.
        assertEquals(175, UserInfoBeanDB.getInstance().getUserInfo().getHeight());
        assertEquals("earlier-1", InitiativeTestResultDB.getInstance().getDao().loadAll().get(0).getDataUniqueId());
    }

    @Test
    public void unknownUserJoinsWithTheProfileOnParse() {
        StudyUser user = new StudyUser("Li Lei");
        PhoneHost host = StudyUser.atSignIn();

        StudyUser.signIn(host);
        // A user the server does not know goes to the project introduction, then to personal info
        // with the name already filled in.
        assertTrue(host.settleUntil(() -> host.front() instanceof ProjectIntroductionActivity));
        host.click(host.view(R.id.tv_next));
        assertEquals(PersonalInfoActivity.class, host.front().getClass());
        assertEquals("Li Lei", ((EditText) host.view(R.id.et_name)).getText().toString());
        host.click(host.view(R.id.rb_male));
        host.click(host.view(R.id.tv_birthday));
        DatePickerDialog picker = (DatePickerDialog) host.dialog();
        // Months count from zero in updateDate, so 2 is March and the server must store the
        // birthday as 19900315.
        picker.updateDate(1990, 2, 15);
        host.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) host.view(R.id.et_height)).setText("175");
        ((EditText) host.view(R.id.et_weight)).setText("70");
        // Each screen is kept so its result can be handed back by hand. The city list answers the
        // province list, which answers the info screen.
        Activity info = host.front();
        host.click(host.view(R.id.tv_area));
        Activity provinces = host.front();
        tapRow(host, "河北省");
        Activity cities = host.front();
        tapRow(host, "唐山市");
        // The order matters: the province screen must receive the city before it can return the
        // area to the info screen.
        returnResult(host, provinces, cities);
        returnResult(host, info, provinces);
        host.click(host.view(R.id.btn_save));

        assertTrue(host.settleUntil(() -> host.front() instanceof MainActivity));
        // The profile is read back from Parse with a URL-encoded JSON where clause on healthCode.
        JsonObject profile = StubCloud.call("GET", "parse/classes/USER_INFO_BEAN?where="
                + "%7B%22healthCode%22%3A%22" + user.healthCode + "%22%7D", null)
                .getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals(19900315, profile.get("birthday").getAsInt());
        assertEquals(175, profile.get("height").getAsInt());
        assertEquals("唐山市", profile.get("city").getAsString());
    }

    @Test
    public void cancelledOrRefusedSignInStaysOnTheSignInScreen() {
        new StudyUser("Wang Fang");
        PhoneHost host = StudyUser.atSignIn();

        // The account status comes from a system property. With the first code, sign-in ends with
        // no toast; with the second, it ends with the auth failure text.
        System.setProperty("hms.account.status", "2012");
        StudyUser.signIn(host);
        host.settle();
        assertNull(ShadowToast.getLatestToast());
        System.setProperty("hms.account.status", "2005");
        StudyUser.signIn(host);
        host.settle();
        assertEquals(string(R.string.fail_hms_auth), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, host.front().getClass());
    }

    @Test
    public void withoutNetworkSignInSaysSoAndStays() {
        PhoneHost host = StudyUser.atSignIn();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the login tap must show the no-network text and stay on
        // LoginActivity.
        shadowOf(network).setActiveNetworkInfo(null);

        host.click(host.view(R.id.tv_login));
        assertTrue(host.visibleTexts().contains(string(R.string.base_no_network)));
        assertEquals(LoginActivity.class, host.front().getClass());
    }

    @Test
    public void aParseLoginTriedWithNoSessionYetDoesNotPassForTheSignInsOwn() {
        PhoneHost host = StudyUser.atSignIn();
        SessionManager.getInstance().start(); // no research session yet: nothing to link
        new StudyUser("Tang Hui").knownWithPhone("13800000012");

        StudyUser.signIn(host);
        assertTrue(host.settleUntil(() -> host.front() instanceof MainActivity));
        // Sign-in still reaches the main screen and leaves a current Parse user.
        assertNotNull(ParseUser.getCurrentUser());
    }

    @Test
    public void withTheParseServerDownSignInSaysSoAndStays() throws Exception {
        new StudyUser("Zhao Lei").knownWithPhone("13800000002");
        PhoneHost host = StudyUser.atSignIn();
        // The Parse server URL is a static field. It is set here to port 9 on localhost, where
        // connections fail, and its old value is kept for the finally block.
        Field server = StubCloud.parseServer();
        Object parse = server.get(null);
        server.set(null, new URL("http://127.0.0.1:9/parse/"));
        // A 1 ms initial retry delay lets Parse's retries end within the settleUntil wait.
        Method retryDelay = Class.forName("com.parse.ParseRequest").getMethod("setDefaultInitialRetryDelay", long.class);
        retryDelay.setAccessible(true);
        retryDelay.invoke(null, 1L);
        try {
            StudyUser.signIn(host);
            assertTrue(host.settleUntil(() -> string(R.string.login_parse_failed).equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(LoginActivity.class, host.front().getClass());
        } finally {
            // Both statics outlive this test in the shared process, so they are put back even when
            // an assertion fails, with 1000 ms as the retry delay.
            server.set(null, parse);
            retryDelay.invoke(null, 1000L);
        }
    }

    private static void tapRow(PhoneHost host, String text) {
        // Clicks the first visible TextView whose whole text matches. get() throws when no such
        // view is shown.
        host.click(host.visibleViews().stream().filter(v -> v instanceof TextView
                && text.equals(((TextView) v).getText().toString())).findFirst().get());
    }

    /** Hands the result of callee, which has finished, to caller that started it, as Android does. */
    private static void returnResult(PhoneHost host, Activity caller, Activity callee) {
        // The result code and data the callee set are delivered to the caller along with the
        // callee's start intent. settle then runs what the caller does with them.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        host.settle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
