/*
 * Drives the app's first start through PhoneHost: the guide screen, its supported-device list, and
 * the consent screen reached from the guide's last page. Each test makes its own launch. A second
 * PhoneHost.launch() inside a test shows what the next start of the app opens. So agreeing has to
 * send later starts straight to sign-in, and declining has to leave consent to be asked again.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.login.activity.SignContractActivity;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's start as a user goes through it, from the launcher activity of the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class StartFlowTest {

    @Test
    public void firstStartShowsTheGuide() {
        PhoneHost host = PhoneHost.launch();

        // A fresh start lands on the guide, checked both by the activity class and by the first
        // page's title text.
        assertEquals(UserGuideActivity.class, host.front().getClass());
        assertTrue(host.visibleTexts().contains(string(R.string.guide_title_1)));
    }

    @Test
    public void guideShowsTheSupportedDevicesThenLeadsToConsent() {
        PhoneHost host = PhoneHost.launch();
        Activity guide = host.front();

        host.click(host.view(R.id.tv_support_list));
        assertEquals(SupportDeviceListActivity.class, host.front().getClass());
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("HUAWEI WATCH 3"));
        // Finds the toolbar's navigation button as the first visible ImageButton whose parent is a
        // Toolbar; get() throws, failing the test, if none is shown.
        host.click(host.visibleViews().stream()
                .filter(v -> v instanceof ImageButton && v.getParent() instanceof Toolbar).findFirst().get());
        // Going up has to return to the same guide instance, not to a newly created one.
        assertEquals(guide, host.front());

        toConsent(host);
        assertEquals(SignContractActivity.class, host.front().getClass());
        // The guide is finished once consent is shown.
        assertTrue(guide.isDestroyed());
    }

    @Test
    public void agreeOpensSignInAndIsRemembered() {
        PhoneHost host = PhoneHost.launch();
        toConsent(host);

        host.click(host.view(R.id.tv_agree));
        assertEquals(LoginActivity.class, host.front().getClass());
        // A new launch after agreeing opens sign-in directly, so the agreement was kept beyond the
        // activity that took it.
        assertEquals(LoginActivity.class, PhoneHost.launch().front().getClass());
    }

    @Test
    public void declineClosesTheAppAndConsentIsAskedAgain() {
        PhoneHost host = PhoneHost.launch();
        Activity consent = toConsent(host);

        host.click(host.view(R.id.tv_disagree));
        // A null front means no activity of the app is left.
        assertNull(host.front());
        assertTrue(consent.isDestroyed());
        assertEquals(SignContractActivity.class, PhoneHost.launch().front().getClass());
    }

    /** Swipes to the guide's last page and taps Begin; returns the consent screen. */
    private static Activity toConsent(PhoneHost host) {
        ((ViewPager) host.view(R.id.viewPager)).setCurrentItem(2);
        // settle lets the pager finish moving to index 2 before the Begin button on that page is
        // looked up.
        host.settle();
        host.click(host.view(R.id.tv_guide_begin));
        return host.front();
    }

    private static String string(int id) {
        // Reads the resource string in the current configuration, so assertions follow the
        // resources rather than fixed text.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
