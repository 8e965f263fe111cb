/*
 * Checks the "my" tab of the home screen. It shows the nickname and avatar of a user who has them,
 * falls back to the phone number for a new user, and each row opens its own screen.
 */
package com.lansanex.player.ui;

import android.os.Looper;
import android.widget.ImageView;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.ui.activity.FeedActivity;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.MyCollectActivity;
import com.lansanex.player.ui.activity.MyEnrollActivity;
import com.lansanex.player.ui.activity.MyInfoActivity;
import com.lansanex.player.ui.activity.MyPlayerShowActivity;
import com.lansanex.player.ui.activity.MyPraiseActivity;
import com.lansanex.player.ui.activity.MyTrendActivity;
import com.lansanex.player.ui.activity.MyVideoActivity;
import com.lansanex.player.ui.activity.SettingsActivity;
import com.lansanex.player.ui.activity.SignActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPageJobsTest extends AppTestBase {

    @Test
    public void myPageShowsTheUserByNicknameOrPhoneAndOpensEachScreen() throws Exception {
        // This seeded account has a nickname and a red avatar.
        login("13800000002", "123456");
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.tab_my).performClick();
        assertEquals("小红", text(home, R.id.name));
        ImageView avatar = (ImageView) home.findViewById(R.id.avatar);
        waitFor("the red avatar", () -> tint(avatar) == 'r');
        // rows and screens are parallel arrays, so tapping rows[i] must start screens[i].
        int[] rows = {R.id.avatar, R.id.sign, R.id.rl_star, R.id.rl_praise, R.id.rl_enroll, R.id.rl_trend,
                R.id.rl_show, R.id.rl_vedio, R.id.rl_feedback, R.id.rl_setting};
        Class<?>[] screens = {MyInfoActivity.class, SignActivity.class, MyCollectActivity.class, MyPraiseActivity.class,
                MyEnrollActivity.class, MyTrendActivity.class, MyPlayerShowActivity.class, MyVideoActivity.class,
                FeedActivity.class, SettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // Idling runs the click handler before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // start.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // A new user has no nickname, so the name field shows the phone number.
        String phone = freshLogin().getPhone();
        assertEquals(phone, text(launch(HomeActivity.class), R.id.name));
    }
}
