/*
 * Checks player shows: opening one from the home banner into its detail, picture viewer and shop.
 * It also checks how public rows are placed and labelled under the banner, and that a detail
 * screen reopened with the same intent reads back its like and favourite from the server.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansanex.player.App;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.PlayerShowAdd;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.PlayerDetailActivity;
import com.lansanex.player.ui.activity.ShopDetailActivity;
import com.lansanex.player.ui.activity.ShowImageActivity;
import com.lansanex.player.utils.SystemSharePreference;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerShowJobsTest extends AppTestBase {

    @Test
    public void showFromTheBanner() throws Exception {
        // The city is stored before the home screen starts, because the banner content is loaded
        // from it.
        SystemSharePreference.getInstance().putString("city", "北京");
        SystemSharePreference.getInstance().putString("id", "110000");
        HomeActivity home = freshHome();
        // The banner leads to show 1.
        tapBanner(home);
        Activity detail = follow(home);
        assertTrue(detail instanceof PlayerDetailActivity);
        assertEquals("1", detail.getIntent().getStringExtra("id"));
        // Show 1 has two pictures: the second slot is shown and the third stays hidden.
        waitFor("the pictures", () -> detail.findViewById(R.id.image2).isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.image3).getVisibility());

        detail.findViewById(R.id.image2).performClick();
        Activity viewer = follow(detail);
        assertTrue(viewer instanceof ShowImageActivity);
        assertTrue(viewer.getIntent().getStringExtra("url").endsWith("/img/orange.png"));
        waitFor("the picture", () -> {
            View page = ((ViewGroup) viewer.findViewById(R.id.viewPager)).getChildAt(0);
            return page instanceof ImageView && ((ImageView) page).getDrawable() != null;
        });
        assertEquals(-1, shownResource(((ViewGroup) viewer.findViewById(R.id.viewPager)).getChildAt(0)));

        react(detail, "好看的卡丁车");
        detail.findViewById(R.id.shop_ll).performClick();
        Activity shop = follow(detail);
        assertTrue(shop instanceof ShopDetailActivity);
        // The shop name must have loaded and must match the shop title on the detail screen.
        waitFor("the shop", () -> !text(shop, R.id.shop_name).isEmpty() && text(shop, R.id.shop_name).equals(text(detail, R.id.shop_title)));
    }

    @Test
    public void rowsSitUnderTheBannerNewestFirst() throws Exception {
        HomeActivity home = freshHome();
        PlayerShowAdd show = new PlayerShowAdd();
        show.setTitle("新人第一秀");
        // The new show is added through the API. A downward drag on the list's parent then
        // refreshes the list.
        api(App.currentUser, l -> PlayerTripApi.getInstance().addPlayerShow(show, l));
        View list = home.findViewById(R.id.content_list);
        drag((View) list.getParent(), 0.5f, 0.1f, 0.5f, 0.9f);
        // Row 0 holds the banner, so the newest show sits at index 1.
        waitFor("the new show", () -> "新人第一秀".equals(rows(list, R.id.item_title).get(1)));

        List<String> titles = rows(list, R.id.item_title);
        assertNotNull(row(list, 0).findViewById(R.id.convenientBanner));
        // The oldest public show comes last.
        assertEquals("定向越野打卡", titles.get(titles.size() - 1));
        // A show that appears on its owner's own list is missing from the public list.
        assertFalse(titles.contains("新拍的cos照"));
        List<String> users = rows(list, R.id.item_user);
        // A new user's line is the phone number, two spaces and LV1. A seeded user shows nickname,
        // sex and level.
        assertEquals(App.currentUser.getPhone() + "  LV1", users.get(1));
        assertEquals("小红 女 LV2", users.get(titles.indexOf("桌游之夜")));
        tapRow(list, "桌游之夜");
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Tapping a row passes the show's id and title to the detail screen.
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("桌游之夜", opened.getStringExtra("title"));
    }

    @Test
    public void aReopenedDetailRemembersLikeAndFavourite() throws Exception {
        freshLogin();
        // The same intent opens the screen twice, so the second launch can only know the like and
        // favourite from the server.
        Intent intent = new Intent(App.getApp(), PlayerDetailActivity.class).putExtra("id", "3").putExtra("title", "定向越野打卡");
        Activity detail = launch(PlayerDetailActivity.class, intent);
        // A non-empty read count marks the detail as loaded.
        waitFor("the detail", () -> !text(detail, R.id.read_count).isEmpty());
        int praises = count(detail, R.id.praise_count);
        menu(detail, R.id.menu_praise);
        menu(detail, R.id.menu_collect);
        // A like adds exactly one to the count, and a favourite selects the like view.
        waitFor("like and favourite", () -> count(detail, R.id.praise_count) == praises + 1 && detail.findViewById(R.id.like).isSelected());

        Activity again = launch(PlayerDetailActivity.class, intent);
        waitFor("the detail", () -> again.findViewById(R.id.praise).isSelected() && again.findViewById(R.id.like).isSelected());
        // On a liked show the praise item reads as an unlike, and choosing it brings the count
        // back down.
        assertEquals("取消点赞", menu(again, R.id.menu_praise));
        waitFor("an unlike", () -> count(again, R.id.praise_count) == praises);
    }
}
