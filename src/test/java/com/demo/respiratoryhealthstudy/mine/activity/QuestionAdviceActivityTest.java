/*
 * Drives the feedback screen from the Mine tab on a phone configuration and checks what it
 * rejects, what it stores in Parse and what its copy-id button does. The commit helper fills
 * content and contact and presses the commit button. Each call therefore leaves either a toast or,
 * when every check passes, a FEEDBACK row and a return to MainActivity. The tests pin down that
 * content checks run before the type check. Each test opens its own host and clears StudyUser
 * afterwards.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.google.gson.JsonObject;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Feedback: its checks, its screenshot and log, committed to Parse; the WeChat button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class QuestionAdviceActivityTest {
    private final StudyUser user = new StudyUser("Li Lei");

    @After
    public void tearDown() {
        StudyUser.clear();
    }

    @Test
    public void checkedFeedbackWithScreenshotAndLogReachesParse() throws Exception {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_question_advice));
        host.click(host.view(R.id.tv_type3));
        // The content ends in a surrogate-pair character, which draws tv_input_tip even with a
        // valid contact.
        commit(host, "手表连不上\uD83D\uDE00", "13800138000");
        assertEquals(string(R.string.tv_input_tip), ShadowToast.getTextOfLatestToast());
        // Ten digits where the accepted number has eleven: the contact check rejects it.
        commit(host, "手表连不上", "1380013800");
        assertEquals(string(R.string.question_cantact_standard), ShadowToast.getTextOfLatestToast());

        // An image and the log are attached, and the contact becomes an email address, which the
        // contact check accepts.
        MineTab.pickPicture(host);
        host.click(host.view(R.id.cb_commit_log));
        commit(host, "手表连不上", "li.lei@example.com");
        assertTrue(host.settleUntil(() -> host.front() instanceof MainActivity));
        JsonObject row = MineTab.row("FEEDBACK", user.healthCode);
        assertEquals("手表连不上", row.get("content").getAsString());
        assertEquals("li.lei@example.com", row.get("contact").getAsString());
        assertEquals(string(R.string.question_type_3), row.get("type").getAsString());
        // One picture was picked, so the images array holds exactly one entry; for the log only
        // its presence is checked.
        assertEquals(1, row.getAsJsonArray("images").size());
        assertTrue(row.has("log"));
    }

    @Test
    public void contentRulesHoldForEachField() {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_question_advice));
        // A leading space draws tv_input_tip2 even though no type is picked yet, so the content
        // check comes first.
        commit(host, " 手表连不上", "13800138000");
        assertEquals(string(R.string.tv_input_tip2), ShadowToast.getTextOfLatestToast());
        commit(host, "手表连不上", "13800138000");
        assertEquals(string(R.string.question_selecte_type), ShadowToast.getTextOfLatestToast());

        // 300 characters, more than the content field keeps.
        String longText = String.join("", Collections.nCopies(300, "长"));
        ((EditText) host.view(R.id.et_contact)).setText(longText);
        // Filling the contact leaves the content as it was.
        assertEquals("手表连不上", ((EditText) host.view(R.id.et_content)).getText().toString());
        ((EditText) host.view(R.id.et_content)).setText(longText);
        // The content field cuts the 300 characters down to 256.
        assertEquals(256, ((EditText) host.view(R.id.et_content)).length());
    }

    @Test
    public void wechatButtonCopiesTheId() {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_question_advice));
        host.click(host.view(R.id.btn_goto_wechat));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The id reaches the clipboard, and the toast shows the target app was not found on the
        // device.
        assertEquals(string(R.string.wechat_number), clipboard.getText().toString());
        assertEquals(string(R.string.has_not_install_wechat), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Overwrites both fields on every call, so text from an earlier attempt never carries over.
     */
    private static void commit(PhoneHost host, String content, String contact) {
        ((EditText) host.view(R.id.et_content)).setText(content);
        ((EditText) host.view(R.id.et_contact)).setText(contact);
        host.click(host.view(R.id.btn_commit));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
