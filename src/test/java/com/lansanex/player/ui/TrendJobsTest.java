/*
 * Exercises the trend screens against the test server. It covers the user's own trend page and its
 * cover picture, a friend's trend page with liking, unliking and commenting, the nearby and
 * friends trend lists, and posting a trend with pictures. Users, friendships and posts are set up
 * through AppTestBase helpers before any screen is launched. Gallery and crop results are fed in
 * by hand, using temporary PNG files. The shared helpers pick the first trend row, unwrap list
 * items, check the picture viewer, build picture URLs on the server's image path and find the
 * topmost window for popups.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.TrendAll;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.BigImageActivity;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.TrendListActivity;
import com.lansanex.player.ui.activity.MyTrendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrendJobsTest extends AppTestBase {

    @Test
    public void myTrendsShowWithTheCoverIChange() throws Exception {
        User me = register();
        post(me, "mine");
        login(me);
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.rl_trend).performClick();
        Activity my = follow(home);
        ListView list = my.findViewById(R.id.trend_list);
        // Position 0 is the header that holds the cover, so the first trend sits at position 1.
        assertEquals("mine", text(onScreen(list, 1), R.id.content));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View header = onScreen(list, 0);
        header.findViewById(R.id.head_bg).performClick();
        // The first dialog item leads to a gallery pick, as the ACTION_PICK assertion below
        // confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = File.createTempFile("pick", ".png");
        picture(picked, 64, Color.GREEN);
        // The gallery answer is a file URI for a 64-pixel green PNG; the screen answers with a
        // crop request, which is read next.
        shadowOf(my).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(my).getNextStartedActivityForResult().intent;
        // The crop request wraps another intent under EXTRA_INTENT. A picture is written to that
        // intent's EXTRA_OUTPUT path, and then a 32 by 20 bitmap comes back under "data".
        Intent cropper = crop.getParcelableExtra(Intent.EXTRA_INTENT);
        picture(new File(((Uri) cropper.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 64, Color.GREEN);
        Bitmap cropped = Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888);
        shadowOf(my).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        ImageView cover = header.findViewById(R.id.head_bg);
        // The comparison is by identity: the cover must show the very bitmap that was passed back.
        waitFor("the new cover", () -> cover.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) cover.getDrawable()).getBitmap() == cropped);
        TrendAll mine = api(me, l -> PlayerTripApi.getInstance().queryMyTrendList(l));
        // The server's record of the user's trend image must then point into an upload path, which
        // shows the cover was sent and not just shown locally.
        assertTrue(mine.getDynamicImg(), mine.getDynamicImg().contains("/upload/"));
    }

    @Test
    public void friendsTrendLikedUnlikedAndCommented() throws Exception {
        User me = register(), f = register();
        befriend(f, me);
        // The second URL carries a query string, and shown later expects it to reach the viewer
        // unchanged.
        String[] pictures = {served("green.png"), served("yellow.png") + "?v=A2"};
        post(f, "hers", pictures);
        login(me);
        // The friend's page is built through a controller, so it can later be cycled through
        // pause, stop, restart and resume and then read again.
        ActivityController<MyTrendActivity> page = Robolectric.buildActivity(MyTrendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTrendActivity.class).putExtra("friendid", f.getAppUserId())).setup();
        View row = trend(page, "hers");
        assertEquals(f.getPhone(), text(row, R.id.name));
        row.findViewById(R.id.comment_img).performClick();
        // Before a like, the popup's button shows the like label; after one, it shows the cancel
        // label.
        assertEquals("赞", text(popup(), R.id.praise));
        popup().findViewById(R.id.praise_ll).performClick();
        // The like count must reach 1, and both the held row and the list's own item at position 1
        // must show the like as selected.
        waitFor("the like", () -> "1".equals(text(row, R.id.praise_count)));
        assertTrue(row.findViewById(R.id.praise).isSelected());
        ListView list = page.get().findViewById(R.id.trend_list);
        assertTrue(item(list, 1).findViewById(R.id.praise).isSelected());
        ((ViewGroup) row.findViewById(R.id.pd_layout)).getChildAt(1).performClick();
        shown(follow(page.get()), pictures, 1);

        page.pause().stop().restart().resume();
        View liked = trend(page, "hers");
        liked.findViewById(R.id.praise_ll).performClick();
        ListView likers = popup().findViewById(R.id.praise_user_list);
        // The likers list names the current user by phone.
        assertEquals(me.getPhone(), text(item(likers, 0)));
        liked.findViewById(R.id.comment_img).performClick();
        assertEquals("取消", text(popup(), R.id.praise));
        popup().findViewById(R.id.praise_ll).performClick();
        // Cancelling the like hides the likes area of the row and clears its selected state.
        waitFor("the unlike", () -> liked.findViewById(R.id.praise_ll).getVisibility() == View.GONE);
        assertFalse(liked.findViewById(R.id.praise).isSelected());

        liked.findViewById(R.id.comment_img).performClick();
        popup().findViewById(R.id.comment_ll).performClick();
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.comment_layout).getVisibility());
        page.get().findViewById(R.id.iv_ok).performClick();
        // An empty comment is refused with a toast, and only then is a real comment typed.
        assertEquals("请输入评论内容", toast());
        type(page.get(), R.id.et_comment, "nice");
        shadowOf(Looper.getMainLooper()).idle();
        page.get().findViewById(R.id.iv_ok).performClick();
        assertEquals(View.GONE, page.get().findViewById(R.id.comment_layout).getVisibility());
        item(page.get().findViewById(R.id.trend_list), 1); // another row bound before the answer
        // The comment must appear on the row that was commented on, even though another row was
        // bound in the meantime.
        waitFor("my first comment under it", () -> texts(liked, R.id.tv_comment).equals(Collections.singletonList("nice")));
        // Polls the server until the friend's first trend holds exactly one comment, so the reload
        // below cannot run ahead of the save.
        waitFor("my comment", () -> AppTestBase.<TrendAll>api(me, l -> PlayerTripApi.getInstance().queryTrendList(f.getAppUserId(), "0", "0", l))
                .getDynamicList().get(0).getCommentlist().size() == 1);
        page.pause().stop().restart().resume();
        assertEquals("nice", text(trend(page, "hers"), R.id.tv_comment));
    }

    @Test
    public void nearbyTrendsByDistanceAndFriendsTrendsOpenTheirPictures() throws Exception {
        String[] pictures = {served("green.png"), served("yellow.png")};
        // The two posters differ only in latitude, 0.0009 and 0.009 degrees south of where the
        // device is placed, so close must come before further.
        User close = someoneAt(-47.0009, -150, "1", 25), further = someoneAt(-47.009, -150, "1", 25);
        post(close, "close", pictures);
        post(further, "further");
        locate(-47, -150);
        User me = register();
        befriend(close, me);
        post(me, "mine");
        login(me);
        HomeActivity home = launch(HomeActivity.class);
        item(home.findViewById(R.id.chat_list), 0).findViewById(R.id.rl_nearby_trend).performClick();
        Activity nearby = follow(home);
        ListView list = nearby.findViewById(R.id.trend_list);
        waitFor("nearby trends", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // The user's own trend comes first, then close and then further.
        assertEquals("[mine, close, further]", rows(list, R.id.content).subList(0, 3).toString());
        ((ViewGroup) item(list, 1).findViewById(R.id.pd_layout)).getChildAt(1).performClick();
        shown(follow(nearby), pictures, 1);

        View closeRow = onScreen(list, 1), furtherRow = onScreen(list, 2);
        closeRow.findViewById(R.id.comment_img).performClick();
        popup().findViewById(R.id.praise_ll).performClick();
        row(list, 2); // a new row made before the answer
        waitFor("the like on its row", () -> closeRow.findViewById(R.id.praise).isSelected());
        assertTrue(item(list, 1).findViewById(R.id.praise).isSelected());
        furtherRow.findViewById(R.id.comment_img).performClick();
        popup().findViewById(R.id.comment_ll).performClick();
        // A text of only spaces counts as empty: it is refused, it stays in the field, and the
        // comment box stays open.
        type(nearby, R.id.et_comment, "  ");
        nearby.findViewById(R.id.iv_ok).performClick();
        waitFor("the refusal", () -> "请输入评论内容".equals(toast()));
        assertEquals("  ", text(nearby, R.id.et_comment));
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.comment_layout).getVisibility());
        type(nearby, R.id.et_comment, "near you");
        nearby.findViewById(R.id.iv_ok).performClick();
        // The new comment shows on the row at position 2, which is further's trend.
        waitFor("the first comment under it", () -> texts(item(list, 2), R.id.tv_comment).equals(Collections.singletonList("near you")));

        Activity friends = launch(TrendListActivity.class);
        ListView theirs = friends.findViewById(R.id.trend_list);
        waitFor("friends' trends", () -> theirs.getAdapter() != null);
        List<String> texts = rows(theirs, R.id.content);
        Collections.sort(texts);
        // The order of the friends list is not checked, so the texts are sorted. The list must
        // hold the friend's trend and the user's own, but not the non-friend's.
        assertEquals("[close, mine]", texts.toString());
    }

    @Test
    public void postATrendWithPicturesFromTheToolbar() throws Exception {
        login(register());
        ActivityController<MyTrendActivity> my = Robolectric.buildActivity(MyTrendActivity.class).setup();
        my.get().findViewById(R.id.toolbar_right_image).performClick();
        Activity add = follow(my.get());
        add.findViewById(R.id.add).performClick();
        // Posting with no text is refused before any picture is chosen.
        assertEquals("请输入动态内容", toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ViewGroup chosen = add.findViewById(R.id.homeAdd_container);
        // Each pass taps the last child of the picture container, picks a picture and waits for
        // the container to grow, first to 2 children and then to 3; n is copied into count because
        // the lambda needs an effectively final value.
        for (int n = 2; n <= 3; n++) {
            chosen.getChildAt(chosen.getChildCount() - 1).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
            File picked = File.createTempFile("pick", ".png");
            picture(picked, 64, Color.GREEN);
            shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            int count = n;
            waitFor("the uploaded picture", () -> chosen.getChildCount() == count);
        }
        type(add, R.id.trend_content, "two pictures");
        add.findViewById(R.id.add).performClick();
        waitFor("the post", add::isFinishing);
        assertEquals("动态发布成功", toast());

        my.pause().stop().restart().resume();
        View row = trend(my, "two pictures");
        ViewGroup images = row.findViewById(R.id.pd_layout);
        // The posted trend shows two images, one for each picture picked.
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).performClick();
        // Null skips the URL check, since the test does not know the uploaded URLs.
        shown(follow(my.get()), null, 1);
    }

    /** The first trend row that screen's list shows once loaded, which must show that text. */
    static View trend(ActivityController<MyTrendActivity> page, String content) throws Exception {
        waitFor("the trends", () -> page.get().findViewById(R.id.trend_list) != null);
        // Position 1 skips the header row.
        View row = onScreen(page.get().findViewById(R.id.trend_list), 1);
        assertEquals(content, text(row, R.id.content));
        return row;
    }

    /** The item view that the list shows on the screen at that position, once laid out. */
    static View onScreen(ListView list, int position) throws Exception {
        waitFor("the list on screen", () -> list.getChildCount() > position);
        // Each list child is unwrapped two levels, first child each time, to reach the view whose
        // fields the tests read.
        return ((ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(0)).getChildAt(0);
    }

    /** The viewer shows those pictures (when given) and starts at that one. */
    static void shown(Activity viewer, String[] pictures, int at) {
        assertEquals(BigImageActivity.class, viewer.getClass());
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The viewer gets the URLs joined by commas with a trailing comma, for example "a,b,". In
        // every case the pager must hold exactly two pages.
        if (pictures != null) assertEquals(String.join(",", pictures) + ",", viewer.getIntent().getStringExtra("url"));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(at, pager.getCurrentItem());
    }

    /** A placeholder picture the server holds. */
    static String served(String name) {
        // Picture URLs come from the server base with its /app/ segment replaced by /img/, so a
        // base ending in /app/ gives one ending in /img/green.png.
        return server.baseUrl().replace("/app/", "/img/") + name;
    }

    static View popup() {
        // The popup is taken to be the last window view known to WindowManagerGlobal, so this must
        // be called right after the popup opens.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }
}
