/*
 * Shows a pull-to-refresh list of player shows fetched from PlayerTripApi, with a banner header
 * row above the items. The mode is fixed in onAttach: hosted by MyPlayerShowActivity, the fragment
 * lists the current user's own shows with review status icons and hides the banner; otherwise it
 * lists all shows. onAttach runs before initView and onStart, so the mode is already known when
 * the first query is chosen: the general list loads once in initView, the user's list reloads on
 * every onStart, and both reload on swipe. Each successful response replaces the list and installs
 * a fresh NewsListAdapter, whose position 0 is always the header and whose position n shows item n
 * - 1.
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
import com.lansanex.player.model.response.PlayerShow;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.MyPlayerShowActivity;
import com.lansanex.player.ui.activity.PlayerDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：选手秀
 */
public class HomePlayerShowFragment extends BaseHomeFragement implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Found by id in initView rather than bound by ButterKnife, so it is null until initView has
     * run.
     */
    RecyclerView mNewsListView;

    private NewsListAdapter mNewsListAdapter;
    /**
     * True only when attached to MyPlayerShowActivity; it decides the query parameters, when
     * queries run, and how rows are drawn.
     */
    private boolean mIsMyShow = false;

    private List<PlayerShow> mShowList = new ArrayList<>();
    /**
     * View-type codes returned by getItemViewType; ShowItemHolder looks up banner views only for
     * IS_HEADER and row views otherwise.
     */
    private final static int IS_NORMAL = 1;
    private final static int IS_HEADER = 2;

    public HomePlayerShowFragment() {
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
    protected void initView(View view) {
        super.initView(view);
        mNewsListView = (RecyclerView) view.findViewById(R.id.content_list);
        mNewsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeLayout.setColorSchemeResources(R.color.main_bg);
        mSwipeLayout.setOnRefreshListener(this);
        // The general list is fetched here once per view; the user's own list is left to onStart
        // so it is fetched again each time the fragment starts.
        if (!mIsMyShow)
            queryShowList();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsMyShow)
            queryShowList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set only here and never reset, so the mode lasts for the fragment's life; onAttach
        // precedes initView and onStart, which both read it.
        if (context instanceof MyPlayerShowActivity)
            mIsMyShow = true;
    }

    private void queryShowList() {
        // Empty strings for both values request the general list; in own-list mode the current
        // user's id and "1" are sent instead. The last two query arguments are always empty here.
        String userId = "";
        String mIsMine = "";
        if (mIsMyShow) {
            userId = App.currentUser.getAppUserId();
            mIsMine = "1";
        }
        PlayerTripApi.getInstance().queryPlayerShowList(mIsMine, userId, "", "", new ResponseListener<HttpResponse<List<PlayerShow>>>() {

            @Override
            public void onTaskSuccess(HttpResponse<List<PlayerShow>> response) {
                // The ViewBinder's unbind sets mSwipeLayout to null, so a response that arrives
                // after the view is gone skips the spinner call.
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
                // A null result keeps the previous list on screen; otherwise the list is replaced
                // and a new adapter is built over it, so no state from the old adapter carries
                // over.
                if (response.getResultData() != null) {
                    mShowList = response.getResultData();
                    mNewsListAdapter = new NewsListAdapter(getActivity(), mShowList);
                    mNewsListView.setAdapter(mNewsListAdapter);
                    mNewsListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                // Errors only stop the refresh spinner; the current list stays and errorMessage is
                // not shown.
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
     * Adds one header row ahead of the data: getItemCount is the list size plus one, so an empty
     * list still shows the header, and the item row at position p reads mNewsList at p - 1.
     */
    public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<PlayerShow> mNewsList;


        public NewsListAdapter(Context context, List<PlayerShow> newsList) {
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
            // The holder is told its type so it looks up only the views that exist in that layout.
            if (viewType == IS_HEADER) {
                return new ShowItemHolder(LayoutInflater.from(mContext).inflate(R.layout.fragement_home_head, parent, false), IS_HEADER);
            } else {
                return new ShowItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news__player, parent, false), IS_NORMAL);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShowItemHolder itemHolder = (ShowItemHolder) holder;
            // Position 0 always gets a header holder because getItemViewType returns IS_HEADER
            // there; that holder's row fields are null, so this branch must stay in step with
            // getItemViewType.
            if (position == 0) {
                if (mIsMyShow) {
                    itemHolder.convenientBanner.setVisibility(View.GONE);
                } else {
                    // The base-class initView and init(0) run on the header's view each time it is
                    // bound; the video fragment passes 1 here.
                    HomePlayerShowFragment.super.initView(itemHolder.itemView);
                    HomePlayerShowFragment.super.init(0);
                }
            } else {
                // Example: position 3 binds the third show, mNewsList.get(2).
                final PlayerShow show = mNewsList.get(position - 1);
                if (null != show) {
                    if (holder instanceof ShowItemHolder) {
                        itemHolder.newsTitle.setText(show.getTitle());
                        App.setImage(show.getImg1(), itemHolder.image, App.imageOption);
                        if (mIsMyShow) {
                            itemHolder.status.setVisibility(View.VISIBLE);
                            // State "0", "1" and "2" map to the three status drawables; any other
                            // state sets no image.
                            if ("0".equals(show.getState())) {
                                itemHolder.status.setImageResource(R.drawable.yitongguo);
                            } else if ("1".equals(show.getState())) {
                                itemHolder.status.setImageResource(R.drawable.daishenhe);
                            } else if ("2".equals(show.getState())) {
                                itemHolder.status.setImageResource(R.drawable.weitongguo);
                            }
                        }
                        String name = show.getNickName();
                        // TextUtils.isEmpty covers null as well as an empty string, so a missing
                        // nickname falls back to the phone number.
                        if (TextUtils.isEmpty(name)) {
                            name = show.getPhone();
                        }
                        String sex = "";
                        if ("1".equals(show.getSex())) {
                            sex = "男";
                        } else if ("2".equals(show.getSex())) {
                            sex = "女";
                        }
                        // Example: nickname "abc", sex "2", level "5" gives "abc 女 5"; an unknown
                        // sex leaves two spaces between name and level.
                        String user = name + " " + sex + " " + show.getLevel();
                        itemHolder.user.setText(user);
                        itemHolder.time.setText(show.getCreateDate());
                        itemHolder.item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The show is captured as final, so each row's listener opens the
                                // detail screen for its own item, passing its id and title as
                                // extras.
                                Intent intent = new Intent(HomePlayerShowFragment.this.getActivity(), PlayerDetailActivity.class);
                                intent.putExtra("id", show.getId());
                                intent.putExtra("title", show.getTitle());
                                HomePlayerShowFragment.this.startActivity(intent);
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
                // Header holders set only convenientBanner, and row holders set every other field;
                // the unused fields stay null.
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
