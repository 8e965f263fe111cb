package com.lansanex.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.baidu.location.BDLocation;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.NearByFilterActivity;
import com.lansanex.player.utils.LocationCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.lansanex.player.ui.FriendJobsTest.api;
import static com.lansanex.player.ui.FriendJobsTest.item;
import static com.lansanex.player.ui.FriendJobsTest.register;
import static com.lansanex.player.ui.FriendJobsTest.signIn;
import static com.lansanex.player.ui.FriendJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class NearbyJobsTest extends AppTestBase {

    @Test
    public void nearbyPeopleByDistanceFollowTheFilter() throws Exception {
        User far = someoneAt(-45.009, -150, "2", 30), near = someoneAt(-45.0009, -150, "2", 20), mid = someoneAt(-45.0045, -150, "1", 20);
        User me = deviceAt(-45, -150);
        signIn(me);
        HomeActivity home = launch(HomeActivity.class);
        item(home.findViewById(R.id.chat_list), 0).findViewById(R.id.rl_nearby).performClick();
        Activity nearby = follow(home);
        ListView list = nearby.findViewById(R.id.friend_list);
        waitFor("people nearby", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        assertEquals(near.getPhone(), text(item(list, 0), R.id.name));
        assertEquals("100米", text(item(list, 0), R.id.distance));
        assertEquals(mid.getPhone(), text(item(list, 1), R.id.name));
        assertEquals(far.getPhone(), text(item(list, 2), R.id.name));

        nearby.findViewById(R.id.toolbar_right_text).performClick();
        Intent asked = shadowOf(nearby).peekNextStartedActivityForResult().intent;
        NearByFilterActivity filter = (NearByFilterActivity) follow(nearby);
        choose(filter, R.id.sex_layout, 2);
        choose(filter, R.id.age_layout, 2);
        filter.findViewById(R.id.search).performClick();
        shadowOf(nearby).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor("the filtered list", () -> !names(list).contains(mid.getPhone()));
        assertEquals(near.getPhone(), names(list).get(0));
        assertFalse(names(list).contains(far.getPhone()));
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(text(item(list, i), R.id.name));
        return names;
    }

    @Test
    public void filterMapsSexAndAgeLabelsToTheQuery() throws Exception {
        String[][] expected = {{"", "", ""}, {"1", "", "18"}, {"2", "18", "22"}, {"", "23", "26"}, {"1", "27", "35"}, {"2", "35", ""}};
        NearByFilterActivity filter = launch(NearByFilterActivity.class);
        for (int age = 0; age < expected.length; age++) {
            choose(filter, R.id.sex_layout, age % 3);
            choose(filter, R.id.age_layout, age);
            filter.findViewById(R.id.search).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent data = shadowOf(filter).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
            String[] got = {data.getStringExtra("sex"), data.getStringExtra("ageStart"), data.getStringExtra("ageEnd")};
            assertEquals(String.join("|", expected[age]), String.join("|", got));
        }
    }

    /** Opens the filter's picker for that row and taps the item at that position. */
    static void choose(Activity filter, int row, int position) {
        filter.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WheelPicker picker = filter.findViewById(R.id.select);
        picker.performItemClick(null, position, position);
    }

    /** Another person, whose phone registered at that point, with that sex and age. */
    static User someoneAt(double lat, double lng, String sex, int age) throws Exception {
        BDLocation there = new BDLocation();
        there.setLatitude(lat);
        there.setLongitude(lng);
        LocationCache.setLocation(there);
        User u = register(newPhone());
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01";
        api(u, l -> PlayerTripApi.getInstance().editUserInfo(birthday, null, null, sex, l));
        return u;
    }

    /** This device's fix, as its location service reports it to the app; then an account made here. */
    static User deviceAt(double lat, double lng) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        settle(1100);
        waitFor("the fix", () -> LocationCache.getLocation().getLatitude() == lat && LocationCache.getLocation().getLongitude() == lng);
        return register(newPhone());
    }
}
