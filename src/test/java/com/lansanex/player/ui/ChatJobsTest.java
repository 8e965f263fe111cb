/*
 * Drives a chat between two registered users through the screens and then checks both sides'
 * conversation lists on the home screen. befriend comes before login, so the friends list is
 * expected to hold exactly one row. One user sends from the chat that the friends list opens, and
 * the other answers through say. Logging in as f afterwards checks the same exchange from her
 * side.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.ui.activity.DiscoverFriendsActivity;
import com.lansanex.player.ui.activity.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatJobsTest extends AppTestBase {

    @Test
    public void messagesWithAFriendShowInTheChatAndTheConversations() throws Exception {
        User me = register(), f = register();
        befriend(me, f);
        login(me);
        Activity friends = launch(DiscoverFriendsActivity.class);
        ListView list = friends.findViewById(R.id.friend_list);
        waitFor("my friend", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        item(list, 0).performClick();
        Activity chat = follow(friends);
        EditText input = chat.findViewById(R.id.chat_input);
        ListView messages = chat.findViewById(R.id.chat_list);
        // A text of spaces only must add no message, so the adapter count stays 0.
        input.setText("  ");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals(0, messages.getAdapter().getCount());
        input.setText("hello");
        chat.findViewById(R.id.chat_send).performClick();
        // Idles the main looper so that any work the send posted has run before the input is
        // expected to be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(input));
        say(f, me, "hi back");
        waitFor("the answer", () -> messages.getAdapter().getCount() == 2);
        View mine = row(messages, 0), theirs = row(messages, 1);
        assertEquals("hello", text(mine, R.id.chat_text));
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so only the side is
        // compared: one's own message sits right and the friend's sits left.
        assertEquals(Gravity.RIGHT, ((LinearLayout) mine).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("hi back", text(theirs, R.id.chat_text));
        assertEquals(Gravity.LEFT, ((LinearLayout) theirs).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        ListView talks = launch(HomeActivity.class).findViewById(R.id.chat_list);
        waitFor("my conversation", () -> talks.getAdapter().getCount() == 2);
        // The list counts 2 for a single conversation, so the conversation is row 1. Row 0 is the
        // request entry, as tv_friend_verify shows in the discover tests. The reader who saw it
        // has an invisible badge, while f, who has not opened it, sees 1.
        assertEquals("hi back", text(item(talks, 1), R.id.message));
        assertEquals(View.INVISIBLE, item(talks, 1).findViewById(R.id.unread_msg_number).getVisibility());
        login(f);
        ListView hers = launch(HomeActivity.class).findViewById(R.id.chat_list);
        waitFor("her conversation", () -> hers.getAdapter().getCount() == 2);
        assertEquals(me.getPhone(), text(item(hers, 1), R.id.name));
        assertEquals("1", text(item(hers, 1), R.id.unread_msg_number));
    }
}
