/*
 * Drives sign-in against a stub server through StubCloud: a research session first, then a Parse
 * login linked to it by health code. The tests cover linking, a profile saved with its photo and
 * read back through LoginPresenter, a session the server deleted being refreshed, and a login
 * refused when the hiresearch.url property points at a local address. The @After hook clears that
 * property after every test so the next one reaches the stub again.
 */
package com.demo.respiratoryhealthstudy.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StubCloud.Calls;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.presenter.contract.LoginView;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.google.gson.JsonObject;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The sign-in chain against the stub server: research session, then the Parse user it links. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @After
    public void reachTheServerAgain() {
        // Runs even when a test fails, so the property can't leak into later tests.
        System.clearProperty("hiresearch.url");
    }

    @Test
    public void researchSignInThenParseLoginLinksTheAccount() {
        UserSessionInfo session = StubCloud.signIn();
        assertTrue(StubCloud.loginParse().made.containsKey("onLoginSuccess"));

        // Fetches the current Parse user from the stub to check that its hiresearch auth id is the
        // research health code.
        JsonObject user = StubCloud.call("GET", "parse/users/" + ParseUser.getCurrentUser().getObjectId(), null);
        assertEquals(session.getHealthCode(),
                user.getAsJsonObject("authData").getAsJsonObject("hiresearch").get("id").getAsString());
    }

    @Test
    public void aProfileSavedWithItsPhotoIsReadBack() throws Exception {
        // Does both steps, research session and Parse login, before the profile is saved.
        UserSessionInfo session = StubCloud.signInToParse();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // Writes an 8x8 PNG to the cache dir to serve as the profile photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfoBean profile = new UserInfoBean(session.getHealthCode(), "Ann", photo.getPath(), null, null, 34, 0,
                19900315, 165, 55, "Zhejiang", "Hangzhou", 1700000000000L);
        ParseObject target = new ParseObject(UserInfoBeanDao.TABLENAME);
        // uploadUserInfo fills the ParseObject; the test saves it itself.
        UserInfoManager.getInstance().uploadUserInfo(profile, target);
        AtomicReference<Object> saved = new AtomicReference<>();
        // A null exception means the save worked; a marker is stored because null would read as
        // "not done yet".
        target.saveInBackground(e -> saved.set(e == null ? "saved" : e));
        StubCloud.waitFor(() -> saved.get() != null);
        assertEquals("saved", saved.get());

        Calls view = new Calls();
        LoginPresenter presenter = new LoginPresenter();
        // Calls records the view callbacks, so the loaded profile is read as the argument of
        // onUserInfoLoaded.
        presenter.attachView(view.as(LoginView.class));
        presenter.queryUser(session.getHealthCode());
        UserInfoBean read = (UserInfoBean) view.arg("onUserInfoLoaded");
        assertEquals(Arrays.asList("Ann", 19900315, 165, 55, "Hangzhou", photo.getPath()), Arrays.asList(read.getUserName(),
                read.getBirthday(), read.getHeight(), read.getWeight(), read.getCity(), read.getUserPhoto()));
        byte[] jpeg = new OkHttpClient().newCall(new Request.Builder().url(read.getPhoto()).build()).execute().body().bytes();
        // A PNG was written, yet the served photo must begin with the JPEG start-of-image marker.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
    }

    @Test
    public void aSessionTheServerForgotIsRefreshedOnceAndLinked() {
        UserSessionInfo session = StubCloud.signIn();
        // Deletes the session on the stub so its token is no longer known there.
        StubCloud.call("DELETE", "bridge/standin/session/" + session.getSessionToken(), "");

        assertTrue(StubCloud.loginParse().made.containsKey("onLoginSuccess"));
        // A different token shows the session was refreshed before the link succeeded.
        assertNotEquals(session.getSessionToken(), ResearchHelper.getInstance().getUserSessionInfo().getSessionToken());
    }

    @Test
    public void aSessionTheCloudDidNotIssueIsRefused() {
        // Points the research calls at a local address for this test only.
        System.setProperty("hiresearch.url", "http://127.0.0.1:9/");
        StubCloud.signIn();

        Calls outcome = StubCloud.loginParse();
        // The failure reaches the view as a ParseException with code OBJECT_NOT_FOUND.
        assertEquals(ParseException.OBJECT_NOT_FOUND, ((ParseException) outcome.made.get("onLoginError")).getCode());
        // the single retry stays used up until a link succeeds
        System.clearProperty("hiresearch.url");
        // With the property cleared, a full sign-in must succeed.
        StubCloud.signInToParse();
    }
}
