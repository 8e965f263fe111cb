/*
 * Checks the video pages. The banner and the rows of the videos tab open the detail screen with
 * the right id, and the detail screen takes a reaction and starts a view intent for its picture.
 * The full comments screen must list comments newest first and match the count on the detail
 * screen.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lansanex.player.App;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.ui.activity.CommentsActivity;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.VideoDetailActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoJobsTest extends AppTestBase {

    @Test
    public void videoFromTheList() throws Exception {
        HomeActivity home = freshHome();
        tap(home, "视频");
        waitFor("the videos", () -> rows(home.findViewById(R.id.content_list), R.id.item_title).contains("密室逃脱全程"));
        View list = home.findViewById(R.id.content_list);
        // The banner sits in the first row of the content list.
        assertNotNull(row(list, 0).findViewById(R.id.convenientBanner));
        tapBanner(home);
        Intent fromBanner = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), fromBanner.getComponent().getClassName());
        // The banner opens video "1", while the tapped row below opens video "2".
        assertEquals("1", fromBanner.getStringExtra("id"));

        tapRow(list, "密室逃脱全程");
        Activity detail = follow(home);
        assertEquals("2", detail.getIntent().getStringExtra("id"));
        react(detail, "逃得真快");
        click(detail.findViewById(R.id.image));
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getDataString().endsWith("/img/purple.png"));
        // The play intent is implicit: an ACTION_VIEW for the picture URL with no component, left
        // for the system to resolve.
        assertNull(play.getComponent());
    }

    @Test
    public void allCommentsNewestFirst() throws Exception {
        freshLogin();
        Activity detail = launch(VideoDetailActivity.class, new Intent(App.getApp(), VideoDetailActivity.class).putExtra("id", "1"));
        waitFor("the detail", () -> !text(detail, R.id.read_count).isEmpty());
        comment(detail, "先到一步");
        comment(detail, "后来居上");
        click(detail.findViewById(R.id.comments));
        Activity all = follow(detail);
        assertTrue(all instanceof CommentsActivity);
        View list = all.findViewById(R.id.comment_list);
        waitFor("the comments", () -> rows(list, R.id.tv_comment).contains("先到一步"));
        List<String> texts = rows(list, R.id.tv_comment);
        // The later comment must sit directly above the earlier one.
        assertEquals(texts.indexOf("后来居上") + 1, texts.indexOf("先到一步"));
        // The number of listed comments must equal the count shown on the detail screen.
        assertEquals(count(detail, R.id.comment_count), texts.size());
        // The divider is hidden on the first row and shown from the second row on.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.split).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.split).getVisibility());
    }
}
