/*
 * Checks three settings flows after a login. Two settings rows each open a web page screen, which
 * is checked for its title, the asset URL it loaded and a readable asset file. The help row opens
 * a list whose second entry leads to a detail screen. The WeChat entry screen gets two message
 * callbacks and must neither start another screen nor finish.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.ui.activity.HelpDetailActivity;
import com.lansanex.player.ui.activity.SettingsActivity;
import com.lansanex.player.ui.activity.WebViewActivity;
import com.lansanex.player.wxapi.WXEntryActivity;

import org.junit.Test;

import java.io.InputStream;
import java.util.Arrays;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsPagesJobsTest extends AppTestBase {

    @Test
    public void aboutAndServiceOpenTheirPages() throws Exception {
        login("13800000003", "abc123");
        SettingsActivity settings = launch(SettingsActivity.class);
        assertPage(settings, R.id.rl_about_us, "关于我们", "about.html");
        assertPage(settings, R.id.rl_service, "服务协议", "trip.html");
    }

    @Test
    public void helpListsItsEntriesAndOpensOne() throws Exception {
        login("13800000003", "abc123");
        SettingsActivity settings = launch(SettingsActivity.class);
        click(settings, R.id.help);
        Activity help = follow(settings);
        View list = help.findViewById(R.id.help_list);
        // The list fills asynchronously, so the test polls until all three entry titles appear in
        // this exact order; each title is read from the R.id.city view inside its item.
        waitFor("the help list", () -> texts(list, R.id.city).equals(Arrays.asList("如何报名赛事？", "忘记密码怎么办？", "如何添加好友？")));
        ((View) views(list, R.id.city).get(1).getParent()).performClick();
        HelpDetailActivity detail = (HelpDetailActivity) follow(help);
        waitFor("the entry", () -> "忘记密码怎么办？".equals(text(detail, R.id.title)));
        assertEquals("在登录页点击忘记密码，通过短信验证码重置。", text(detail, R.id.content));
    }

    @Test
    public void wxEntryStartsAndDoesNothing() throws Exception {
        WXEntryActivity entry = launch(WXEntryActivity.class);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = new WXAppExtendObject();
        entry.onGetMessageFromWXReq(message);
        entry.onShowMessageFromWXReq(message);
        // Draining the main looper runs anything the two callbacks posted, so the assertions below
        // see their full effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertFalse(entry.isFinishing());
    }

    private static void assertPage(SettingsActivity settings, int row, String title, String asset) throws Exception {
        click(settings, row);
        WebViewActivity page = (WebViewActivity) follow(settings);
        assertEquals(title, text(page, R.id.title_id));
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open(asset)) {
            assertTrue(in.read() >= 0);
        }
    }
}
