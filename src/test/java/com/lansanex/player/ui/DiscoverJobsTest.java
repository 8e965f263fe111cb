/*
 * Checks the discover tab's mixed list. Row 0 holds the friend-request count, and the rows after
 * it are conversations with the newest first, each with a name, the last text, an HH:mm time and
 * an unread count. Messages that arrive while the screen is open must reorder and extend the list.
 * A restart must refresh it with no wait. The search box must refuse empty input and otherwise
 * open a results list, which leads straight to chat for a friend. Users are registered and made to
 * act through api and say before or while the signed-in account looks on.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.ChatActivity;
import com.lansanex.player.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverJobsTest extends AppTestBase {

    @Test
    public void discoverShowsRequestsConversationsAndSearches() throws Exception {
        User me = register(), b = register(), c = register();
        api(b, l -> PlayerTripApi.getInstance().applyFriend(me.getAppUserId(), "", l));
        api(c, l -> PlayerTripApi.getInstance().applyFriend(me.getAppUserId(), "", l));
        say(b, me, "from b");
        say(c, me, "from c");
        login(me);
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.tab_discovery).performClick();
        ListView list = home.findViewById(R.id.chat_list);
        // Two applications, from b and c, make the badge read 2. The list then holds that row plus
        // two conversations, with c first because c spoke last.
        waitFor("the request count", () -> "2".equals(text(item(list, 0), R.id.tv_friend_verify)));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(c.getPhone(), text(item(list, 1), R.id.name));
        assertEquals("from c", text(item(list, 1), R.id.message));
        assertTrue(text(item(list, 1), R.id.time).matches("\\d\\d:\\d\\d"));
        assertEquals(b.getPhone(), text(item(list, 2), R.id.name));
        assertEquals("1", text(item(list, 2), R.id.unread_msg_number));

        say(b, me, "again");
        // A new message from b lifts b's conversation above c's to row 1 and raises its unread
        // count from 1 to 2.
        waitFor("the new message on top", () -> "again".equals(text(item(list, 1), R.id.message)));
        assertEquals("2", text(item(list, 1), R.id.unread_msg_number));
        User d = register();
        say(d, me, "first words");
        // A stranger's first message adds a fourth row and places it on top of the conversations.
        waitFor("the new conversation", () -> list.getAdapter().getCount() == 4);
        assertEquals(d.getPhone(), text(item(list, 1), R.id.name));

        home.findViewById(R.id.search).performClick();
        // An empty search only shows the toast, and getNextStartedActivity returning null proves
        // that no screen opened.
        assertEquals("请输入搜索内容", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
        type(home, R.id.search_content, b.getPhone());
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.search).performClick();
        Activity results = follow(home);
        ListView found = results.findViewById(R.id.friend_list);
        waitFor("the results", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals(b.getPhone(), text(item(found, 0), R.id.name));
    }

    @Test
    public void conversationsFollowTheLastMessageAndNameFriends() throws Exception {
        User me = register(), f = register(), s = register();
        befriend(f, me);
        // The name ends with f's phone from index 6 on, so it changes with each registered phone
        // and the search below matches only her.
        String name = "Fay" + f.getPhone().substring(6);
        api(f, l -> PlayerTripApi.getInstance().editUserInfo(null, name, null, null, l));
        say(s, me, "one");
        say(f, me, "two");
        login(me);
        // Opens an empty conversation with a phone that never wrote. The count of 3 (request row,
        // f and s) then shows that empty conversations stay out of the list.
        EMChatManager.getInstance().getConversation(newPhone());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ListView list = home.get().findViewById(R.id.chat_list);
        // A friend is listed under the name she set through editUserInfo and a stranger under the
        // phone. f spoke last, so she is row 1.
        waitFor("my friend's name", () -> name.equals(text(item(list, 1), R.id.name)));
        // With no pending requests, the request count view is GONE.
        assertEquals(View.GONE, item(list, 0).findViewById(R.id.tv_friend_verify).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(s.getPhone(), text(item(list, 2), R.id.name));
        item(list, 1).performClick();
        // Tapping the friend's row starts the chat with her phone in the extra named phone.
        assertEquals(f.getPhone(), shadowOf(home.get()).getNextStartedActivity().getStringExtra("phone"));
        // The friend's row, scrolled away and reused for the stranger's, no longer opens the friend's chat.
        View reused = list.getAdapter().getView(2, row(list, 1), list);
        ((ViewGroup) ((ViewGroup) reused).getChildAt(0)).getChildAt(0).performClick();
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        say(s, me, "three");
        // pause, stop, restart and resume stand for leaving and coming back. The asserts that
        // follow have no waitFor, so the list must already show s on top with the new text when
        // resume returns.
        home.pause().stop().restart().resume();
        assertEquals(s.getPhone(), text(item(list, 1), R.id.name));
        assertEquals("three", text(item(list, 1), R.id.message));

        // A friend is also found by the name she set, and her result opens ChatActivity directly,
        // whereas a stranger's result opens the apply screen in FriendJobsTest.
        type(home.get(), R.id.search_content, name);
        home.get().findViewById(R.id.search).performClick();
        Activity results = follow(home.get());
        ListView found = results.findViewById(R.id.friend_list);
        waitFor("the results", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals(name, text(item(found, 0), R.id.name));
        item(found, 0).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }
}
