/*
 * Opens the games tab of a new account's home and checks its three games. The first game opens its
 * detail with id 1, where enrolling and reacting are checked. Each row's badge, and the ended
 * game's detail, must follow that game's state.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.ui.activity.GameDetailActivity;
import com.lansanex.player.ui.activity.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameJobsTest extends AppTestBase {

    /** The games tab of a new account's home, once its list has come. */
    private static View games(HomeActivity home) throws Exception {
        ((RadioGroup) home.findViewById(R.id.radio_group)).getChildAt(2).performClick();
        // The third child of the radio group is taken as the games tab. Its list is then waited on
        // until all three rows are bound.
        View list = home.findViewById(R.id.game_list);
        waitFor("the games", () -> ((ListView) list).getAdapter() != null && ((ListView) list).getAdapter().getCount() == 3);
        return list;
    }

    @Test
    public void gameFromTheGamesTab() throws Exception {
        HomeActivity home = freshHome();
        View list = games(home);
        click(row(list, 0).findViewById(R.id.game_iv));
        Activity detail = follow(home);
        assertTrue(detail instanceof GameDetailActivity);
        assertEquals("1", detail.getIntent().getStringExtra("id"));
        enrolAndReact(detail, "每队3至5人，按打卡点顺序完成任务，用时最短者胜。", "冠军5000元，亚军2000元，季军1000元。", "组队参加");
    }

    @Test
    public void badgesFollowTheStateInTheListAndDetail() throws Exception {
        HomeActivity home = freshHome();
        View list = games(home);
        // Expected badge for each row index, so row 2 is the ended game that is opened next.
        int[] badges = {R.drawable.baomingzhong, R.drawable.weikaishi, R.drawable.yijieshu};
        for (int i = 0; i < 3; i++) {
            assertEquals(badges[i], shownResource(row(list, i).findViewById(R.id.status)));
        }
        click(row(list, 2).findViewById(R.id.game_iv));
        Activity ended = follow(home);
        // The detail counts as loaded once read_count has text. The ended game then shows its
        // badge and hides the enrol button.
        waitFor("the detail", () -> !text(ended, R.id.read_count).isEmpty());
        assertEquals(R.drawable.yijieshu, shownResource(ended.findViewById(R.id.status)));
        assertFalse(ended.findViewById(R.id.enroll).isShown());
    }
}
