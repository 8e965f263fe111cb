/*
 * Covers friendship from both accounts: asking from the search results, answering requests on the
 * verify screen, and the friend page's trends, chat and delete. Each test registers new users,
 * lets some of them act through api, and then logs in as the one who uses the screens. The outcome
 * is checked again after logging in as the other side. The helpers below find a person's row by
 * phone, answer one request and read the names in the friends list.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.ChatActivity;
import com.lansanex.player.ui.activity.DiscoverFriendsActivity;
import com.lansanex.player.ui.activity.FriendDetailActivity;
import com.lansanex.player.ui.activity.FriendsVerifyActivity;
import com.lansanex.player.ui.activity.HomeActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FriendJobsTest extends AppTestBase {
    @Test
    public void askToBeFriendsFromTheSearchResults() throws Exception {
        User me = register(), other = register();
        login(me);
        HomeActivity home = launch(HomeActivity.class);
        type(home, R.id.search_content, other.getPhone());
        home.findViewById(R.id.search).performClick();
        Activity results = follow(home);
        ListView found = results.findViewById(R.id.friend_list);
        waitFor("the results", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        item(found, 0).performClick();
        // A stranger's search result opens the apply screen rather than a chat, and that screen
        // shows the other's phone.
        Activity apply = follow(results);
        assertEquals(other.getPhone(), text(apply, R.id.name));
        type(apply, R.id.verify_content, "let's play");
        apply.findViewById(R.id.apply_friend).performClick();
        // The toast is read only after the apply screen is finishing.
        waitFor("the request", apply::isFinishing);
        assertEquals("申请成功", toast());

        login(other);
        ListView requests = launch(FriendsVerifyActivity.class).findViewById(R.id.friend_list);
        waitFor("the request", () -> requests.getAdapter() != null && requests.getAdapter().getCount() == 1);
        assertEquals(me.getPhone(), text(item(requests, 0), R.id.name));
        assertEquals("let's play", text(item(requests, 0), R.id.message));
    }

    @Test
    public void acceptOneRequestAndRefuseAnother() throws Exception {
        User me = register(), a = register(), r = register();
        api(a, l -> PlayerTripApi.getInstance().applyFriend(me.getAppUserId(), "", l));
        api(r, l -> PlayerTripApi.getInstance().applyFriend(me.getAppUserId(), "", l));
        login(me);
        HomeActivity home = launch(HomeActivity.class);
        // Row 0 of the home list is the request entry, and its rl_friend_verify area opens the
        // verify screen.
        item(home.findViewById(R.id.chat_list), 0).findViewById(R.id.rl_friend_verify).performClick();
        answer(follow(home), a, R.id.user_state_btn, "添加成功");
        // The pending row, scrolled away and reused for the answered one, shows no buttons.
        ListView mixed = launch(FriendsVerifyActivity.class).findViewById(R.id.friend_list);
        waitFor("the requests", () -> mixed.getAdapter() != null);
        List<String> names = rows(mixed, R.id.name);
        // getView is asked for a's position but handed r's row as the convertView, the way a
        // ListView recycles rows.
        View reused = mixed.getAdapter().getView(names.indexOf(a.getPhone()), row(mixed, names.indexOf(r.getPhone())), mixed);
        assertEquals(View.GONE, reused.findViewById(R.id.user_refuse_btn).getVisibility());
        answer(launch(FriendsVerifyActivity.class), r, R.id.user_refuse_btn, "已拒绝");
        ListView requests = launch(FriendsVerifyActivity.class).findViewById(R.id.friend_list);
        waitFor("the answered requests", () -> requests.getAdapter() != null);
        // Answered requests stay listed with their state text, and the refused one has lost its
        // refuse button.
        assertEquals("已添加", text(row(requests, a), R.id.user_state_tv));
        assertEquals("已拒绝", text(row(requests, r), R.id.user_state_tv));
        assertEquals(View.GONE, row(requests, r).findViewById(R.id.user_refuse_btn).getVisibility());

        // Only the accepted person becomes a friend, on both sides: me lists only a, and a lists
        // only me.
        assertEquals(Arrays.asList(a.getPhone()), friends(launch(DiscoverFriendsActivity.class)));
        login(a);
        assertEquals(Arrays.asList(me.getPhone()), friends(launch(DiscoverFriendsActivity.class)));
    }

    @Test
    public void friendPageSendsSeesTrendsAndDeletes() throws Exception {
        User me = register(), f = register();
        befriend(me, f);
        post(f, "her day");
        login(me);
        Activity list = launch(DiscoverFriendsActivity.class);
        // The page is opened through its static start with f's id and phone and is then followed
        // from the list activity.
        FriendDetailActivity.start(list, f.getAppUserId(), f.getPhone(), "", "", "2");
        Activity page = follow(list);
        assertEquals(f.getPhone(), text(page, R.id.name));
        assertEquals("女", text(page, R.id.sex_tv));

        page.findViewById(R.id.trend).performClick();
        // Two trends are expected although f posted one, and her post is at index 1.
        ListView trends = follow(page).findViewById(R.id.trend_list);
        waitFor("her trends", () -> trends.getAdapter() != null && trends.getAdapter().getCount() == 2);
        assertEquals("her day", text(item(trends, 1), R.id.content));

        page.findViewById(R.id.send_msg).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(f.getPhone(), chat.getStringExtra("phone"));

        FriendDetailActivity.start(list, f.getAppUserId(), f.getPhone(), "", "", "2");
        page = follow(list);
        page.findViewById(R.id.delete_friend).performClick();
        waitFor("the deletion", page::isFinishing);
        assertEquals("删除成功", toast());
        // After the delete, queryFriends as me must return an empty list. The api result is cast
        // to List to count it.
        assertEquals(0, ((List<?>) api(me, l -> PlayerTripApi.getInstance().queryFriends("1", "", "", l))).size());
    }

    /** Taps accept or refuse on that person's request, then waits for the screen to close with its toast. */
    static void answer(Activity verify, User from, int button, String said) throws Exception {
        // Expects exactly two requests on the screen, so this helper fits only tests where two
        // people applied.
        ListView requests = verify.findViewById(R.id.friend_list);
        waitFor("the requests", () -> requests.getAdapter() != null && requests.getAdapter().getCount() == 2);
        row(requests, from).findViewById(button).performClick();
        waitFor("the answer", verify::isFinishing);
        assertEquals(said, toast());
    }

    /** The item of that person in a list of people. */
    static View row(ListView list, User who) {
        // Each item's name text is compared with the phone, so this finds only people shown by
        // phone and not those shown under a set name. A missing person fails with an
        // AssertionError.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (who.getPhone().equals(text(item(list, i), R.id.name))) return item(list, i);
        }
        throw new AssertionError(who.getPhone() + " is not listed");
    }

    static List<String> friends(Activity friends) throws Exception {
        ListView list = friends.findViewById(R.id.friend_list);
        // Waits only for an adapter, not for a count, so it returns whatever names are listed at
        // that moment, which may be none.
        waitFor("the friends", () -> list.getAdapter() != null);
        return rows(list, R.id.name);
    }
}
