package com.lansanex.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lansanex.player.App;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.ApplyFriend;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.ChatActivity;
import com.lansanex.player.ui.activity.DiscoverFriendsActivity;
import com.lansanex.player.ui.activity.FriendDetailActivity;
import com.lansanex.player.ui.activity.FriendsVerifyActivity;
import com.lansanex.player.ui.activity.HomeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class FriendJobsTest extends AppTestBase {
    static final String PSW = "123456";

    interface Call {
        void run(ResponseListener listener);
    }

    @Test
    public void askToBeFriendsFromTheSearchResults() throws Exception {
        User me = register(newPhone()), other = register(newPhone());
        signIn(me);
        HomeActivity home = launch(HomeActivity.class);
        ((EditText) home.findViewById(R.id.search_content)).setText(other.getPhone());
        home.findViewById(R.id.search).performClick();
        Activity results = follow(home);
        ListView found = results.findViewById(R.id.friend_list);
        waitFor("the results", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        item(found, 0).performClick();
        Activity apply = follow(results);
        assertEquals(other.getPhone(), text(apply.findViewById(R.id.name)));
        ((EditText) apply.findViewById(R.id.verify_content)).setText("let's play");
        apply.findViewById(R.id.apply_friend).performClick();
        waitFor("the request", apply::isFinishing);
        assertEquals("申请成功", toast());

        signIn(other);
        ListView requests = launch(FriendsVerifyActivity.class).findViewById(R.id.friend_list);
        waitFor("the request", () -> requests.getAdapter() != null && requests.getAdapter().getCount() == 1);
        assertEquals(me.getPhone(), text(item(requests, 0), R.id.name));
        assertEquals("let's play", text(item(requests, 0), R.id.message));
    }

    @Test
    public void acceptOneRequestAndRefuseAnother() throws Exception {
        User me = register(newPhone()), a = register(newPhone()), r = register(newPhone());
        api(a, l -> PlayerTripApi.getInstance().applyFriend(me.getAppUserId(), "", l));
        api(r, l -> PlayerTripApi.getInstance().applyFriend(me.getAppUserId(), "", l));
        signIn(me);
        HomeActivity home = launch(HomeActivity.class);
        item(home.findViewById(R.id.chat_list), 0).findViewById(R.id.rl_friend_verify).performClick();
        answer(follow(home), a, R.id.user_state_btn, "添加成功");
        answer(launch(FriendsVerifyActivity.class), r, R.id.user_refuse_btn, "已拒绝");
        ListView requests = launch(FriendsVerifyActivity.class).findViewById(R.id.friend_list);
        waitFor("the answered requests", () -> requests.getAdapter() != null);
        assertEquals("已添加", text(row(requests, a), R.id.user_state_tv));
        assertEquals("已拒绝", text(row(requests, r), R.id.user_state_tv));
        assertEquals(View.GONE, row(requests, r).findViewById(R.id.user_refuse_btn).getVisibility());

        assertEquals(Arrays.asList(a.getPhone()), friends(launch(DiscoverFriendsActivity.class)));
        signIn(a);
        assertEquals(Arrays.asList(me.getPhone()), friends(launch(DiscoverFriendsActivity.class)));
    }

    @Test
    public void friendPageSendsSeesTrendsAndDeletes() throws Exception {
        User me = register(newPhone()), f = register(newPhone());
        befriend(me, f);
        TrendJobsTest.post(f, "her day");
        signIn(me);
        Activity list = launch(DiscoverFriendsActivity.class);
        FriendDetailActivity.start(list, f.getAppUserId(), f.getPhone(), "", "", "2");
        Activity page = follow(list);
        assertEquals(f.getPhone(), text(page.findViewById(R.id.name)));
        assertEquals("女", text(page.findViewById(R.id.sex_tv)));

        page.findViewById(R.id.trend).performClick();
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
        assertEquals(0, ((List<?>) api(me, l -> PlayerTripApi.getInstance().queryFriends("1", "", "", l))).size());
    }

    /** Taps accept or refuse on that person's request, then waits for the screen to close with its toast. */
    static void answer(Activity verify, User from, int button, String said) throws Exception {
        ListView requests = verify.findViewById(R.id.friend_list);
        waitFor("the requests", () -> requests.getAdapter() != null && requests.getAdapter().getCount() == 2);
        row(requests, from).findViewById(button).performClick();
        waitFor("the answer", verify::isFinishing);
        assertEquals(said, toast());
    }

    static View row(ListView list, User who) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (who.getPhone().equals(text(item(list, i), R.id.name))) return item(list, i);
        }
        throw new AssertionError(who.getPhone() + " is not listed");
    }

    static List<String> friends(Activity friends) throws Exception {
        ListView list = friends.findViewById(R.id.friend_list);
        waitFor("the friends", () -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(text(item(list, i), R.id.name));
        return names;
    }

    /** A server call made as that account (null: none); its resultData once answered. */
    @SuppressWarnings("unchecked")
    static <T> T api(User as, Call call) throws Exception {
        User was = App.currentUser;
        App.currentUser = as;
        final Object[] answer = new Object[1];
        call.run(new ResponseListener<HttpResponse>() {
            public void onTaskSuccess(HttpResponse response) {
                answer[0] = response;
            }

            public void onTaskError(String code, String message) {
                answer[0] = "refused: " + toast();
            }
        });
        App.currentUser = was;
        waitFor("the server", () -> answer[0] != null);
        if (answer[0] instanceof String) fail((String) answer[0]);
        return (T) ((HttpResponse) answer[0]).getResultData();
    }

    static User register(String phone) throws Exception {
        return api(null, l -> PlayerTripApi.getInstance().register(phone, PSW, l));
    }

    /** Logs in through LoginActivity and waits for its chat login too. */
    static User signIn(User u) throws Exception {
        User me = login(u.getPhone(), PSW);
        waitFor("chat login", () -> me.getPhone().equals(EMChatManager.getInstance().getCurrentUser()));
        return me;
    }

    static void befriend(User a, User b) throws Exception {
        api(a, l -> PlayerTripApi.getInstance().applyFriend(b.getAppUserId(), "", l));
        List<ApplyFriend> applies = api(b, l -> PlayerTripApi.getInstance().queryApplyFriends(l));
        api(b, l -> PlayerTripApi.getInstance().addFriend(applies.get(0).getApplyId(), "1", l));
    }

    /** A text message from the other person's device (the chat replacement logged in as them), then back to the receiver's. */
    static void say(User from, User to, String text) {
        EMChatManager.getInstance().login(from.getPhone(), from.getEasemobPwd(), QUIET);
        EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
        m.addBody(new TextMessageBody(text));
        m.setReceipt(to.getPhone());
        EMChatManager.getInstance().sendMessage(m, QUIET);
        EMChatManager.getInstance().login(to.getPhone(), to.getEasemobPwd(), QUIET);
        while (System.currentTimeMillis() <= m.getMsgTime()) Thread.yield();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final EMCallBack QUIET = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    /** The item view that a list's adapter makes for that position. */
    static View item(ListView list, int position) {
        return ((ViewGroup) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0)).getChildAt(0);
    }

    static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
