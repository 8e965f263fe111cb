/*
 * Walks the event screens of a new account. It checks the two event tabs in a ViewPager and their
 * titles, and that both the banner and a row open ActDetailActivity, where enrolling and reacting
 * are done. For events 2 to 4 it checks that the status badge and the enrol button follow each
 * event's state.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lansanex.player.App;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.ui.activity.ActDetailActivity;
import com.lansanex.player.ui.activity.HomeActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EventJobsTest extends AppTestBase {

    @Test
    public void eventFromTheTraditionalTab() throws Exception {
        HomeActivity home = freshHome();
        tap(home, "活动");
        // Waits until the pager exists and has both pages, one child for each of the two tabs.
        waitFor("the event tabs", () -> home.findViewById(R.id.viewPager) != null && ((ViewGroup) home.findViewById(R.id.viewPager)).getChildCount() == 2);
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        View traditional = pager.getChildAt(0).findViewById(R.id.content_list);
        assertEquals(Arrays.asList("元宵灯谜会", "端午龙舟体验"), rows(traditional, R.id.item_title));
        assertEquals(Arrays.asList("公园捡跑志愿行", "旧书义卖"), rows(pager.getChildAt(1).findViewById(R.id.content_list), R.id.item_title));
        tap(home, "公益活动");
        assertEquals(1, pager.getCurrentItem());
        // The banner opens event 1, whose id is passed as the string extra id.
        tapBanner(home);
        Intent fromBanner = shadowOf(home).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), fromBanner.getComponent().getClassName());
        assertEquals("1", fromBanner.getStringExtra("id"));

        tapRow(traditional, "元宵灯谜会");
        enrolAndReact(follow(home), "现场猜灯谜，答对三题领取礼品。", "灯笼与汤圆礼盒。", "一定来猜谜");
    }

    @Test
    public void badgeAndEnrolButtonFollowTheState() throws Exception {
        freshLogin();
        // Each pair is an event id and the badge that event must show. Only id 3, the one with
        // R.drawable.baomingzhong, shows the enrol button.
        int[][] cases = {{2, R.drawable.weikaishi}, {3, R.drawable.baomingzhong}, {4, R.drawable.yijieshu}};
        for (int[] c : cases) {
            Activity d = launch(ActDetailActivity.class, new Intent(App.getApp(), ActDetailActivity.class).putExtra("id", "" + c[0]));
            // read_count gaining text is taken as the sign that the detail has loaded.
            waitFor("event " + c[0], () -> !text(d, R.id.read_count).isEmpty());
            assertEquals(c[1], shownResource(d.findViewById(R.id.status)));
            assertEquals(c[0] == 3, d.findViewById(R.id.enroll).isShown());
        }
    }
}
