/*
 * Drives the About and agreements screens from the Mine tab of a returning user and checks what
 * they show and which links they open. Expected agreement URLs come from the consents the research
 * bridge returns for the project, and url(type) picks one by type. The watch-log test points the
 * system property wear.data at a temporary folder holding one log and checks that the sync copies
 * it into the app's files.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** About (version, agreement links, the watch-log sync) and the agreements page with the study's consents. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class AboutActivityTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards; its root is what
     * wear.data is set to.
     */
    @Rule
    public TemporaryFolder watchData = new TemporaryFolder();
    private final StudyUser user = new StudyUser("Li Lei");
    /**
     * Fetched for each test instance with blockingFirst, which waits for the provider's first
     * answer; url(type) searches this list.
     */
    private final List<InformedConsent> consents = BridgeManager2.getInstance(URLS.PROJECT_CODE)
            .getStudyProjectProvider().getInformedConsents().blockingFirst().getData();

    @After
    public void tearDown() {
        // Both resets run after every test; clearing the property keeps a later test from reading
        // logs from a folder TemporaryFolder has already removed.
        StudyUser.clear();
        System.clearProperty("wear.data");
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheCurrentAgreements() throws Exception {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_about));
        // The expected text is the version label string followed by "V" and the package's
        // versionName, joined with no spaces.
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.version) + "V" + version,
                ((TextView) host.view(R.id.tv_app_version)).getText().toString());

        TextView links = (TextView) host.view(R.id.tv_agreements);
        // Spans are taken in text order; the loop relies on there being at least two, with the
        // first opening consent type 0 and the second type 1.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        for (int type = 0; type < 2; type++) {
            spans[type].onClick(links);
            // onClick does not go through host.click, so settle is called to bring the started web
            // page to the front.
            host.settle();
            assertEquals(CustomWebViewActivity.class, host.front().getClass());
            assertEquals(url(type), host.front().getIntent().getStringExtra("url"));
            // Going back and settling brings the About screen to the front again before the next
            // span is clicked.
            host.front().onBackPressed();
            host.settle();
        }
    }

    @Test
    public void watchLogSyncCopiesTheWatchLogs() throws Exception {
        // The log sits one folder below the root, in a folder named 2300001; only the file name is
        // checked at the destination.
        File logs = watchData.newFolder("2300001");
        Files.write(new File(logs, "watch_1.log").toPath(), "log of the watch".getBytes());
        System.setProperty("wear.data", watchData.getRoot().getPath());
        // Stored before the tab opens, so the About screen finds a saved watch for this health
        // code when it decides whether to show the sync row.
        MineTab.knownWatch(user);
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_about));
        View sync = host.front().findViewById(R.id.tv_smart_log);
        assertEquals(View.VISIBLE, sync.getVisibility()); // the stand-in's watch is a smart watch

        // The sync is tapped only once the home refresh has ended; the assert fails the test if it
        // never does.
        assertTrue(host.settleUntil(() -> !HomeFragment.refreshing));
        sync.performClick();
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "xlogs/syncLog/watch_1.log");
        // Waiting also for the spinner to hide means the copy is read only after the sync has
        // finished, not while it may still be writing.
        assertTrue(host.settleUntil(() -> copy.isFile()
                && host.front().findViewById(R.id.progress).getVisibility() == View.INVISIBLE));
        assertEquals("log of the watch", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void agreementsPageKeepsTheConsentsAndOpensThem() {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_agreements));
        // Opening the agreements page saves the consents under LocalInformedConsents in shared
        // preferences, so the stored text must hold the type 1 URL.
        assertTrue(SPUtil.getData("LocalInformedConsents", "").contains(url(1)));

        // Indexed by consent type: index 0 is the user agreement link, index 1 the privacy
        // statement.
        int[] links = {R.id.tv_user_agreement, R.id.tv_privacy_statement};
        for (int type = 0; type < 2; type++) {
            host.click(host.view(links[type]));
            assertEquals(url(type), host.front().getIntent().getStringExtra("url"));
            host.front().onBackPressed();
            host.settle();
        }
    }

    private String url(int type) {
        // get() throws NoSuchElementException when the bridge returned no consent of this type,
        // failing the test at this point.
        return consents.stream().filter(c -> c.getType() == type).findFirst().get().getUrl();
    }
}
