/*
 * Shows a pull-to-refresh list of activities whose mode depends on the host activity. Attached to
 * a collect, praise or enroll screen, it fetches that list when its view is set up. Otherwise it
 * first shows a list handed in through setActList, and only pull-to-refresh fetches all
 * activities, keeping those whose type matches the traditional flag. The adapter reads the
 * mActList field on every call, so that field is the state shared between fetching and display,
 * and each success either replaces it or refills it before the adapter is set or notified. Tapping
 * a row opens the detail screen.
 */
package com.lansanex.player.ui.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lansanex.player.model.response.Act;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.ActDetailActivity;
import com.lansanex.player.ui.activity.MyCollectActivity;
import com.lansanex.player.ui.activity.MyEnrollActivity;
import com.lansanex.player.ui.activity.MyPraiseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivtiesNewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Filled by the generated binder and used in initView and in every response callback.
     */
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;

    private RecyclerView mNewsListView;
    private ActivitiesNewsListAdapter mNewsListAdapter;
    /**
     * Set only in onAttach; its else-if chain means at most one of the three flags is true.
     */
    private boolean mIsMyCollect = false;
    private boolean mIsMyPraise = false;
    private boolean mIsMyEnroll = false;

    /**
     * May be replaced wholesale by setActList or a fetch, and the adapter always indexes whatever
     * list this field holds at that moment.
     */
    public List<Act> mActList = new ArrayList<>();

    /**
     * With the default false, a refresh keeps only type "1" items until setIsTraditional(true) is
     * called.
     */
    private boolean mIsTraditional = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The fragment lifecycle calls onAttach before the view is created, so the mode is known
        // by the time the view setup chooses between fetching and showing the given list.
        if (context instanceof MyCollectActivity) {
            mIsMyCollect = true;
        } else if (context instanceof MyPraiseActivity) {
            mIsMyPraise = true;
        } else if (context instanceof MyEnrollActivity) {
            mIsMyEnroll = true;
        }
    }

    /**
     * Empties the shared list in place and has the adapter redraw with zero rows.
     */
    public void clear() {
        mActList.clear();
        mNewsListAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initView(View view) {
        mSwipeLayout.setColorSchemeResources(R.color.main_bg);
        mSwipeLayout.setOnRefreshListener(this);

        mNewsListView = (RecyclerView) view.findViewById(R.id.content_list);
        mNewsListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // In the fetch modes no adapter is set until the first success; in the home mode the
        // adapter shows the list passed in by setActList.
        if (mIsMyPraise || mIsMyCollect || mIsMyEnroll) {
            queryActList();
        } else {
            mNewsListAdapter = new ActivitiesNewsListAdapter();
            mNewsListView.setAdapter(mNewsListAdapter);
        }


    }


    private void queryActList() {
        if (mIsMyCollect) {
            PlayerTripApi.getInstance().queryCollectActList("", "", new ResponseListener<HttpResponse<List<Act>>>() {
                @Override
                public void onTaskSuccess(HttpResponse<List<Act>> t) {
                    // The spinner is stopped before the null check, so it also stops when the
                    // response carries no data.
                    mSwipeLayout.setRefreshing(false);
                    if (t.getResultData() != null) {
                        // The list reference is swapped first and a new adapter is then set, so
                        // the recycler view rebinds from the new list.
                        mActList = t.getResultData();
                        mNewsListAdapter = new ActivitiesNewsListAdapter();
                        mNewsListView.setAdapter(mNewsListAdapter);
                    }

                }

                @Override
                public void onTaskError(String errorCode, String errorMessage) {
                    mSwipeLayout.setRefreshing(false);
                }
            });
        } else if (mIsMyPraise) {
            PlayerTripApi.getInstance().queryPraiseActList("", "", new ResponseListener<HttpResponse<List<Act>>>() {
                @Override
                public void onTaskSuccess(HttpResponse<List<Act>> t) {
                    mSwipeLayout.setRefreshing(false);

                    if (t.getResultData() != null) {
                        mActList = t.getResultData();
                        mNewsListAdapter = new ActivitiesNewsListAdapter();
                        mNewsListView.setAdapter(mNewsListAdapter);
                    }
                }

                @Override
                public void onTaskError(String errorCode, String errorMessage) {
                    mSwipeLayout.setRefreshing(false);
                }
            });
        } else if (mIsMyEnroll) {
            PlayerTripApi.getInstance().queryEnrollActList("", "", new ResponseListener<HttpResponse<List<Act>>>() {
                @Override
                public void onTaskSuccess(HttpResponse<List<Act>> t) {
                    mSwipeLayout.setRefreshing(false);
                    if (t.getResultData() != null) {
                        mActList = t.getResultData();
                        mNewsListAdapter = new ActivitiesNewsListAdapter();
                        mNewsListView.setAdapter(mNewsListAdapter);
                    }
                }

                @Override
                public void onTaskError(String errorCode, String errorMessage) {
                    mSwipeLayout.setRefreshing(false);
                }
            });
        } else
            PlayerTripApi.getInstance().queryActList("", "", new ResponseListener<HttpResponse<List<Act>>>() {
                @Override
                public void onTaskSuccess(HttpResponse<List<Act>> t) {
                    mSwipeLayout.setRefreshing(false);
                    if (t.getResultData() != null) {

                        List<Act> list = t.getResultData();

                        // Clears in place the list object given by setActList, which, for
                        // HomeActivtiesFragment, also empties that fragment's own list.
                        mActList.clear();
                        for (Act act : list) {
                            // Example: for types "0", "1", "0", a traditional fragment keeps the
                            // two "0" items and a non-traditional one keeps only the "1"; a type
                            // such as "2" is kept by neither.
                            if (mIsTraditional && "0".equals(act.getType())) {
                                mActList.add(act);
                                // A new adapter is set per matching act; if none match, the old
                                // adapter is told below that its list changed.
                                mNewsListAdapter = new ActivitiesNewsListAdapter();
                                mNewsListView.setAdapter(mNewsListAdapter);
                            }

                            if (!mIsTraditional && "1".equals(act.getType())) {
                                mActList.add(act);
                                mNewsListAdapter = new ActivitiesNewsListAdapter();
                                mNewsListView.setAdapter(mNewsListAdapter);
                            }
                        }
                        if (mNewsListAdapter != null)
                            mNewsListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onTaskError(String errorCode, String errorMessage) {
                    mSwipeLayout.setRefreshing(false);
                }
            });
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_home_player;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setActList(List<Act> actList) {
        mActList = actList;
    }

    /**
     * Only read by the refresh query, where it picks type "0" or type "1" items.
     */
    public void setIsTraditional(boolean isTraditional) {
        mIsTraditional = isTraditional;
    }

    @Override
    public void onRefresh() {
        // Re-runs whichever query the attach-time mode selects; in the home mode this is the
        // filtered full-list fetch.
        queryActList();
    }


    public class ActivitiesNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_news__player, parent, false);
            return new ActItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ActItemHolder viewHolder = (ActItemHolder) holder;
            // The position indexes the current mActList, which getItemCount also measures, so the
            // two stay consistent until the field is replaced.
            final Act act = mActList.get(position);

            viewHolder.newsTitle.setText(act.getTitle());
            App.setImage(act.getImgurl1(), viewHolder.image, App.imageOption);
            viewHolder.time.setText(act.getCreateDate());


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), ActDetailActivity.class);
                    // The detail screen receives the activity under the "id" key and its title
                    // under "title".
                    intent.putExtra("id", act.getId());
                    intent.putExtra("title", act.getTitle());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mActList.size();
        }


        public class ActItemHolder extends RecyclerView.ViewHolder {

            TextView newsTitle;
            ImageView image;
            ImageView status;
            TextView time;
            TextView user;
            View item;
            public int viewType;

            /**
             * Views are looked up once per holder, so binding only sets text, image and the click
             * listener.
             */
            public ActItemHolder(View itemView) {
                super(itemView);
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
