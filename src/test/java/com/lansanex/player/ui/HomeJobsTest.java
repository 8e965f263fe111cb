/*
 * Checks that the home screen's bottom radio bar and its view pager stay in step whether the user
 * taps a button or swipes. It then checks that the labelled tabs inside the first page load their
 * own lists.
 */
package com.lansanex.player.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.ui.activity.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HomeJobsTest extends AppTestBase {

    @Test
    public void tabsFollowTheBarAndSwipes() throws Exception {
        HomeActivity home = freshHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        RadioGroup bar = (RadioGroup) home.findViewById(R.id.radio_group);
        // Going from index 4 down to 0 gives each click an index different from the one before, so
        // every assertion sees a real page change.
        for (int i = 4; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        bar.getChildAt(1).performClick();
        // A right-to-left drag that starts on page 1 must land on page 2, and the bar must follow
        // by checking the game button.
        drag(pager, 0.8f, 0.5f, 0.2f, 0.5f);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.tab_game, bar.getCheckedRadioButtonId());

        bar.getChildAt(0).performClick();
        tap(home, "视频");
        waitFor("the video list", () -> rows(home.findViewById(R.id.content_list), R.id.item_title).contains("卡丁车漂移教学"));
        tap(home, "活动");
        waitFor("the events tabs", () -> find(home, "传统活动") != null);
        tap(home, "玩家秀");
        waitFor("the show list", () -> rows(home.findViewById(R.id.content_list), R.id.item_title).contains("桌游之夜"));
        // After switching to the show tab, the event tab strip's label must no longer be on
        // screen.
        assertNull(find(home, "传统活动"));
    }
}
