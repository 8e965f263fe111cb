/*
 * Shows either the user's friends or incoming friend requests in one RecyclerView with
 * pull-to-refresh. onAttach sets mIsFriendVerify when the host is FriendsVerifyActivity, and
 * initView reads the "is_friend" argument into mIsFriendFragement, starts the spinner and runs the
 * matching query. mIsFriendVerify picks which list is queried, while mIsFriendFragement picks
 * which list the adapter counts and draws. Each successful query replaces a list field and
 * installs a new FriendListAdapter that reads the fragment's lists directly. Accepting or refusing
 * a request goes through addFriend, which finishes the host activity on success.
 */
package com.lansanex.player.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.ApplyFriend;
import com.lansanex.player.model.response.Friend;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.ChatActivity;
import com.lansanex.player.ui.activity.FriendsVerifyActivity;
import com.lansanex.player.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the swipe layout's refresh listener in initView, so a pull gesture calls
 * onRefresh.
 */
public class FriendsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Left package-private because the generated view binder assigns these fields directly.
     */
    @Bind(R.id.friend_list)
    RecyclerView mFriendListView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    private FriendListAdapter mFriendListAdapter;

    /**
     * The adapter reads these lists at bind time, and each successful query replaces them by
     * reference rather than filling them.
     */
    private List<Friend> mFriendList = new ArrayList<>();
    private List<ApplyFriend> mApplyFriendList=new ArrayList<>();
    /**
     * Comes from the "is_friend" argument and decides which list the adapter counts and binds; it
     * stays false when no arguments are set.
     */
    private boolean mIsFriendFragement = false;
    /**
     * Decides which query runs on first load and on refresh; it is set only in onAttach, which the
     * fragment lifecycle calls before any view exists.
     */
    private boolean mIsFriendVerify = false;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof FriendsVerifyActivity) {
            mIsFriendVerify = true;
        }
    }


    @Override
    protected void initView(View view) {
        // A RecyclerView draws no rows until it has a layout manager, so this is set before any
        // adapter arrives.
        mFriendListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (getArguments() != null) {
            mIsFriendFragement = getArguments().getBoolean("is_friend");
        }
        mSwipeLayout.setColorSchemeResources(R.color.main_bg);
        mSwipeLayout.setOnRefreshListener(this);
        // Posting defers setRefreshing until the layout has been attached, so the spinner is not
        // set while the view is still being set up.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        // mIsFriendVerify wins when both flags are set. When neither is set, no query runs, and
        // the spinner stays on until a pull calls onRefresh, which then runs queryFriends.
        if (mIsFriendVerify) {
            queryApplyList();
        } else if (mIsFriendFragement) {
            queryFriends();
        }

    }

    /**
     * On success with non-null data, replaces mApplyFriendList with the server's list and installs
     * a new adapter. Null data keeps the old list and adapter. Each callback path turns the
     * spinner off.
     */
    private void queryApplyList() {
        PlayerTripApi.getInstance().queryApplyFriends(new ResponseListener<HttpResponse<List<ApplyFriend>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<ApplyFriend>> bean) {
                if (bean.getResultData() != null) {
                    List<ApplyFriend> friendList = bean.getResultData();
                    mApplyFriendList = friendList;
                    mSwipeLayout.setRefreshing(false);
                    // A fresh adapter makes the RecyclerView rebind every row from the newly
                    // assigned list.
                    mFriendListAdapter = new FriendListAdapter();
                    mFriendListView.setAdapter(mFriendListAdapter);
                }
                // Also runs when the result data is null, so the spinner stops in that case too.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onTaskError(String errorCode, String errorMsg) {
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected int getlayoutResID() {
        // This layout must contain friend_list and swipe_layout, because the view binder requires
        // both.
        return R.layout.fragement_friends;
    }

    /**
     * A pull reloads the requests on the request screen, and friends elsewhere.
     */
    @Override
    public void onRefresh() {
        if (mIsFriendVerify) {
            queryApplyList();
        } else {
            queryFriends();
        }
    }

    /**
     * Works like queryApplyList but fills mFriendList, passing the fixed arguments shown. Null
     * result data keeps the previous list and adapter.
     */
    private void queryFriends() {
        PlayerTripApi.getInstance().queryFriends("1", "", "", new ResponseListener<HttpResponse<List<Friend>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Friend>> bean) {
                mSwipeLayout.setRefreshing(false);
                if (bean.getResultData() != null) {
                    List<Friend> friendList = bean.getResultData();
                    mFriendList = friendList;
                    mSwipeLayout.setRefreshing(false);
                    mFriendListAdapter = new FriendListAdapter();
                    mFriendListView.setAdapter(mFriendListAdapter);
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMsg) {
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Holds no data of its own. getItemCount and onBindViewHolder both choose between the
     * fragment's two lists by mIsFriendFragement, so a position always indexes the list that was
     * counted.
     */
    public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FriendsHolder(LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_friends, parent, false));
        }

        /**
         * Refills the current mFriendList in place and redraws all rows. The argument must not be
         * mFriendList itself, because clear would empty it before addAll copies anything.
         */
        public void refresh(List<Friend> friendList) {

            mFriendList.clear();
            mFriendList.addAll(friendList);
            this.notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Friend rows open a chat with that friend on tap. They show the friend name, or the
            // phone number when the name is null or empty; for example, a friend with name "" and
            // phone P shows P.
            if (mIsFriendFragement) {
                final Friend friend = mFriendList.get(position);
                FriendsHolder viewHolder = (FriendsHolder) holder;
                viewHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatActivity.start(getActivity(),friend.getFriendId(),friend.getFriendPhone(),friend.getFriendName(),friend.getPhoto(),friend.getSex());
                    }
                });
                String name = "";
                if (TextUtils.isEmpty(friend.getFriendName())) {
                    name = friend.getFriendPhone();
                } else {
                    name = friend.getFriendName();
                }
                viewHolder.name.setText(name);
                App.setImageFull(friend.getPhoto(),viewHolder.avatar,App.memberPhotoOption);
            } else {
                // Request rows show the nickname, or the phone number when the nickname is empty,
                // followed by the optional message and the controls for the request's verify
                // state.
                final ApplyFriend friend = mApplyFriendList.get(position);
                FriendsHolder viewHolder = (FriendsHolder) holder;
                String name = "";
                if (TextUtils.isEmpty(friend.getNickName())) {
                    name = friend.getPhone();
                } else {
                    name = friend.getNickName();
                }
                App.setImageFull(friend.getPhoto(),viewHolder.avatar,App.memberPhotoOption);
                viewHolder.name.setText(name);
                // message and the state views are set for every row, since a recycled holder keeps
                // a previous row's visibility.
                if(!TextUtils.isEmpty(friend.getMsg())){
                    viewHolder.message.setText(friend.getMsg());
                    viewHolder.message.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.message.setVisibility(View.GONE);
                }
                viewHolder.acceptBtn.setVisibility(View.GONE);
                viewHolder.refuseBtn.setVisibility(View.GONE);
                viewHolder.friendState.setVisibility(View.GONE);
                // A verify value of "0" shows the accept and refuse buttons; "1" shows grey status
                // text and "2" shows red status text. Any other value leaves all three hidden by
                // the resets above.
                if ("0".equals(friend.getVerify())) {
                    viewHolder.acceptBtn.setVisibility(View.VISIBLE);
                    viewHolder.acceptBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures this row's request, so a recycled holder gets
                            // a new listener on every bind.
                            addFriend(friend.getApplyId(),"1");
                        }
                    });
                    viewHolder.refuseBtn.setVisibility(View.VISIBLE);
                    viewHolder.refuseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addFriend(friend.getApplyId(),"2");
                        }
                    });
                }else if("1".equals(friend.getVerify())){
                    viewHolder.friendState.setVisibility(View.VISIBLE);
                    viewHolder.friendState.setText("已添加");
                    viewHolder.friendState.setTextColor(0xFF888888);
                }else if("2".equals(friend.getVerify())){
                    viewHolder.friendState.setVisibility(View.VISIBLE);
                    viewHolder.friendState.setText("已拒绝");
                    viewHolder.friendState.setTextColor(Color.RED);
                }

            }

        }

        @Override
        public int getItemCount() {
            // Uses the same flag as onBindViewHolder, so the row count matches the list being
            // indexed.
            return mIsFriendFragement?mFriendList.size():mApplyFriendList.size();
        }

        /**
         * Looks up each child view once per inflated row, so binding only sets values. item is the
         * row's root view and is the click target for friend rows.
         */
        public class FriendsHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView message;
            TextView friendState;
            ImageView avatar;
            Button acceptBtn;
            Button refuseBtn;
            View item;

            public FriendsHolder(View itemView) {
                super(itemView);
                name=(TextView)itemView.findViewById(R.id.name);
                message=(TextView)itemView.findViewById(R.id.message);
                friendState=(TextView)itemView.findViewById(R.id.user_state_tv);
                avatar=(ImageView) itemView.findViewById(R.id.head);
                acceptBtn=(Button)itemView.findViewById(R.id.user_state_btn);
                refuseBtn=(Button)itemView.findViewById(R.id.user_refuse_btn);
                item=itemView;
            }
        }
    }

    // verify: "1" accepts the friend request, "2" refuses it
    private void addFriend(String applyId,final String verify){
        // The host must be a BaseActivity or this cast fails. The progress dialog stays up until
        // one of the callbacks below hides it.
        final BaseActivity activity=(BaseActivity)getActivity();
        activity.showProgressDlg();
        PlayerTripApi.getInstance().addFriend(applyId,verify, new ResponseListener<HttpResponse>() {
            @Override
            public void onTaskSuccess(HttpResponse bean) {
                activity.hideProgressDlg();
                if("1".equals(verify)){
                    CommonUtils.showMessage("添加成功");
                } else{
                    CommonUtils.showMessage("已拒绝");
                }
                // After either an accept or a refuse succeeds, the host activity closes instead of
                // the list being reloaded. On error, only the dialog is hidden and the screen
                // stays open.
                activity.finish();
            }

            @Override
            public void onTaskError(String errorCode, String errorMsg) {
                activity.hideProgressDlg();
            }
        });
    }

}
