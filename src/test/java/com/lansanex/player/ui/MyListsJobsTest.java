/*
 * Checks the user's favourite, like and enrolment screens, each of which shows an events list and
 * a games list in two tabs. It also checks that signing in counts once per day, even from two
 * screens opened together. State is created through the API as a fresh user. Each screen is opened
 * only after both of its lists have arrived.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.widget.ListView;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.MyCollectActivity;
import com.lansanex.player.ui.activity.MyEnrollActivity;
import com.lansanex.player.ui.activity.MyPraiseActivity;
import com.lansanex.player.ui.activity.SignActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyListsJobsTest extends AppTestBase {
    /**
     * Event 3 is recognised by its title.
     */
    private static final List<String> EVENT_3 = Collections.singletonList("公园捡跑志愿行");
    /**
     * Game 2 is recognised by its status badge.
     */
    private static final List<Integer> GAME_2 = Collections.singletonList(R.drawable.weikaishi);

    @Test
    public void favouritesListedInTheirTabsAndClearedOnlyOnTheTabShown() throws Exception {
        // Pass 0 clears the events tab and pass 1 clears the games tab. Each pass starts with a
        // new user holding the same two favourites.
        for (int tab = 0; tab < 2; tab++) {
            boolean eventsTab = tab == 0;
            favourEvent3AndGame2();
            MyCollectActivity collect = open(MyCollectActivity.class);
            assertEquals(EVENT_3, events(collect));
            assertEquals(GAME_2, games(collect));
            ((ViewGroup) ((ViewGroup) collect.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
            // The tab is switched right after confirming, so the clear must hit the tab shown at
            // confirmation and not the one shown when the answer arrives.
            clear(collect, 1 - tab);
            ListView cleared = collect.findViewById(eventsTab ? R.id.content_list : R.id.game_list);
            waitFor("the tab emptied", () -> cleared.getAdapter().getCount() == 0);
            assertEquals(eventsTab ? GAME_2 : EVENT_3, eventsTab ? games(collect) : events(collect));
            // Reopening reads both lists from the server again, which proves the other favourite
            // survived there.
            MyCollectActivity again = open(MyCollectActivity.class);
            assertEquals(eventsTab ? Collections.emptyList() : EVENT_3, events(again));
            assertEquals(eventsTab ? GAME_2 : Collections.emptyList(), games(again));
        }
    }

    @Test
    public void likesAndEnrolmentsListTheirs() throws Exception {
        User me = freshLogin();
        // Two likes and two enrolments are made as the new user. Each list screen then holds
        // exactly one event and one game.
        api(me, l -> PlayerTripApi.getInstance().putPraise("1", "1", "1", l));
        api(me, l -> PlayerTripApi.getInstance().putPraise("1", "3", "0", l));
        api(me, l -> PlayerTripApi.getInstance().enrollAct("2", l));
        api(me, l -> PlayerTripApi.getInstance().enrollGame("1", l));
        MyPraiseActivity praise = open(MyPraiseActivity.class);
        assertEquals(Collections.singletonList("元宵灯谜会"), events(praise));
        assertEquals(Collections.singletonList(R.drawable.yijieshu), games(praise));
        MyEnrollActivity enroll = open(MyEnrollActivity.class);
        assertEquals(Collections.singletonList("端午龙舟体验"), events(enroll));
        assertEquals(Collections.singletonList(R.drawable.baomingzhong), games(enroll));
    }

    @Test
    public void signingInOnceCountsOnce() throws Exception {
        freshLogin();
        // Both screens load before any sign-in, so each starts at 0 days with its button enabled.
        SignActivity sign = launch(SignActivity.class), other = launch(SignActivity.class);
        waitFor("the sign-in state", () -> "累计签到 0 天".equals(text(sign, R.id.sign_total)) && "累计签到 0 天".equals(text(other, R.id.sign_total)));
        sign.findViewById(R.id.sign_button).performClick();
        // The US locale keeps the digits ASCII, matching the date the screen prints.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        waitFor("the sign-in", () -> text(sign, R.id.sign_dates).equals("已签到日期：\n" + today));
        assertEquals("签到成功", toast());
        assertEquals("累计签到 1 天", text(sign, R.id.sign_total));
        assertFalse(sign.findViewById(R.id.sign_button).isEnabled());
        assertEquals("今日已签到", text(sign, R.id.sign_button));
        // The second screen still has an enabled button from its earlier load, so its click
        // reaches the server, which refuses it.
        other.findViewById(R.id.sign_button).performClick();
        waitFor("the refusal", () -> "今天已经签到过了".equals(toast()));
        // A screen opened afterwards must read the total of 1 and keep its button disabled.
        SignActivity again = launch(SignActivity.class);
        waitFor("the total", () -> "累计签到 1 天".equals(text(again, R.id.sign_total)));
        assertFalse(again.findViewById(R.id.sign_button).isEnabled());
    }

    private static void favourEvent3AndGame2() throws Exception {
        // A new user each time means the favourites always start empty.
        User me = freshLogin();
        api(me, l -> PlayerTripApi.getInstance().putCollect("1", "3", "1", l));
        api(me, l -> PlayerTripApi.getInstance().putCollect("1", "2", "0", l));
    }

    /** Opens the screen and waits until both tabs have their lists from the server. */
    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        T activity = launch(cls);
        waitFor("both lists", () -> ((ListView) activity.findViewById(R.id.content_list)).getAdapter() != null
                && ((ListView) activity.findViewById(R.id.game_list)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Confirms the clear, then turns to the other tab before the answer comes. */
    private static void clear(MyCollectActivity collect, int otherTab) {
        // The toolbar text opens the confirmation dialog.
        collect.findViewById(R.id.toolbar_right_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Main-looper tasks run one at a time only until the dialog closes, not through idle(), so
        // the server's answer is still pending when the tab changes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        while (dialog.isShowing()) shadowOf(Looper.getMainLooper()).runOneTask(); // the confirmation sends the request
        ((ViewGroup) ((ViewGroup) collect.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(otherTab).performClick();
        // Now the answer is handled while the other tab is showing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> events(Activity activity) {
        return texts(activity.findViewById(R.id.content_list), R.id.item_title);
    }

    private static List<Integer> games(Activity activity) {
        return images(activity.findViewById(R.id.game_list), R.id.status);
    }
}
