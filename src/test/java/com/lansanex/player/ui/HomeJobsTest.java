package com.lansanex.player.ui;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends AppTestBase {

    /** Sends one call of the app's API and waits for its answer; fails on a refusal. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void answer(Consumer<ResponseListener> call) throws Exception {
        String[] out = new String[1];
        call.accept(new ResponseListener() {
            @Override
            public void onTaskSuccess(HttpResponse response) {
                out[0] = "";
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                out[0] = errorMessage;
            }
        });
        waitFor("the server", () -> out[0] != null);
        assertEquals("", out[0]);
    }

    /** Registers a new account and logs in with it as a user does. */
    static void fresh() throws Exception {
        String phone = newPhone();
        answer(l -> PlayerTripApi.getInstance().register(phone, "123456", l));
        login(phone, "123456");
    }

    /** Home for a new account, after the splash has loaded the adverts. */
    static HomeActivity freshHome() throws Exception {
        WelcomeActivity.mADImageList = null;
        launch(WelcomeActivity.class);
        waitFor("the adverts", () -> WelcomeActivity.mADImageList != null);
        fresh();
        return launch(HomeActivity.class);
    }

    /** The shown view with exactly that text under root; null if none. */
    static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The same on the activity's screen, after a frame is drawn. */
    static View text(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Waits for the text to show, then taps the control holding it. */
    static void tap(Activity activity, String text) throws Exception {
        waitFor(text, () -> text(activity, text) != null);
        click(text(activity, text));
    }

    /** A tap, and the moment until the next one (the app's click listeners ignore taps in the same moment). */
    static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int count(Activity activity, int id) {
        return Integer.parseInt(textOf(activity, id));
    }

    /** Row i of a list (a RecyclerView), as the list makes it when scrolled to. */
    static View row(View list, int i) {
        return ((ListView) list).getAdapter().getView(i, null, (ListView) list);
    }

    /** The text of that view in each row; null where a row has none (a header); none before the list comes. */
    static List<String> rows(View list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; ((ListView) list).getAdapter() != null && i < ((ListView) list).getAdapter().getCount(); i++) {
            TextView t = (TextView) row(list, i).findViewById(id);
            texts.add(t == null ? null : t.getText().toString());
        }
        return texts;
    }

    static void tapRow(View list, String title) {
        click(row(list, rows(list, R.id.item_title).indexOf(title)).findViewById(R.id.item_title));
    }

    /** The resource the image view shows; -1 for a picture loaded from an address. */
    static int shownRes(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Picks that item of the detail's toolbar menu; gives the title it had. */
    static String menu(Activity detail, int itemId) {
        detail.findViewById(R.id.toolbar_right_image).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        return item.getTitle().toString();
    }

    /** Posts a comment from a loaded detail screen and waits until its strip shows it. */
    static void comment(Activity d, String comment) throws Exception {
        int comments = count(d, R.id.comment_count);
        if (!d.findViewById(R.id.et_comment).isShown()) click(d.findViewById(R.id.iv_ok));
        ((EditText) d.findViewById(R.id.et_comment)).setText(comment);
        click(d.findViewById(R.id.iv_ok));
        waitFor("the comment", () -> count(d, R.id.comment_count) == comments + 1 && textOf(d, R.id.comments).contains(comment));
        assertFalse(d.findViewById(R.id.et_comment).isShown());
    }

    /**
     * What every detail screen offers: an empty comment refused, a comment posted, like and unlike, favourite and
     * unfavourite, a share; each count shown follows.
     */
    static void react(Activity d, String comment) throws Exception {
        waitFor("the detail", () -> !textOf(d, R.id.read_count).isEmpty());
        int praises = count(d, R.id.praise_count), comments = count(d, R.id.comment_count);
        int likes = count(d, R.id.like_count), shares = count(d, R.id.share_count);
        click(d.findViewById(R.id.iv_ok));
        click(d.findViewById(R.id.iv_ok));
        assertEquals("请输入评论内容", toast());
        comment(d, comment);
        assertEquals(comments + 1, count(d, R.id.comment_count));
        assertEquals("点赞", menu(d, R.id.menu_praise));
        waitFor("a like", () -> count(d, R.id.praise_count) == praises + 1);
        assertEquals("取消点赞", menu(d, R.id.menu_praise));
        waitFor("an unlike", () -> count(d, R.id.praise_count) == praises);
        assertEquals("收藏", menu(d, R.id.menu_collect));
        waitFor("a favourite", () -> count(d, R.id.like_count) == likes + 1);
        assertEquals("取消收藏", menu(d, R.id.menu_collect));
        waitFor("an unfavourite", () -> count(d, R.id.like_count) == likes);
        menu(d, R.id.menu_share);
        waitFor("a share", () -> count(d, R.id.share_count) == shares + 1);
    }

    /** Taps the banner on the screen once it is laid out. */
    static void tapBanner(Activity activity) throws Exception {
        waitFor("the banner", () -> activity.findViewById(R.id.convenientBanner) != null && activity.findViewById(R.id.convenientBanner).getWidth() > 0);
        tapCenter(activity.findViewById(R.id.convenientBanner));
    }

    /** A tap in the middle of the view. */
    static void tapCenter(View view) {
        drag(view, 0.5f, 0.5f, 0.5f, 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn across the view between those fractions of its width and height. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth(), h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * x0, h * y0, 0));
        for (int i = 1; i <= 6; i++) {
            float f = i / 6f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (x0 + (x1 - x0) * f), h * (y0 + (y1 - y0) * f), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, w * x1, h * y1, 0));
    }

    @Test
    public void tabsFollowTheBarAndSwipes() throws Exception {
        HomeActivity home = freshHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        RadioGroup bar = (RadioGroup) home.findViewById(R.id.radio_group);
        for (int i = 4; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        bar.getChildAt(1).performClick();
        drag(pager, 0.8f, 0.5f, 0.2f, 0.5f);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.tab_game, bar.getCheckedRadioButtonId());

        bar.getChildAt(0).performClick();
        tap(home, "视频");
        waitFor("the video list", () -> rows(home.findViewById(R.id.content_list), R.id.item_title).contains("卡丁车漂移教学"));
        tap(home, "活动");
        waitFor("the events tabs", () -> text(home, "传统活动") != null);
        tap(home, "玩家秀");
        waitFor("the show list", () -> rows(home.findViewById(R.id.content_list), R.id.item_title).contains("桌游之夜"));
        assertNull(text(home, "传统活动"));
    }
}
