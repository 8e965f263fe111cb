/*
 * Drives the user's own content screens against the test server. It checks listing with status
 * badges, adding a player show or a video with a picked and cropped picture, sending feedback, and
 * refusing empty fields. Picture flows answer the app's pick and crop requests by hand with
 * bitmaps written into a temporary folder. The list screen is then cycled back to the foreground
 * so it shows the new entry.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.ui.activity.FeedActivity;
import com.lansanex.player.ui.activity.MyPlayerShowActivity;
import com.lansanex.player.ui.activity.MyVideoActivity;
import com.lansanex.player.ui.activity.PlayerShowAddActivity;
import com.lansanex.player.ui.activity.VideoAddActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics keep the real pixel colours of the written pictures, so the tint checks can tell
 * green from blue.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyContentJobsTest extends AppTestBase {
    /**
     * Holds the files handed back as picked pictures, and is removed after each test.
     */
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    @Test
    public void myShowsAndVideosListedWithStatusBadges() throws Exception {
        login("13800000001", "123456");
        Activity shows = open(MyPlayerShowActivity.class).get();
        assertEquals(Arrays.asList("新拍的cos照", "我的卡丁车初体验"), texts(shows.getWindow().getDecorView(), R.id.item_title));
        // There is one badge per row, in the same order as the titles above.
        assertEquals(Arrays.asList(R.drawable.daishenhe, R.drawable.yitongguo), images(shows.getWindow().getDecorView(), R.id.status));
        // The user's own show list carries no banner row.
        assertTrue(views(shows.getWindow().getDecorView(), R.id.convenientBanner).isEmpty());
        Activity videos = open(MyVideoActivity.class).get();
        assertEquals(Collections.singletonList("卡丁车漂移教学"), texts(videos.getWindow().getDecorView(), R.id.item_title));
        assertEquals(Collections.singletonList(R.drawable.yitongguo), images(videos.getWindow().getDecorView(), R.id.status));
    }

    @Test
    public void playerShowAddedWithAPictureIsListed() throws Exception {
        // Reports external storage as mounted before the picture flow starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freshLogin();
        ActivityController<MyPlayerShowActivity> mine = open(MyPlayerShowActivity.class);
        mine.get().findViewById(R.id.toolbar_right_image).performClick();
        PlayerShowAddActivity add = (PlayerShowAddActivity) follow(mine.get());
        LinearLayout pictures = (LinearLayout) add.findViewById(R.id.homeAdd_container);
        // The container's first child is the add slot. Item 0 of the dialog it opens leads to the
        // pick request that the test answers with the green file.
        pictures.getChildAt(0).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        File picked = gallery.newFile("green.jpg");
        picture(picked, 400, Color.GREEN);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The child count rises to 2 once the uploaded picture is added next to the slot.
        waitFor("the uploaded picture", () -> pictures.getChildCount() == 2);
        type(add, R.id.trend_content, "周末攀岩");
        add.findViewById(R.id.add).performClick();
        waitFor("the new show", add::isFinishing);
        // The leading space is part of the text the app shows.
        assertEquals(" 玩家秀上传成功", toast());
        // Cycles the list screen through pause to resume, as when returning from the add screen,
        // so it can show the new entry.
        mine.pause().stop().restart().start().resume();
        View list = mine.get().findViewById(R.id.content_list);
        waitFor("the listed show", () -> texts(list, R.id.item_title).equals(Collections.singletonList("周末攀岩")));
        waitFor("its picture", () -> tint((ImageView) views(list, R.id.item_content).get(0)) == 'g');
    }

    @Test
    public void videoAddedWithACoverIsListed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freshLogin();
        ActivityController<MyVideoActivity> mine = open(MyVideoActivity.class);
        mine.get().findViewById(R.id.toolbar_right_image).performClick();
        VideoAddActivity add = (VideoAddActivity) follow(mine.get());
        type(add, R.id.title_content, "攀岩入门");
        type(add, R.id.description_content, "安全第一");
        type(add, R.id.url_content, "http://127.0.0.1/v/climb.mp4");
        add.findViewById(R.id.image_add).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        File picked = gallery.newFile("blue.jpg");
        picture(picked, 400, Color.BLUE);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // After the pick, the app starts a crop request wrapped as EXTRA_INTENT. The test writes a
        // 320-pixel cover to the output path the app asked for and also returns it as the "data"
        // extra.
        Intent crop = shadowOf(add).getNextStartedActivity();
        Uri out = ((Intent) crop.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap cover = picture(new File(out.getPath()), 320, Color.BLUE);
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cover));
        ImageView preview = (ImageView) add.findViewById(R.id.imageView);
        waitFor("the uploaded cover", () -> tint(preview) == 'b');
        add.findViewById(R.id.add).performClick();
        waitFor("the new video", add::isFinishing);
        assertEquals(" 上传视频成功", toast());
        mine.pause().stop().restart().start().resume();
        View list = mine.get().findViewById(R.id.content_list);
        waitFor("the listed video", () -> texts(list, R.id.item_title).equals(Collections.singletonList("攀岩入门")));
        waitFor("its cover", () -> tint((ImageView) views(list, R.id.item_content).get(0)) == 'b');
    }

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        User user = freshLogin();
        FeedActivity feed = launch(FeedActivity.class);
        type(feed, R.id.feed_content, "希望增加夜间模式");
        feed.findViewById(R.id.feed).performClick();
        waitFor("the feedback", feed::isFinishing);
        assertEquals("反馈意见成功", toast());
        // The server keeps stored actions in a private field named acts, so reflection reads it
        // and the checks match JSON fragments in its string form.
        Field acts = server.getClass().getDeclaredField("acts");
        acts.setAccessible(true);
        String stored = String.valueOf(acts.get(server));
        assertTrue(stored.contains("\"kind\":\"feedback\",\"userId\":\"" + user.getAppUserId() + "\""));
        assertTrue(stored.contains("\"content\":\"希望增加夜间模式\""));
    }

    @Test
    public void emptyInputIsRefusedFieldByField() throws Exception {
        // No login is needed, because each refusal happens before any request is sent.
        VideoAddActivity video = launch(VideoAddActivity.class);
        // Each click reports only the first missing field: title, then link, then thumbnail. The
        // description is never typed and never refused, so it is optional.
        click(video, R.id.add);
        assertEquals("请输入标题", toast());
        type(video, R.id.title_content, "标题");
        click(video, R.id.add);
        assertEquals("请输入视频链接", toast());
        type(video, R.id.url_content, "http://127.0.0.1/v.mp4");
        click(video, R.id.add);
        assertEquals("请选择视频缩略图", toast());
        PlayerShowAddActivity show = launch(PlayerShowAddActivity.class);
        // Input made only of spaces counts as empty, both here and in the feedback box.
        type(show, R.id.trend_content, "   ");
        click(show, R.id.add);
        assertEquals("请输入您的玩家秀标题", toast());
        FeedActivity feed = launch(FeedActivity.class);
        type(feed, R.id.feed_content, "  ");
        click(feed, R.id.feed);
        assertEquals("请输入您的反馈意见", toast());
        // None of the three screens may close after a refusal.
        assertTrue(!video.isFinishing() && !show.isFinishing() && !feed.isFinishing());
    }

    /** Starts the screen and waits until its list came from the server. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        waitFor("the list", () -> ((ListView) controller.get().findViewById(R.id.content_list)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
