/*
 * Shows the nearby users the server returns for the current age and sex filters, refreshed by a
 * swipe or by new filters from NearByFilterActivity. Every fetch goes through queryNearbyFriends,
 * whose callbacks replace mFriendList and install a new NearbyListAdapter. The adapter reads the
 * outer mFriendList directly, so the list must be assigned before the adapter is set. Tapping a
 * row opens either a friend request screen or a chat, depending on that row's friend flag.
 */
package com.lansanex.player.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.NearbyFriend;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DiscoverNearbyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.friend_list)
    RecyclerView mFriendListView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * These filter values are sent with every query. They stay empty strings until a filter result
     * arrives, so the first query from onCreate sends all three empty.
     */
    private String mAgeStart = "";
    private String mAgeEnd = "";
    private String mSex = "";

    /**
     * Shared with NearbyListAdapter, which keeps no copy of its own; it is non-null only after the
     * first success or error callback.
     */
    private List<NearbyFriend> mFriendList;
    private NearbyListAdapter mNearbyListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(3);
        setToolBarTitle("附近的人");
        setToolBarRightText("筛选");
        mSwipeLayout.setColorSchemeResources(R.color.main_bg);
        mSwipeLayout.setOnRefreshListener(this);
        mFriendListView.setLayoutManager(new LinearLayoutManager(this));
        // Turning the spinner on is posted so it runs once the layout is attached and measured;
        // the query below starts right away and does not wait for it.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        queryNearbyFriends();
    }

    @Override
    protected void onToolBarRightClick() {
        Intent intent = new Intent(this, NearByFilterActivity.class);
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result replaces all three filters at once, whatever the request code. An extra
        // the filter screen did not set comes back as null and is passed to the query as null, not
        // as an empty string.
        if (resultCode == Activity.RESULT_OK) {
            mSex = data.getStringExtra("sex");
            mAgeStart = data.getStringExtra("ageStart");
            mAgeEnd = data.getStringExtra("ageEnd");
            queryNearbyFriends();

        }
    }

    /**
     * In every outcome the spinner stops and a fresh adapter is installed over the new list, so an
     * error or a null payload empties the list instead of keeping the old rows.
     */
    private void queryNearbyFriends() {
        PlayerTripApi.getInstance().queryNearbyFriends(mAgeStart, mAgeEnd, mSex, new ResponseListener<HttpResponse<List<NearbyFriend>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<NearbyFriend>> response) {
                mSwipeLayout.setRefreshing(false);
                if (response.getResultData() != null) {
                    mFriendList = response.getResultData();
                    mNearbyListAdapter = new NearbyListAdapter();
                    mFriendListView.setAdapter(mNearbyListAdapter);
                } else {
                    mFriendList = new ArrayList<>();
                    mNearbyListAdapter = new NearbyListAdapter();
                    mFriendListView.setAdapter(mNearbyListAdapter);
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                mSwipeLayout.setRefreshing(false);
                mFriendList = new ArrayList<>();
                mNearbyListAdapter = new NearbyListAdapter();
                mFriendListView.setAdapter(mNearbyListAdapter);
            }
        });
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_nearby;
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout calls this after a pull gesture and shows its own spinner; the query
        // reuses whatever filters the last result set.
        queryNearbyFriends();
    }

    public class NearbyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NearbyFriendHolder(LayoutInflater.from(DiscoverNearbyActivity.this).inflate(R.layout.item_nearby, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NearbyFriend friend = mFriendList.get(position);
            NearbyFriendHolder friendsHolder = (NearbyFriendHolder) holder;
            // The listener is set again on every bind because holders are recycled, and each one
            // must capture the friend at its current position.
            friendsHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // not yet a friend: send a friend request, otherwise open the chat
                    if ("0".equals(friend.getIsFriend())) {
                        FriendApplyActivity.start(DiscoverNearbyActivity.this, friend.getAppUserId(), friend.getPhone(),
                                friend.getNickName(), friend.getPhoto(), friend.getSex());
                    } else {
                        ChatActivity.start(DiscoverNearbyActivity.this, friend.getAppUserId(), friend.getPhone(),
                                friend.getNickName(), friend.getPhoto(), friend.getSex());
                    }
                }
            });
            String name = friend.getNickName();
            // A null or empty nickname falls back to the phone number.
            if (TextUtils.isEmpty(name))
                name = friend.getPhone();
            friendsHolder.name.setText(name);
            // The distance is printed as received with a unit suffix appended, so a distance of
            // 350 shows as 350 followed by the suffix.
            friendsHolder.distance.setText(friend.getDistance() + "米");
            App.setImageFull(friend.getPhoto(), friendsHolder.avatar, App.memberPhotoOption);
        }

        @Override
        public int getItemCount() {
            return mFriendList.size();
        }

        /**
         * Looks up the row's child views once per inflated item, so binding does not search the
         * layout again. item holds the whole row, so the entire row is clickable.
         */
        public class NearbyFriendHolder extends RecyclerView.ViewHolder {
            TextView name, level, distance, sign;
            ImageView avatar;
            View item;

            public NearbyFriendHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                level = (TextView) itemView.findViewById(R.id.level);
                distance = (TextView) itemView.findViewById(R.id.distance);
                sign = (TextView) itemView.findViewById(R.id.sign);
                avatar = (ImageView) itemView.findViewById(R.id.avata);
                item = itemView;
            }
        }
    }
}
