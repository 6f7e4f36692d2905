/*
 * Drives the re-treatment result screen from the Mine tab. It checks that a date after today is
 * refused, that a commit without a photo is refused, and that a dated result with one picked photo
 * becomes a TREAT_RESULT row in Parse. The pickDate helper opens the date dialog from the time row
 * and confirms it, so each call either fills the time field or leaves a toast.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A re-treatment result: its date (no future one), its photos, committed to Parse. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class TreatResultActivityTest {
    private final StudyUser user = new StudyUser("Li Lei");

    @After
    public void tearDown() {
        StudyUser.clear();
    }

    @Test
    public void datedResultWithAPhotoReachesParse() throws Exception {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.tv_mine_treat_result));
        // Tomorrow, taken from the current clock, is the nearest future date; it draws the
        // wrong-date toast and leaves the time field empty.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(host, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        assertEquals(string(R.string.tv_please_choose_right_date), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) host.view(R.id.tv_treat_time)).getText().toString());
        Calendar today = Calendar.getInstance();
        // Today passes the date check, so the next commit fails only for the missing photo.
        pickDate(host, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        host.click(host.view(R.id.btn_result_commit));
        assertEquals(string(R.string.tv_treat_result_picture), ShadowToast.getTextOfLatestToast());

        MineTab.pickPicture(host);
        host.click(host.view(R.id.btn_result_commit));
        assertTrue(host.settleUntil(() -> host.front() instanceof MainActivity));
        JsonObject row = MineTab.row("TREAT_RESULT", user.healthCode);
        // Calendar.MONTH counts from zero, hence the +1, and %02d pads: month index 4 with day 3
        // is written as -05-03.
        assertEquals(String.format("%d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)), row.get("diagnosisTime").getAsString());
        JsonArray photos = row.getAsJsonArray("diagnosisPhoto");
        assertEquals(1, photos.size());
        // The photo URL points at the stub server, so the file was uploaded there before the row
        // was written.
        assertTrue(photos.get(0).getAsJsonObject().get("url").getAsString().startsWith(StubCloud.SERVER));
    }

    /**
     * month is zero-based, as Calendar and DatePicker use it.
     */
    private static void pickDate(PhoneHost host, int year, int month, int day) {
        host.click(host.view(R.id.ll_treat_time));
        DatePickerDialog picker = (DatePickerDialog) host.dialog();
        picker.updateDate(year, month, day);
        host.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
