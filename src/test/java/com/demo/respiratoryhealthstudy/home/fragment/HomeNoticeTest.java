/*
 * Checks the two server notices the Home tab shows. An announcement is set on the stub server
 * through its bridge/standin/state endpoint, and its clickable span must open
 * CustomWebViewActivity. An update offer's confirm button must open the store page for this
 * package. The announcement test posts the notice state before opening the tab. forget posts a
 * zero-status empty notice after every test, so later tests start from it.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.home.HomeTab;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the servers tell the Home tab: an announcement (stub server's bridge) and a newer app version (stubs/data). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class HomeNoticeTest {
    /**
     * A page on the stub server, so the web activity's url extra can be compared with it exactly.
     */
    private static final String URL = StubCloud.SERVER + "notice.html";

    @Rule
    public TemporaryFolder watch = new TemporaryFolder();

    @After
    public void forget() {
        // Status 0 with empty content and url is written back after every test, whatever the test
        // set.
        StubCloud.call("POST", "bridge/standin/state", "{\"notice\":{\"status\":0,\"content\":\"\",\"url\":\"\"}}");
        HomeTab.clear();
    }

    @Test
    public void theAnnouncementTheServerSendsIsShownAndItsLinkOpensIt() {
        StubCloud.call("POST", "bridge/standin/state", "{\"notice\":{\"status\":1,\"content\":\"系统维护通知。\",\"url\":\"" + URL + "\"}}");
        PhoneHost host = HomeTab.open(HomeTab.user(watch.getRoot(), ""));
        TextView notice = (TextView) host.view(R.id.announce_content);
        Spanned text = (Spanned) notice.getText();
        // The tab appends a tap-for-details suffix to the server's content after a full-width
        // comma. The text is a Spanned, so its link can be reached below.
        assertEquals("系统维护通知。，点击查看详情", text.toString());

        // The first ClickableSpan is called directly with the TextView, as a tap on the linked
        // text would be. settle then lets the started activity come to the front.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(notice);
        host.settle();
        assertEquals(CustomWebViewActivity.class, host.front().getClass());
        assertEquals(URL, host.front().getIntent().getStringExtra("url"));
        // The web screen's title extra must be the fixed announcement title, not the notice
        // content.
        assertEquals("公告", host.front().getIntent().getStringExtra("title"));
    }

    @Test
    public void aNewerVersionIsOfferedFromTheStore() {
        // Opened with HomeTab.launch rather than open. The version pair shown comes from
        // stubs/data.
        PhoneHost host = HomeTab.launch(HomeTab.user(watch.getRoot(), ""));
        assertTrue(host.visibleTexts().contains("1.0.0 → 1.1.0"));

        HomeTab.find(host, "确定").performClick();
        // Idling the main looper runs whatever the click queued before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The store link is built from this app's own package name.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
