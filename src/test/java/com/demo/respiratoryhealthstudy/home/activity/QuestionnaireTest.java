package com.demo.respiratoryhealthstudy.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.home.HomeTab;
import com.demo.respiratoryhealthstudy.home.adapter.AnswerInputAdapter;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.huawei.hiresearch.StandInCloud;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The questionnaire reminder of the Home tab and the questionnaires of the research cloud stand-in (stubs/data). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class QuestionnaireTest {
    @Rule
    public TemporaryFolder watch = new TemporaryFolder();

    @After
    public void forget() {
        // Clears the user and settings so the cloud's kept answers and the reminder state start
        // fresh in every test.
        HomeTab.clear();
    }

    @Test
    public void bothQuestionnairesAreAnsweredFromTheReminderAndKeptByTheCloud() throws Exception {
        StudyUser user = HomeTab.user(watch.getRoot(), "");
        PhoneHost host = HomeTab.open(user);
        assertEquals("呼吸道症状自评", ((TextView) host.view(R.id.tv_questionnaire_name)).getText().toString());

        host.click(host.view(R.id.iv_home_fill_in));
        assertEquals(QuestionnaireActivity.class, host.front().getClass());
        choose(host, 1); // single choice: no cough
        next(host);
        // Going back with unsubmitted answers must ask before leaving; cancel keeps the current
        // question open so answering can go on.
        host.front().onBackPressed();
        host.settle();
        assertTrue(host.visibleTexts().contains("您的回答尚未提交，退出后将不会保存，确定退出吗？"));
        host.click(HomeTab.find(host, "取消"));
        choose(host, 0); // multiple choice: fever and short breath
        choose(host, 2);
        next(host);
        // Tapping at 0.8 of the slider's width gives the score 8 that the kept answers must hold.
        View slider = ((ViewGroup) host.view(R.id.view_score)).getChildAt(1); // score from 1 to 10
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.8f, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, slider.getWidth() * 0.8f, 5, 0));
        submit(host);
        // A submitted questionnaire moves the reminder on to the second one.
        assertEquals("生活习惯调查", ((TextView) host.view(R.id.tv_questionnaire_name)).getText().toString());

        host.click(host.view(R.id.iv_home_fill_in));
        ListView blanks = (ListView) host.view(R.id.lv_answer);
        ((EditText) blanks.getChildAt(0).findViewById(R.id.et_answer)).setText("30"); // two blanks in one sentence
        // Passing row 0's view as the recycled view for position 1 checks that "7" goes to blank 1
        // and does not overwrite "30" in blank 0.
        View reused = blanks.getAdapter().getView(1, blanks.getChildAt(0), blanks); // scrolled: row 0 shows blank 1
        ((EditText) reused.findViewById(R.id.et_answer)).setText("7");
        assertEquals("[\"30\",\"7\"]", ((AnswerInputAdapter) blanks.getAdapter()).getAnswer());
        next(host);
        ((EditText) host.view(R.id.et_answer)).setText("空气好时我呼吸更顺畅");
        next(host);
        // The sort order follows the order of the taps, so row 1 comes first.
        choose(host, 1); // sort: air pollution, then smoking
        choose(host, 0);
        submit(host);
        assertFalse(host.front().findViewById(R.id.cv_questionnaire).isShown());

        // Checks each answer by substring in the printed records, so their order and layout do not
        // matter.
        String answers = StandInCloud.kept(user.healthCode, "QuestionnaireResult").toString();
        for (String answer : new String[]{"否", "发热", "气短", "8", "30", "7", "空气好时我呼吸更顺畅", "空气污染", "吸烟"}) {
            assertTrue(answer + " in " + answers, answers.contains(answer));
        }
        // Restarting reloads the reminder from the cloud, which now has no questionnaire left for
        // this user.
        PhoneHost.closeLast(); // on the next start, the cloud has no questionnaire left for the user
        assertFalse(HomeTab.open(user).front().findViewById(R.id.cv_questionnaire).isShown());
    }

    /** Taps a row of the question's choices. */
    private static void choose(PhoneHost host, int row) {
        ListView choices = (ListView) host.view(R.id.lv_question);
        // The position and id passed are both the row number.
        choices.performItemClick(choices.getChildAt(row), row, row);
        host.settle();
    }

    /** Submits the questionnaire; back on the main screen, its result reaches the Home tab as Android hands it over. */
    private static void submit(PhoneHost host) {
        // The questionnaire is captured before the last next, because afterwards the front is the
        // main screen.
        Activity questionnaire = host.front();
        next(host);
        assertEquals(MainActivity.class, host.front().getClass());
        // The test passes the questionnaire's result to the main screen by hand, using the
        // questionnaire's own intent as the request and its result code and data.
        shadowOf(host.front()).receiveResult(questionnaire.getIntent(), shadowOf(questionnaire).getResultCode(),
                shadowOf(questionnaire).getResultIntent());
        host.settle();
    }

    private static void next(PhoneHost host) {
        host.click(host.view(R.id.btn_next_question));
    }
}
