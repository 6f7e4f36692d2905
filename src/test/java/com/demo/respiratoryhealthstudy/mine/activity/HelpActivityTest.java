/*
 * Walks from the Mine tab through the help, friends and result-example pages and checks that each
 * shows its text. Views are tapped with host.click, and going back is onBackPressed followed by
 * settle, which back(host, times) repeats.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pages the Mine tab leads to that only show: help and its two answers, friends, the result examples. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class HelpActivityTest {
    @After
    public void tearDown() {
        StudyUser.clear();
    }

    @Test
    public void helpFriendsAndResultExamplesOpenFromTheMineTab() {
        PhoneHost host = MineTab.open(new StudyUser("Li Lei"), MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_help));
        // The connect question opens HelpDetailActivity; the wear question, tapped after going
        // back to the help list, opens HelpTestActivity.
        host.click(host.view(R.id.question_connect_device));
        assertEquals(HelpDetailActivity.class, host.front().getClass());
        assertTrue(host.visibleTexts().contains(string(R.string.help_connect_content)));
        host.front().onBackPressed();
        host.settle();
        host.click(host.view(R.id.question_wear_device));
        assertEquals(HelpTestActivity.class, host.front().getClass());
        assertTrue(host.visibleTexts().contains(string(R.string.help_wear_content)));
        // Two backs close the wear answer and then the help list, leaving the Mine tab in front.
        back(host, 2);

        host.click(host.view(R.id.tv_mine_friend));
        assertTrue(host.visibleTexts().contains(string(R.string.friends_family_content)));
        back(host, 1);

        host.click(host.view(R.id.tv_mine_treat_result));
        TextView add = (TextView) host.view(R.id.tv_treat_add_pic_content);
        ((Spanned) add.getText()).getSpans(0, add.length(), ClickableSpan.class)[0].onClick(add);
        host.settle();
        assertEquals(ResultExampleActivity.class, host.front().getClass());
        assertTrue(host.visibleTexts().contains(string(R.string.tv_treat_result_example)));
    }

    private static void back(PhoneHost host, int times) {
        // Settling after each press makes front() the activity beneath before the next press; a
        // times of 0 does nothing.
        for (int i = 0; i < times; i++) {
            host.front().onBackPressed();
            host.settle();
        }
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
