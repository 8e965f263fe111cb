/*
 * Checks where WelcomeActivity leads: on first start to the stub server's advert, then the guide,
 * then login; with a stored user to home plus chat login; with an empty one to login; and, when
 * left early, nowhere.
 */
package com.lansanex.player.ui.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.utils.SystemSharePreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes decoded images carry their real pixels, which the advert check compares.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest extends AppTestBase {

    @Test
    public void firstStartShowsTheAdvertThenTheGuideThenLogin() throws Exception {
        SystemSharePreference.getInstance().putBoolean("isfirst", true);
        WelcomeActivity splash = launch(WelcomeActivity.class);
        ImageView image = splash.findViewById(R.id.image_view);
        // The top-left pixel of blue.png, kept beside StubServer, is the reference: a match shows
        // the ImageView holds that image and not some other drawable.
        int blue = BitmapFactory.decodeStream(StubServer.class.getResourceAsStream("blue.png")).getPixel(0, 0);
        waitFor("the type 1 advert", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == blue);
        // Three seconds of main looper time let the splash's delayed move run before its next
        // screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity guide = follow(splash);
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.viewPager);
        swipeLeft(pager);
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        // The pager's children need not be in page order, so the start button is clicked on
        // whichever page shows it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View start = pager.getChildAt(i).findViewById(R.id.guide_start);
            if (start.getVisibility() == View.VISIBLE) start.performClick();
        }
        assertEquals(LoginActivity.class, follow(guide).getClass());
    }

    @Test
    public void aStoredUserOpensHomeAndChatElseLoginOpensAndASplashLeftEarlyOpensNothing() throws Exception {
        SystemSharePreference.getInstance().putBoolean("isfirst", false);
        User user = register();
        SystemSharePreference.getInstance().putString("user", new Gson().toJson(user));
        assertEquals(HomeActivity.class.getName(), next(launch(WelcomeActivity.class)));
        waitFor("the chat login", () -> user.getPhone().equals(EMChatManager.getInstance().getCurrentUser()));

        SystemSharePreference.getInstance().putString("user", "");
        assertEquals(LoginActivity.class.getName(), next(launch(WelcomeActivity.class)));

        // setup() takes the splash to resumed; leaving and destroying it before the three seconds
        // pass must cancel its pending move, so nothing is started afterwards.
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /** Lets the splash run out; the screen it started. */
    private static String next(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A drag from 0.9 to 0.1 across at mid height moves right to left, paging forward; the one
     * second lets the page settle.
     */
    private static void swipeLeft(View view) {
        drag(view, 0.9f, 0.5f, 0.1f, 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
