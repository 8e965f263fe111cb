/*
 * Checks the nearby-people list and its filter screen. People are placed at known distances south
 * of the device and must be listed nearest first. The filter screen turns picker positions into
 * sex and age query extras, and its result is handed back to the list screen by hand to narrow it.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.NearByFilterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class NearbyJobsTest extends AppTestBase {

    @Test
    public void nearbyPeopleByDistanceFollowTheFilter() throws Exception {
        // The three people sit 0.0009°, 0.0045° and 0.009° of latitude away. At about 111 km per
        // degree, that is roughly 100 m, 500 m and 1000 m, which matches the "100米" shown for the
        // nearest.
        User far = someoneAt(-45.009, -150, "2", 30), near = someoneAt(-45.0009, -150, "2", 20), mid = someoneAt(-45.0045, -150, "1", 20);
        locate(-45, -150);
        login(register());
        HomeActivity home = launch(HomeActivity.class);
        // The first row of the chat list holds the nearby entry.
        item(home.findViewById(R.id.chat_list), 0).findViewById(R.id.rl_nearby).performClick();
        Activity nearby = follow(home);
        ListView list = nearby.findViewById(R.id.friend_list);
        // "At least 3" allows for other users already on the server.
        waitFor("people nearby", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        assertEquals(near.getPhone(), text(item(list, 0), R.id.name));
        assertEquals("100米", text(item(list, 0), R.id.distance));
        assertEquals(mid.getPhone(), text(item(list, 1), R.id.name));
        assertEquals(far.getPhone(), text(item(list, 2), R.id.name));

        nearby.findViewById(R.id.toolbar_right_text).performClick();
        // peek leaves the request in place so follow() can still open the filter. The peeked
        // intent is kept as the request to answer later.
        Intent asked = shadowOf(nearby).peekNextStartedActivityForResult().intent;
        NearByFilterActivity filter = (NearByFilterActivity) follow(nearby);
        // By the mapping checked in the next test, position 2 of each picker gives sex "2" and
        // ages 18 to 22. That keeps the near person and drops the mid and far ones.
        choose(filter, R.id.sex_layout, 2);
        choose(filter, R.id.age_layout, 2);
        filter.findViewById(R.id.search).performClick();
        // The filter's result is passed back to the list screen by hand, as if the filter had
        // returned.
        shadowOf(nearby).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor("the filtered list", () -> !rows(list, R.id.name).contains(mid.getPhone()));
        assertEquals(near.getPhone(), rows(list, R.id.name).get(0));
        assertFalse(rows(list, R.id.name).contains(far.getPhone()));
    }

    @Test
    public void filterMapsSexAndAgeLabelsToTheQuery() throws Exception {
        // The row index is the age position, and the sex position is age % 3, which cycles through
        // "", "1", "2". For example, age 4 uses sex 4 % 3 = 1, giving "1", and the range 27 to 35.
        // An empty string marks a value that was not set.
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
            // Joining with "|" compares all three extras at once and shows them readably on
            // failure.
            assertEquals(String.join("|", expected[age]), String.join("|", got));
        }
    }

    /** Opens the filter's picker for that row and taps the item at that position. */
    static void choose(Activity filter, int row, int position) {
        // Tapping the row opens a wheel picker with id select on the filter screen. Idling lets it
        // appear before the item click.
        filter.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WheelPicker picker = filter.findViewById(R.id.select);
        picker.performItemClick(null, position, position);
    }
}
