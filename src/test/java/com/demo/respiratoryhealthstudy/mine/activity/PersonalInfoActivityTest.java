/*
 * Drives the profile screen from the Mine tab on a phone configuration, up to the row stored in
 * Parse. One test sets gender, birthday, height, weight and an area picked through the province
 * and city lists, then saves. It checks both the USER_INFO_BEAN row and the reopened screen. The
 * other test gives the app a known location, so the province list takes its area from the
 * geocoder. The nested Hangzhou shadow, registered in the class's Config, replaces
 * Geocoder.getFromLocation for both tests.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The profile from the Mine tab: viewed, edited, its area picked from the list or located; saved to Parse. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE, shadows = PersonalInfoActivityTest.Hangzhou.class)
public class PersonalInfoActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own user, whose healthCode
     * keys the Parse row read back.
     */
    private final StudyUser user = new StudyUser("Li Lei");

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        StudyUser.clear();
    }

    @Test
    public void editedProfileWithAPickedCityReachesParse() {
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.ll_mine_info));
        Activity info = host.front();
        // The name field already holds the user's name, so the screen loads the existing profile
        // before any edit.
        assertEquals("Li Lei", ((TextView) host.view(R.id.et_name)).getText().toString());

        host.click(host.view(R.id.rb_female));
        host.click(host.view(R.id.tv_birthday));
        DatePickerDialog picker = (DatePickerDialog) host.dialog();
        // DatePicker months count from zero, so 4 is the fifth month: the save stores 19920520 and
        // the reopened screen shows 1992-05-20.
        picker.updateDate(1992, 4, 20);
        host.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) host.view(R.id.et_height)).setText("162");
        ((EditText) host.view(R.id.et_weight)).setText("50");
        host.click(host.view(R.id.tv_area));
        Activity provinces = host.front();
        // Picking a province brings the city list to the front.
        host.click(MineTab.text(host, "河北省"));
        Activity cities = host.front();
        host.click(MineTab.text(host, "唐山市"));
        // Results go back in the reverse order the screens opened: city list to province list,
        // then province list to the profile.
        MineTab.returnResult(host, provinces, cities);
        MineTab.returnResult(host, info, provinces);
        host.click(host.view(R.id.btn_save));

        // The row is read only once settleUntil sees MainActivity in front.
        assertTrue(host.settleUntil(() -> host.front() instanceof MainActivity));
        JsonObject row = MineTab.row("USER_INFO_BEAN", user.healthCode);
        // The female button is stored as gender 0.
        assertEquals(0, row.get("gender").getAsInt());
        assertEquals(19920520, row.get("birthday").getAsInt());
        assertEquals(162, row.get("height").getAsInt());
        assertEquals(50, row.get("weight").getAsInt());
        assertEquals("河北省", row.get("province").getAsString());
        assertEquals("唐山市", row.get("city").getAsString());
        host.click(host.view(R.id.ll_mine_info));
        // Reopening the profile shows the saved values, with province and city joined by one
        // space.
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("1992-05-20", "162", "50", "河北省 唐山市")));
    }

    @Test
    public void locatedAreaIsTaken() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Every provider is enabled and given the same last known fix, so whichever provider the
        // app asks returns these coordinates.
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setProviderEnabled(provider, true);
            Location here = new Location(provider);
            here.setLatitude(30.27);
            here.setLongitude(120.15);
            shadowOf(locations).setLastKnownLocation(provider, here);
        }
        PhoneHost host = MineTab.open(user, MineTab.PHONE);
        host.click(host.view(R.id.ll_mine_info));
        Activity info = host.front();
        host.click(host.view(R.id.tv_area));
        Activity provinces = host.front();

        // The locate row hands the fix to the shadowed geocoder, and its answer is the area
        // returned to the profile.
        host.click(host.view(R.id.rl_location));
        MineTab.returnResult(host, info, provinces);
        // Admin area and locality from the Hangzhou shadow, joined by one space.
        assertEquals("浙江省 杭州市", ((TextView) host.view(R.id.tv_area)).getText().toString());
    }

    /** The phone's geocoder: every place is in Hangzhou. */
    @Implements(Geocoder.class)
    public static class Hangzhou {
        /**
         * Ignores the coordinates and maxResults: any location gives one address with the same
         * admin area and locality.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }
}
