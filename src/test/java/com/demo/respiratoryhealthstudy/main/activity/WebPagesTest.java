/*
 * Checks web content reached in three ways. A clickable span in the consent text opens the
 * agreement page. A long press on an image in that page offers the text of a QR code, here a
 * generated PNG that encodes ARTICLE. A view intent from a push opens CustomWebViewActivity both
 * while the app runs and after its activities are gone and its status reads as recycled. Both
 * tests touch global state (the wear.name property and the signed-in StudyUser), which forget()
 * resets after each test.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.utils.AppStatusManager;
import com.demo.respiratoryhealthstudy.utils.BaseConstants;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Web pages in the app: the agreement link, a QR image on a page, a push notification's link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class WebPagesTest {
    /**
     * The address encoded into the QR image and carried in the push payload; both tests check that
     * it comes back unchanged.
     */
    private static final String ARTICLE = "https://research.example.org/articles/a1.html";

    @After
    public void forget() {
        // Clears the property the push test sets and signs the user out, so no test inherits the
        // other's user or setting.
        System.clearProperty("wear.name");
        StudyUser.clear();
    }

    /**
     * Native graphics gives real Bitmap pixels and PNG encoding, which qrImage and the decoding of
     * the image need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAgreementLinkOpensItsPageWhereAQrImageIsDecodedOnLongPress() throws Exception {
        // Marks the guide as shown, so the launch skips it and the screen holding
        // tv_privacy_content is in front.
        StateHelper.setGuideShownState();
        PhoneHost host = PhoneHost.launch();
        TextView consent = (TextView) host.view(R.id.tv_privacy_content);
        ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class)[0].onClick(consent);
        // The span clicked just above is the first ClickableSpan in the consent text; settle lets
        // the activity it starts reach the front before its web view is looked up.
        host.settle();
        WebView page = host.front().findViewById(R.id.web_view);
        // ShadowWebView records loads instead of rendering them, so the page is checked by the
        // last URL it was asked to load.
        assertEquals("https://research.example.org/consent/agreement-v2.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(host.visibleTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.statement_1)));

        // The hit test result is what the page's long-click handler reads; IMAGE_TYPE with a file:
        // URL points it at the generated QR PNG.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, qrImage(ARTICLE)));
        shadowOf(page).getOnLongClickListener().onLongClick(page); // what the web engine does on a long press
        // The dialog does not show at once, so settleUntil runs the app until one exists; clicking
        // its first item has to start an activity whose data is the decoded address.
        assertTrue(host.settleUntil(() -> host.dialog() != null));
        shadowOf((AlertDialog) host.dialog()).clickOnItem(0);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse(ARTICLE), browser.getData());
    }

    @Test
    public void aPushLinkOpensItsPageOnAWarmAndOnAColdStart() {
        System.setProperty("wear.name", "");
        MessageDispatcher.saveContractVersions(2, 1); // the versions of stubs/data/consents.json
        // Signs in a returning user and hands back the PhoneHost on which the push's activities
        // are watched.
        PhoneHost host = new StudyUser("Qian Yu").returning("13800000009");
        // The msg query parameter carries JSON with a title and the url to show;
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context rather than from an activity.
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("respiratory_scheme://com.study.respiratory/"
                + "notify_healthy_detail_activity?msg={\"title\":\"Breathing\",\"url\":\"" + ARTICLE + "\"}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        RuntimeEnvironment.getApplication().startActivity(push);
        assertTrue(host.settleUntil(() -> host.front() instanceof CustomWebViewActivity));
        assertEquals(ARTICLE, shadowOf((WebView) host.front().findViewById(R.id.web_view)).getLastLoadedUrl());
        host.settle();

        // Closes every activity and checks that none remains, so the second delivery meets no
        // running screen.
        ActivityStackManager.getInstance().finishAllActivities();
        host.settle();
        assertNull(host.front());
        AppStatusManager.getInstance().setAppStatus(BaseConstants.APP_STATUS_RECYCLE); // a new process
        // The same intent again, now on a cold start; the page still has to load ARTICLE.
        RuntimeEnvironment.getApplication().startActivity(push);
        assertTrue(host.settleUntil(() -> host.front() instanceof CustomWebViewActivity));
        assertEquals(ARTICLE, shadowOf((WebView) host.front().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** A PNG file showing text as a QR code; its file: URL. */
    private static String qrImage(String text) throws Exception {
        // Encodes the text into a 240 by 240 module matrix; below, each cell becomes one pixel,
        // black where the cell is set and white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // A temporary file that the page can reference by its file: URL; for PNG the quality
        // argument of 100 has no effect, since the format is lossless.
        File png = File.createTempFile("qr-code", ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(png).toString();
    }
}
