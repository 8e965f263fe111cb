/*
 * Shows a discovery screen: a fixed header row with entry points, a friend-request badge and a
 * connection-status bar, followed by one row per chat conversation that has messages, newest
 * first. initView sets up the adapter, fetches friends and registers a new-message receiver.
 * onStart reloads conversations and the request count, and onDestroy unregisters the receiver and
 * the connection listener. Conversations come from the chat SDK's local store, while friend names,
 * photos and ids come from the server friend list and are matched to conversations by phone
 * number. MyConnectionListener drives the header's error bar and retries login after a disconnect.
 */
package com.lansanex.player.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Friend;
import com.lansanex.player.model.response.NumResult;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.ChatActivity;
import com.lansanex.player.ui.activity.DiscoverFriendsActivity;
import com.lansanex.player.ui.activity.DiscoverNearbyActivity;
import com.lansanex.player.ui.activity.FriendsSearchResultActivity;
import com.lansanex.player.ui.activity.FriendsVerifyActivity;
import com.lansanex.player.ui.activity.LoginActivity;
import com.lansanex.player.ui.activity.TrendListActivity;
import com.lansanex.player.utils.CommonUtils;
import com.lansanex.player.utils.SmileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Registered by registerNewMessage without a handler, so onReceive runs on the main thread and
     * can touch the adapter directly.
     */
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 消息id
            String msgId = intent.getStringExtra("msgid");
            // 发消息的人的username(userid)
            String from = intent.getStringExtra("from");
            // 收到这个广播的时候，message已经在db和内存里了，可以通过id获取mesage对象
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);
            // The fetched message is only logged; the list below is rebuilt from the store
            // instead.
            System.out.println("message discover"+ message);
            // Reloads the list, so a conversation that did not exist at the last onStart shows too.
            mConversationList = loadConversationsWithRecentChat();
            mChatListAdapter.notifyDataSetChanged();
            // 中止广播，不再向低优先级的接收者传递
            abortBroadcast();
        }
    }


    /**
     * Position 0 is always the header and positions 1..n are conversations, so a conversation's
     * index is position - 1. For example, three conversations give four rows.
     */
    public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int IS_HEADER = 1;
        private static final int IS_NORMAL = 2;

        public class MessageHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView unreadLabel;
            TextView message;
            TextView time;
            ImageView avatar;
            View item;
            TextView userApplyCount;
            public MessageHolder(View itemView,int type) {
                super(itemView);
                if (type == IS_NORMAL) {
                    name = (TextView) itemView.findViewById(R.id.name);
                    unreadLabel = (TextView) itemView.findViewById(R.id.unread_msg_number);
                    message = (TextView) itemView.findViewById(R.id.message);
                    time = (TextView) itemView.findViewById(R.id.time);
                    avatar = (ImageView) itemView.findViewById(R.id.head);
                    item = itemView;
                }else if (type == IS_HEADER){
                    userApplyCount = (TextView)itemView.findViewById(R.id.tv_friend_verify);
                }
            }
        }

        private int mPosition = 0;
        /**
         * Kept as the server sends it; both "0" and the empty string hide the badge in
         * onBindViewHolder.
         */
        private String mFriendApplyCount = "0";

        /**
         * Loads conversations into the fragment's field, so building a new adapter also refreshes
         * the data it shows.
         */
        public ChatListAdapter() {
            mConversationList = loadConversationsWithRecentChat();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? IS_HEADER : IS_NORMAL;
        }

        public void setFriendApplyCount(String count){
            Log.d("prb","count:"+count);
            mFriendApplyCount = count;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MessageHolder holder;
            // The header is inflated again whenever a new adapter is set, as queryFriends does on
            // error.
            if (viewType == IS_HEADER){
                // Each time a header view is inflated, the error bar fields are rebound to it. The
                // fragment's one connection listener is registered once, and removed in onDestroy.
                View view = LayoutInflater.from(getActivity()) .inflate(R.layout.fragement_discovery_head, parent, false);
                // These entry rows cast the host to BaseActivity, so the fragment must sit in one
                // for the taps to work.
                view.findViewById(R.id.rl_friends).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseActivity activity = ((BaseActivity)getActivity());
                        activity.jump2Activity(DiscoverFriendsActivity.class);
                    }
                });

                view.findViewById(R.id.rl_nearby).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseActivity activity = ((BaseActivity)getActivity());
                        activity.jump2Activity(DiscoverNearbyActivity.class);
                    }
                });

                // Nearby trends reuse TrendListActivity, which receives the "NEARBY_TREND" action
                // on its intent.
                view.findViewById(R.id.rl_nearby_trend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(),TrendListActivity.class);
                        intent.setAction("NEARBY_TREND");
                        startActivity(intent);
                    }
                });

                view.findViewById(R.id.rl_friend_verify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseActivity activity = ((BaseActivity)getActivity());
                        activity.jump2Activity(FriendsVerifyActivity.class);
                    }
                });

                errorItem = (RelativeLayout)view.findViewById(R.id.error_item);
                errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
                errorItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A manual retry uses the current user's credentials and leaves tryCount
                        // as it is.
                        LoginActivity.loginHX(App.currentUser.getPhone(), App.currentUser.getEasemobPwd());
                    }
                });
                EMChatManager.getInstance().removeConnectionListener(mConnectionListener);
                EMChatManager.getInstance().addConnectionListener(mConnectionListener);
                holder = new MessageHolder(view,IS_HEADER);
            } else {
                 holder = new MessageHolder(LayoutInflater.from(getActivity()) .inflate(R.layout.item_chat_history, parent, false),IS_NORMAL);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // The cast holds because onCreateViewHolder builds a MessageHolder for both view
            // types.
            MessageHolder holder = (MessageHolder)viewHolder;
            if (position == 0){
                if ("0".equals(mFriendApplyCount) || "".equals(mFriendApplyCount)) {
                    holder.userApplyCount.setVisibility(View.GONE);
                }else{
                    holder.userApplyCount.setText(mFriendApplyCount);
                    holder.userApplyCount.setVisibility(View.VISIBLE);
                }
            }else{
            // The offset of one skips the header row.
            final EMConversation conversation = mConversationList.get(position -1);
            final String userName = conversation.getUserName();

            if (conversation.getUnreadMsgCount() > 0) {
                holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
                holder.unreadLabel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so row layouts line up.
                holder.unreadLabel.setVisibility(View.INVISIBLE);
            }

            if (conversation.getMsgCount() != 0) {
                // 把最后一条消息的内容作为item的message内容
                EMMessage lastMessage = conversation.getLastMessage();
                final String phone = conversation.getUserName();
                Friend currentFriend = null;
                // A linear scan with no break, so if several friends share a phone number the last
                // one wins. The cost is friends × rows bound.
                for (Friend friend : mfriendList){
                    Log.i("prb", "id:" + friend.getFriendId());
                    if (phone.equals(friend.getFriendPhone())) {
                        currentFriend = friend;
                    }
                }
                // The digest goes through SmileUtils so emoticon codes render as spans, which is
                // why the SPANNABLE buffer type is used.
                holder.message.setText(SmileUtils.getSmiledText(getContext(), getMessageDigest(lastMessage, getActivity())), TextView.BufferType.SPANNABLE);
                holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

                // Without a matching friend, the name falls back to the raw user name, the avatar
                // to the placeholder, and the row opens nothing.
                if (currentFriend != null){
                    App.setImageFull(currentFriend.getPhoto(), holder.avatar, App.memberPhotoOption );
                    if (!TextUtils.isEmpty(currentFriend.getFriendName())){
                        holder.name.setText(currentFriend.getFriendName());
                    }else {
                        holder.name.setText(currentFriend.getFriendPhone());
                    }
                }else{
                    holder.name.setText(phone);
                    App.setImageFull(null, holder.avatar, App.memberPhotoOption);
                    holder.item.setOnClickListener(null);
                }
                // Friend details are copied into finals at bind time, so the listener opens the
                // chat for the friend this row was bound to.
                if (currentFriend != null) {
                    final String friendId = currentFriend.getFriendId();
                    final String name = currentFriend.getFriendName();
                    final String url = currentFriend.getPhoto();
                    final String sex = currentFriend.getSex();

                    holder.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChatActivity.start(getActivity(), friendId, phone, name, url, sex);
                        }
                    });
                }
            }
            }
        }

        /**
         * Image messages give the picture label plus the file name, and text messages give their
         * text. Any other type yields an empty digest.
         */
        private String getMessageDigest(EMMessage message, Context context) {
            String digest = "";
            switch (message.getType()) {
                case IMAGE: // 图片消息
                    ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                    digest = getActivity().getResources().getString(R.string.picture) + imageBody.getFileName();
                    break;
                case TXT: // 文本消息
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                    break;
                default:
                    System.err.println("error, unknow type");
                    return "";
            }
            return digest;
        }

        @Override
        public int getItemCount() {
            // The extra row is the header.
            return mConversationList.size() + 1;
        }
    }

    /**
     * Created in registerNewMessage and nulled in onDestroy after unregistering.
     */
    private NewMessageBroadcastReceiver receiver;

    @Bind(R.id.chat_list)
    RecyclerView mChatListView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.search_content)
    EditText mSearchEditText;

    private ChatListAdapter mChatListAdapter;
    /**
     * Each reload reassigns this list rather than changing it. The adapter reads the field on
     * every bind, so a new list shows after notifyDataSetChanged.
     */
    private List<EMConversation> mConversationList = new ArrayList<>();
    /**
     * Starts empty, so until queryFriends succeeds every row shows the raw user name with no click
     * action.
     */
    private List<Friend> mfriendList = new ArrayList<>();
    /**
     * Set when the header view is created. The connection listener writes status text into it.
     */
    private RelativeLayout errorItem;
    private TextView errorText;
    /**
     * One final instance, so the remove and add calls in onCreateViewHolder and the removal in
     * onDestroy all refer to the same listener.
     */
    private final MyConnectionListener mConnectionListener = new MyConnectionListener();

    /**
     * Empty input only shows a prompt. Otherwise the text goes to the search screen, and the box
     * is cleared after that screen is started.
     */
    @OnClick(R.id.search)
    public void search() {
        String search = mSearchEditText.getText().toString();
        if (TextUtils.isEmpty(search)) {
            CommonUtils.showMessage("请输入搜索内容");
        } else {
            Intent intent = new Intent(getActivity(), FriendsSearchResultActivity.class);
            intent.putExtra("serach_content", search);
            startActivity(intent);
            mSearchEditText.setText("");
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_discovery;
    }

    /**
     * The adapter is set before the friend query and the receiver registration, because both
     * callbacks call methods on mChatListAdapter.
     */
    @Override
    protected void initView(final View view) {
        mSwipeLayout.setColorSchemeResources(R.color.main_bg);
        mSwipeLayout.setOnRefreshListener(this);
        mChatListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChatListAdapter = new ChatListAdapter();
        mChatListView.setAdapter(mChatListAdapter);
        queryFriends();
        registerNewMessage();
    }
 
   private void registerNewMessage() {
        // 注册接收消息广播
        receiver = new NewMessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // The new-message broadcast is ordered, and the receiver aborts it. Receivers registered
        // below priority 5 therefore never see it while this one is registered.
        intentFilter.setPriority(5);
        getActivity().registerReceiver(receiver, intentFilter);
   }

    /**
     * A successful response with data updates the badge through setFriendApplyCount. Errors are
     * ignored, so the badge keeps its last value.
     */
    private void queryFriendsApply(){
        PlayerTripApi.getInstance().queryApplyFriendsCount("0", new ResponseListener<HttpResponse<NumResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<NumResult> response) {
                if (response.getResultData() != null) {
                    NumResult count = response.getResultData();
                    mChatListAdapter.setFriendApplyCount(count.getNum());
                    mChatListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorString) {

            }
        });
    }

    /**
     * On success the refresh spinner stops and the friend list is replaced, so rows can show names
     * and photos. On error a fresh adapter is installed, which reloads conversations and inflates
     * the header again.
     */
    private void queryFriends(){
        PlayerTripApi.getInstance().queryFriends("1","","",new ResponseListener<HttpResponse<List<Friend>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Friend>> response) {
                mSwipeLayout.setRefreshing(false);
                if (response.getResultData() != null) {
                    mfriendList = response.getResultData();
                    mChatListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorString) {
                mChatListAdapter = new ChatListAdapter();
                mChatListView.setAdapter(mChatListAdapter);
            }
        });
    }

    /**
     * Runs on every return to the screen, so the badge count and the conversation order stay
     * current. The null check skips the redraw when no adapter exists yet.
     */
    @Override
    public void onStart() {
        super.onStart();
        queryFriendsApply();
        mConversationList = loadConversationsWithRecentChat();
        if (mChatListAdapter != null)
            mChatListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
     }



    /**
     * unregisterReceiver throws if the receiver is not registered, for example when it is null;
     * the catch absorbs that.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EMChatManager.getInstance().removeConnectionListener(mConnectionListener);
        try {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        } catch (Exception e) {

        }

    }

    /**
     * Pull-to-refresh only stops the spinner and reloads nothing.
     */
    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Conversations with no messages are dropped, so every conversation passed to the sort has a
     * last message to compare.
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        Hashtable<String, EMConversation> conversationHashtable = EMChatManager.getInstance().getAllConversations();

        List<EMConversation> listNew= new ArrayList<>();

        for (EMConversation conversation: conversationHashtable.values()){
            if (conversation.getAllMessages().size() != 0){
                listNew.add(conversation);
            }
        }
        sortConversationByLastChatTime(listNew);
        if (listNew == null){
            listNew = new ArrayList<>();
        }

        return listNew;
    }

    /**
     * Sorts by last message time, descending. For con1 at 100 and con2 at 200 the comparator
     * returns 1, so con2 (200) comes first.
     */
    private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(final EMConversation con1, final EMConversation con2) {
                EMMessage con2LastMessage = con2.getLastMessage();
                EMMessage con1LastMessage = con1.getLastMessage();
                if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
                    return 0;
                } else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }
    /**
     * Counts automatic login retries since the last onConnected, which resets it. The listener
     * caps it at 3.
     */
    int tryCount = 0;
    /**
     * Shows the error bar with a status text for each connecting, reconnecting or disconnected
     * state, hides it on connect or reconnect, and retries login on disconnect.
     */
    private class MyConnectionListener implements ConnectionListener {
        /**
         * Never cleared, so the isAdded checks guard against updating a detached fragment.
         */
        boolean isRuning = true;
        @Override
        public void onConnected() {
            tryCount = 0;
            if (isRuning && isAdded()){
                errorItem.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDisConnected(String errorString) {
            if (isRuning && isAdded()){
                // The text depends on whether the current user has a phone number, since login
                // uses that number.
                if (!TextUtils.isEmpty(App.currentUser.getPhone())){
                    ((TextView)errorItem.findViewById(R.id.tv_connect_errormsg)).setText("不能连接到服务器, 点击重试");
                }else {
                    ((TextView)errorItem.findViewById(R.id.tv_connect_errormsg)).setText("不能连接到服务器, 请先绑定手机");
                }
                errorItem.setVisibility(View.VISIBLE);
                // Retries run while tryCount is 0, 1 or 2. A fourth disconnect without an
                // onConnected in between only shows the bar, and onReConnected does not reset the
                // count.
                if (tryCount < 3){
                    tryCount++;
                    LoginActivity.loginHX(App.currentUser.getPhone(), App.currentUser.getEasemobPwd());
                }
            }
        }

        @Override
        public void onReConnected() {
            if (isRuning && isAdded()){
                errorItem.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReConnecting() {
            if (isRuning && isAdded()){
                ((TextView)errorItem.findViewById(R.id.tv_connect_errormsg)).setText(getResources().getString(R.string.hx_onReConnecting));
                errorItem.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onConnecting(String progress) {
            if (isRuning && isAdded()){
                ((TextView)errorItem.findViewById(R.id.tv_connect_errormsg)).setText(getResources().getString(R.string.hx_onConnecting));
                errorItem.setVisibility(View.VISIBLE);
            }
        }

    }

}
