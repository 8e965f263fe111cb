/*
 * Shows a pull-to-refresh list of videos from PlayerTripApi under a banner header, using the same
 * layout and adapter pattern as the player show list. When attached to MyVideoActivity, onAttach
 * stores the current user's id and the flag "1" in mUserId and mIsMine; these are sent with every
 * query, and "1".equals(mIsMine) acts as the own-list switch. In that mode the banner is hidden,
 * each row shows a review status icon, and the list reloads on every onStart; otherwise the list
 * loads once in initView. Pull to refresh reloads in both modes, and each success installs a new
 * NewsListAdapter whose row 0 is the header.
 */
package com.lansanex.player.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Video;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.MyVideoActivity;
import com.lansanex.player.ui.activity.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：视频专区
 */
public class HomeVideoFragment extends BaseHomeFragement implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    RecyclerView mNewsListView;

    private NewsListAdapter mNewsListAdapter;

    private List<Video> mShowList = new ArrayList<>();
    private final static int IS_NORMAL = 1;
    private final static int IS_HEADER = 2;
    /**
     * Both stay empty for the general list and are sent unchanged as the first two query
     * arguments.
     */
    private String mUserId = "";
    private String mIsMine = "";

    public HomeVideoFragment() {
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_home_player;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MyVideoActivity) {
            // Read once at attach time, so a later change to App.currentUser is not picked up
            // until the fragment is attached again.
            mUserId = App.currentUser.getAppUserId();
            mIsMine = "1";
        }
    }

    @Override
    protected void initView(View view) {
        // mSwipeLayout must already be bound when this runs. Unlike the player show fragment, this
        // does not call the base-class initView here; that runs only on the header view during
        // binding.
        mSwipeLayout.setColorSchemeResources(R.color.main_bg);
        mSwipeLayout.setOnRefreshListener(this);
        mNewsListView = (RecyclerView) view.findViewById(R.id.content_list);
        mNewsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The general list loads once per view; the user's own list is left to onStart.
        if (!"1".equals(mIsMine))
            queryShowList();
    }

    @Override
    public void onStart() {
        super.onStart();
        if ("1".equals(mIsMine))
            queryShowList();
    }

    private void queryShowList() {
        // The two trailing arguments are always empty strings here.
        PlayerTripApi.getInstance().queryVideoList(mIsMine, mUserId, "", "", new ResponseListener<HttpResponse<List<Video>>>() {

            @Override
            public void onTaskSuccess(HttpResponse<List<Video>> response) {
                // The null check is needed because the ViewBinder's unbind clears mSwipeLayout,
                // and the response may arrive after that.
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
                // A null result leaves the old list in place; otherwise a fresh adapter replaces
                // the old one.
                if (response.getResultData() != null) {
                    mShowList = response.getResultData();
                    mNewsListAdapter = new NewsListAdapter(getActivity(), mShowList);
                    mNewsListView.setAdapter(mNewsListAdapter);
                    mNewsListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                // Failures only stop the spinner; the list already shown stays, and the error is
                // not displayed.
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        queryShowList();
    }


    /**
     * Row 0 is the header and row p shows mNewsList item p - 1, so getItemCount is the size plus
     * one, and an empty result still shows the header.
     */
    public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<Video> mNewsList;


        public NewsListAdapter(Context context, List<Video> newsList) {
            this.mContext = context;
            this.mNewsList = newsList;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return IS_HEADER;
            } else {
                return IS_NORMAL;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            if (viewType == IS_HEADER) {
                return new ShowItemHolder(LayoutInflater.from(mContext).inflate(R.layout.fragement_home_head, parent, false), IS_HEADER);
            } else {
                return new ShowItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news__player, parent, false), IS_NORMAL);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShowItemHolder itemHolder = (ShowItemHolder) holder;
            // getItemViewType gives IS_HEADER for position 0, so this holder has only
            // convenientBanner set.
            if (position == 0) {
                if ("1".equals(mIsMine)) {
                    itemHolder.convenientBanner.setVisibility(View.GONE);
                } else {
                    // Runs the base-class setup on the header's view on every header bind, passing
                    // 1 where the player show fragment passes 0.
                    HomeVideoFragment.super.initView(itemHolder.itemView);
                    HomeVideoFragment.super.init(1);
                }
            } else {
                // Example: position 1 binds mNewsList.get(0), the first video.
                final Video show = mNewsList.get(position - 1);
                if (null != show) {
                    if (holder instanceof ShowItemHolder) {
                        itemHolder.newsTitle.setText(show.getTitle());
                        // Videos supply their single image through getImg, where player shows use
                        // getImg1.
                        App.setImage(show.getImg(), itemHolder.image, App.imageOption);
                        if ("1".equals(mIsMine)) {
                            itemHolder.status.setVisibility(View.VISIBLE);
                            // Status "0", "1" and "2" pick the three drawables; other values set
                            // no image.
                            if ("0".equals(show.getState())) {
                                itemHolder.status.setImageResource(R.drawable.yitongguo);
                            } else if ("1".equals(show.getState())) {
                                itemHolder.status.setImageResource(R.drawable.daishenhe);
                            } else if ("2".equals(show.getState())) {
                                itemHolder.status.setImageResource(R.drawable.weitongguo);
                            }
                        }
                        String name = show.getNickName();
                        // Falls back to the phone number when the nickname is null or empty.
                        if (TextUtils.isEmpty(name)) {
                            name = show.getPhone();
                        }
                        String sex = "";
                        if ("1".equals(show.getSex())) {
                            sex = "男";
                        } else if ("2".equals(show.getSex())) {
                            sex = "女";
                        }
                        // Example: nickname "abc", sex "1", level "2" gives "abc 男 2"; with an
                        // unknown sex the middle part is empty.
                        String user = name + " " + sex + " " + show.getLevel() ;
                        itemHolder.user.setText(user);
                        itemHolder.time.setText(show.getCreateDate());
                        itemHolder.item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens VideoDetailActivity for the captured video, with its id
                                // and title as the "id" and "title" extras.
                                Intent intent = new Intent(HomeVideoFragment.this.getActivity(), VideoDetailActivity.class);
                                intent.putExtra("id", show.getId());
                                intent.putExtra("title", show.getTitle());
                                HomeVideoFragment.this.startActivity(intent);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return mNewsList.size() + 1;
        }

        public class ShowItemHolder extends RecyclerView.ViewHolder {

            View item;
            TextView newsTitle;
            TextView user;
            ImageView image;
            ImageView status;
            TextView time;
            public int viewType;
            ConvenientBanner convenientBanner;

            public ShowItemHolder(View itemView, int viewType) {
                super(itemView);
                this.viewType = viewType;
                // Only the views of the chosen layout are looked up; the other fields stay null.
                if (viewType == IS_HEADER) {
                    convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
                } else {
                    newsTitle = (TextView) itemView.findViewById(R.id.item_title);
                    image = (ImageView) itemView.findViewById(R.id.item_content);
                    status = (ImageView) itemView.findViewById(R.id.status);
                    time = (TextView) itemView.findViewById(R.id.item_time);
                    user = (TextView) itemView.findViewById(R.id.item_user);
                    item = itemView;
                }
            }
        }
    }
}
