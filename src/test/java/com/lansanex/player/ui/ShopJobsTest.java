/*
 * Drives the shops tab of the home screen. Each test first calls shopTab, which clears
 * ShopFragment.mAutoArea, writes a saved city and id into SystemSharePreference, sets a location
 * fix, logs in and returns the pager page that holds the shop list. The tests then read the
 * toolbar city text and the visible shop names, and compare the saved preferences. Choosing a city
 * goes through two chained screens, and their results are handed back by hand, innermost first.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.ShopDetailActivity;
import com.lansanex.player.ui.base.ShopFragment;
import com.lansanex.player.utils.SystemSharePreference;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopJobsTest extends AppTestBase {
    @Test
    public void firstStartListsTheLocatedAreaAndSavesIt() throws Exception {
        View tab = shopTab("", "");
        // With empty saved values the tab must fall back to the located area, and the located name
        // and id must then be written back into the preferences.
        waitFor("the located area", () -> "朝阳区".equals(city(tab)) && names(tab).equals(Arrays.asList("星玩桌游吧")));
        // Shops are laid out two to a row, which is why names walks the children of every row.
        assertEquals(2, ((GridLayoutManager) list(tab).getLayoutManager()).getSpanCount());
        assertEquals("110105", SystemSharePreference.getInstance().getString("id", ""));
        assertEquals("朝阳区", SystemSharePreference.getInstance().getString("city", ""));
    }

    @Test
    public void choosingACityListsItsShopsAndSavesIt() throws Exception {
        View tab = shopTab("黄浦区", "310101");
        Activity home = (Activity) tab.getContext();
        tab.findViewById(R.id.toolbar_right_text).performClick();
        // The request code is read right after the click, before follow, because handBack needs it
        // later to deliver the result to the home screen.
        int fromHome = shadowOf(home).getNextStartedActivityForResult().requestCode;
        Activity top = follow(home);
        waitFor("the provinces", () -> rows(top.findViewById(R.id.city_list), R.id.city).equals(Arrays.asList("北京", "上海", "广东")));
        item(top.findViewById(R.id.city_list), 2).performClick();
        int fromTop = shadowOf(top).getNextStartedActivityForResult().requestCode;
        Activity cities = follow(top);
        waitFor("the cities", () -> rows(cities.findViewById(R.id.city_list), R.id.city).equals(Arrays.asList("广州市", "深圳市")));
        item(cities.findViewById(R.id.city_list), 0).performClick();
        // The city screen's result goes to the province screen first; only then must the province
        // screen be finishing, so that its own result can go home.
        handBack(cities, top, fromTop);
        handBack(top, home, fromHome);
        waitFor("the chosen city", () -> "广州市".equals(city(tab)) && names(tab).equals(Arrays.asList("羊城电竞馆")));
        assertEquals("440100", SystemSharePreference.getInstance().getString("id", ""));
    }

    @Test
    public void savedCityWinsOverTheLocatedOneUntilAutoLocationIsChosen() throws Exception {
        View tab = shopTab("黄浦区", "310101");
        waitFor("the saved city and the located area", () -> "黄浦区".equals(city(tab))
                && names(tab).equals(Arrays.asList("外滩密室")) && ShopFragment.mAutoArea != null);
        assertEquals("310101", SystemSharePreference.getInstance().getString("id", ""));
        Activity home = (Activity) tab.getContext();
        tab.findViewById(R.id.toolbar_right_text).performClick();
        int fromHome = shadowOf(home).getNextStartedActivityForResult().requestCode;
        Activity select = follow(home);
        // Picking auto location replaces the saved city with the located area and overwrites the
        // saved id.
        select.findViewById(R.id.rl_auto_location).performClick();
        handBack(select, home, fromHome);
        waitFor("the located area", () -> "朝阳区".equals(city(tab)) && names(tab).equals(Arrays.asList("星玩桌游吧")));
        assertEquals("110105", SystemSharePreference.getInstance().getString("id", ""));
    }

    @Test
    public void searchNarrowsByNameAndAnEmptyTextBringsAllBack() throws Exception {
        View tab = shopTab("北京", "110000");
        waitFor("Beijing's shops", () -> names(tab).size() == 2);
        // The surrounding spaces are trimmed: afterwards the field holds only the inner text, and
        // it matches part of a shop name.
        search(tab, " 卡丁 ");
        assertEquals(Arrays.asList("极速卡丁车馆"), names(tab));
        assertEquals("卡丁", text(tab, R.id.search_content));
        search(tab, "密室");
        assertEquals(Arrays.asList(), names(tab));
        search(tab, "桌游");
        assertEquals(Arrays.asList("星玩桌游吧"), names(tab));
        // An empty text brings back the full list in its original order.
        search(tab, "");
        assertEquals(Arrays.asList("星玩桌游吧", "极速卡丁车馆"), names(tab));
    }

    @Test
    public void shopDetailShowsPictureInfoAndGoods() throws Exception {
        View tab = shopTab("朝阳区", "110105");
        waitFor("the shops", () -> names(tab).size() == 1);
        item(list(tab), 0).performClick();
        // The detail screen is started by the home activity that hosts the tab.
        ShopDetailActivity detail = (ShopDetailActivity) follow((Activity) tab.getContext());
        waitFor("the shop and its picture", () -> "星玩桌游吧".equals(text(detail, R.id.shop_name))
                && ((ImageView) detail.findViewById(R.id.shop_icon)).getDrawable() != null);
        assertEquals("朝阳区最大的桌游空间，百余款桌游随便玩。", text(detail, R.id.shop_introduction));
        assertEquals("北京市朝阳区建国路88号", text(detail, R.id.shop_addr));
        assertEquals("010-65000001", text(detail, R.id.shop_phone));
        assertEquals("10:00--23:00", text(detail, R.id.shop_time));
        // The first child of the tabs view holds one view per tab. Clicking the second tab must
        // move the pager to page 1, whose first child shows the goods label.
        ViewGroup strip = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("全部商品", text(strip.getChildAt(1)));
        strip.getChildAt(1).performClick();
        settle(200);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("商品", text(((ViewGroup) pager.getChildAt(1)).getChildAt(0)));
    }

    /** Saves the given city (empty for a first start), gives the device a fix, logs in and opens the shops tab. */
    private static View shopTab(String city, String id) throws Exception {
        // mAutoArea is static and outlives a test, so it is cleared here to keep a value left by
        // an earlier test from carrying over.
        ShopFragment.mAutoArea = null;
        SystemSharePreference.getInstance().putString("city", city);
        SystemSharePreference.getInstance().putString("id", id);
        locate(39.92, 116.44); // nearest to 朝阳区
        login("13800000001", "123456");
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.tab_merchant).performClick();
        ViewGroup pager = (ViewGroup) home.findViewById(R.id.viewpager);
        // The loop has no bound: it scans the pager children until one holds the shop list. Past
        // the last child, getChildAt returns null and the findViewById call throws.
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).findViewById(R.id.shop_list) != null) return pager.getChildAt(i);
        }
    }

    /** Hands the result a finished screen set to the screen that started it with that request code, as Android does. */
    private static void handBack(Activity finished, Activity starter, int requestCode) {
        // A result is handed back only after the finished screen has called finish.
        assertTrue(finished.isFinishing());
        shadowOf(starter).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void search(View tab, String text) throws Exception {
        ((EditText) tab.findViewById(R.id.search_content)).setText(text);
        tab.findViewById(R.id.cancel).performClick();
        settle(200);
    }

    private static RecyclerView list(View tab) {
        return (RecyclerView) tab.findViewById(R.id.shop_list);
    }

    private static String city(View tab) {
        return text(tab, R.id.toolbar_right_text);
    }

    private static List<String> names(View tab) {
        RecyclerView list = list(tab);
        List<String> names = new ArrayList<>();
        // While no adapter is set the result is an empty list; the adapter is checked again on
        // every pass.
        for (int r = 0; list.getAdapter() != null && r < list.getAdapter().getCount(); r++) {
            ViewGroup row = (ViewGroup) row(list, r);
            for (int i = 0; i < row.getChildCount(); i++) {
                // Cells that are not visible are skipped, so only the shown shop names are
                // collected, row by row in child order.
                if (row.getChildAt(i).getVisibility() == View.VISIBLE) names.add(text(row.getChildAt(i), R.id.shop_name));
            }
        }
        return names;
    }
}
