/*
 * Shows the results of a friend search, with the search text passed in as an intent extra. That
 * text is sent as a phone number if it is numeric, and otherwise as a name. Each successful
 * response replaces the list and attaches a new adapter to the RecyclerView. Pull-to-refresh runs
 * the same query again with the stored text. The refresh spinner starts at creation and stops when
 * the request either succeeds or fails. Tapping a row opens either the friend-apply screen or the
 * chat screen, depending on the friend's isFriend value.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.lansanex.player.model.response.Friend;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendsSearchResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * The text read from this extra key is queried both on creation and on every refresh.
     */
    public static final String SEARCH_CONTENT = "serach_content";
    @Bind(R.id.friend_list)
    RecyclerView         mFriendListView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout   mSwipeLayout;
    private List<Friend> mFriendList;
    private SearchListAdapter mSearchListAdapter;
    /**
     * Replaced in onCreate by the extra's value and kept so onRefresh can repeat the same query.
     */
    private String mSearchContent = "";

    /**
     * Starting with an empty list keeps mFriendList non-null before the first response replaces
     * it.
     */
    public FriendsSearchResultActivity()
    {
        mFriendList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("搜索结果");
        mSwipeLayout.setColorSchemeResources(R.color.main_bg);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(true);
        mFriendListView.setLayoutManager(new LinearLayoutManager(this));
        mSearchContent = getIntent().getStringExtra(SEARCH_CONTENT);
        // Setting refreshing again from a posted runnable makes it take effect once the layout is
        // attached and measured.
        mSwipeLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSwipeLayout.setRefreshing(true);
            }
        });
        queryFriends(mSearchContent);
    }

    private void queryFriends(String searchContent)
    {
        String member_phone = "";
        String friend_name = "";
        // For example, "12345" goes into member_phone and a non-numeric name goes into
        // friend_name. The other parameter stays an empty string.
        if (CheckUtil.isNumeric(searchContent))
            member_phone = searchContent;
        else
            friend_name = searchContent;
        PlayerTripApi.getInstance().queryFriends("", friend_name, member_phone, new ResponseListener<HttpResponse<List<Friend>>>()
        {
            @Override
            public void onTaskSuccess(HttpResponse<List<Friend>> response)
            {
                mSwipeLayout.setRefreshing(false);
                // When the result data is null, the previous list and adapter stay as they were.
                // Otherwise a fresh adapter is created for the new list.
                if (response.getResultData() != null)
                {
                    mFriendList = response.getResultData();
                    mSearchListAdapter = new SearchListAdapter();
                    mFriendListView.setAdapter(mSearchListAdapter);
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage)
            {
            mSwipeLayout.setRefreshing(false);
            }
        });

    }

    @Override
    protected int getlayoutResID()
    {
        return R.layout.activity_nearby;
    }


    @Override
    public void onRefresh()
    {
        queryFriends(mSearchContent);
    }

    public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new FriendHolder(LayoutInflater.from(FriendsSearchResultActivity.this).inflate(R.layout
                    .item_friends_search, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // Reads mFriendList at bind time, so rows always reflect the list from the latest
            // successful response.
            final Friend friend = mFriendList.get(position);
            FriendHolder fHolder = (FriendHolder) holder;
            Log.i("prb","photo:"+friend.getPhoto());
            App.setImageFull(friend.getPhoto(), fHolder.avatar, App.memberPhotoOption);

            String name = friend.getFriendName();
            // Falls back to the phone number when the name is null or empty.
            if (TextUtils.isEmpty(name))
                name = friend.getFriendPhone();
            fHolder.name.setText(name);

            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only "0" opens the friend-apply screen. Any other value, including null,
                    // opens the chat screen, since equals is called on the literal.
                    if ("0".equals(friend.getIsFriend()))
                        FriendApplyActivity.start(FriendsSearchResultActivity.this, friend.getFriendId(),friend.getFriendPhone(),
                                friend.getFriendName(),friend.getPhoto(), friend.getSex());
                    else
                        ChatActivity.start(FriendsSearchResultActivity.this, friend.getFriendId(),friend.getFriendPhone(),
                                friend.getFriendName(),friend.getPhoto(), friend.getSex());

                }
            });
        }

        @Override
        public int getItemCount()
        {
            return mFriendList.size();
        }

        /**
         * Looks up the name and avatar views once per inflated row, so onBindViewHolder does not
         * search the view tree again.
         */
        public class FriendHolder extends RecyclerView.ViewHolder
        {
            TextView  name;
            ImageView avatar;

            public FriendHolder(View itemView)
            {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                avatar = (ImageView) itemView.findViewById(R.id.head);
            }
        }
    }
}
