/*
 * Lists games in a pull-to-refresh RecyclerView, taking the source from the host activity.
 * MyEnrollActivity, MyCollectActivity and MyPraiseActivity each get their own query, and any other
 * host gets the general game list. onAttach sets at most one mode flag, onViewCreated hides the
 * toolbar in those three modes and sets a title otherwise, and initView runs queryGames. Each
 * successful query replaces mGameList and installs a new GameListAdapter that reads it. Tapping a
 * row opens GameDetailActivity with the game's id, title and state.
 */
package com.lansanex.player.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Game;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.GameDetailActivity;
import com.lansanex.player.ui.activity.MyCollectActivity;
import com.lansanex.player.ui.activity.MyEnrollActivity;
import com.lansanex.player.ui.activity.MyPraiseActivity;
import com.lansanex.player.widget.StretchyImageView;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.game_list)
    RecyclerView mGameListView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    private GameListAdapter mGameListAdapter;
    /**
     * Because onAttach uses an else-if chain, at most one of these three flags is true; when all
     * are false, the general list is used.
     */
    private boolean mIsMyEnroll = false;
    private boolean mIsMyCollect = false;
    private boolean mIsMyPraise = false;
    /**
     * Replaced by reference on each successful query, and the adapter reads it through the
     * enclosing fragment.
     */
    private List<Game> mGameList = new ArrayList<Game>();

    /**
     * Unlike FriendsFragment, the first load does not turn the spinner on; it only shows during a
     * pull.
     */
    @Override
    protected void initView(View view) {
        mSwipeLayout.setColorSchemeResources(R.color.main_bg);
        mSwipeLayout.setOnRefreshListener(this);
        mGameListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        queryGames();

    }

    /**
     * The host type is tested in a fixed order, and only the first match sets a flag.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof MyEnrollActivity) {
            mIsMyEnroll = true;
        } else if (activity instanceof MyCollectActivity) {
            mIsMyCollect = true;
        } else if (activity instanceof MyPraiseActivity) {
            mIsMyPraise = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In the three personal-list modes the toolbar is hidden; otherwise a title is set on it.
        if (mIsMyPraise || mIsMyCollect
                || mIsMyEnroll) {
            hideToolBar();
        } else {
            setToolBarTitle("赛事");
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_game;
    }

    /**
     * Empties the current list in place and redraws it. mGameListAdapter is assigned only after
     * the first successful query, so this must not be called before one has succeeded.
     */
    public void clear() {
        mGameList.clear();
        mGameListAdapter.notifyDataSetChanged();
    }

    /**
     * The four branches differ only in the endpoint they call. Each success stops the spinner and,
     * for non-null data, swaps in the new list and a new adapter. Null data or an error keeps the
     * previous rows.
     */
    private void queryGames() {
        if (mIsMyEnroll) {
            PlayerTripApi.getInstance().queryEnrollGameList("", "", new ResponseListener<HttpResponse<List<Game>>>() {
                @Override
                public void onTaskSuccess(HttpResponse<List<Game>> bean) {
                    mSwipeLayout.setRefreshing(false);
                    if (bean.getResultData() != null) {
                        List<Game> gameList = bean.getResultData();
                        mGameList = gameList;
                        mSwipeLayout.setRefreshing(false);
                        mGameListAdapter = new GameListAdapter();
                        mGameListView.setAdapter(mGameListAdapter);
                    }
                }

                @Override
                public void onTaskError(String errorCode, String errorMsg) {
                    mSwipeLayout.setRefreshing(false);
                }
            });
        } else if (mIsMyCollect) {
            PlayerTripApi.getInstance().queryCollectGameList("", "", new ResponseListener<HttpResponse<List<Game>>>() {
                @Override
                public void onTaskSuccess(HttpResponse<List<Game>> bean) {
                    mSwipeLayout.setRefreshing(false);
                    if (bean.getResultData() != null) {
                        List<Game> gameList = bean.getResultData();
                        mGameList = gameList;
                        mSwipeLayout.setRefreshing(false);
                        mGameListAdapter = new GameListAdapter();
                        mGameListView.setAdapter(mGameListAdapter);
                    }
                }

                @Override
                public void onTaskError(String errorCode, String errorMsg) {
                    mSwipeLayout.setRefreshing(false);
                }
            });
        } else if (mIsMyPraise) {
            PlayerTripApi.getInstance().queryPraiseGameList("", "", new ResponseListener<HttpResponse<List<Game>>>() {
                @Override
                public void onTaskSuccess(HttpResponse<List<Game>> bean) {
                    mSwipeLayout.setRefreshing(false);
                    if (bean.getResultData() != null) {
                        List<Game> gameList = bean.getResultData();
                        mGameList = gameList;
                        mSwipeLayout.setRefreshing(false);
                        mGameListAdapter = new GameListAdapter();
                        mGameListView.setAdapter(mGameListAdapter);
                    }
                }

                @Override
                public void onTaskError(String errorCode, String errorMsg) {
                    mSwipeLayout.setRefreshing(false);
                }
            });
        } else {
            PlayerTripApi.getInstance().queryGameList("", "", new ResponseListener<HttpResponse<List<Game>>>() {
                @Override
                public void onTaskSuccess(HttpResponse<List<Game>> bean) {
                    mSwipeLayout.setRefreshing(false);
                    if (bean.getResultData() != null) {
                        List<Game> gameList = bean.getResultData();
                        mGameList = gameList;
                        mSwipeLayout.setRefreshing(false);
                        mGameListAdapter = new GameListAdapter();
                        mGameListView.setAdapter(mGameListAdapter);
                    }
                }

                @Override
                public void onTaskError(String errorCode, String errorMsg) {
                    mSwipeLayout.setRefreshing(false);
                }
            });
        }

    }

    @Override
    public void onRefresh() {
        // Runs the same query mode as the first load, because the flags do not change after
        // onAttach.
        queryGames();
    }

    public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GameHolder(LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_game, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Game game = mGameList.get(position);
            // A null game is skipped entirely, so a recycled holder keeps the image, badge and
            // click listener of the row it last showed.
            if (game != null) {
                GameHolder viewHolder = (GameHolder) holder;
                App.setImage(game.getBackgroudurl(), viewHolder.gameIv, App.imageOption);
                String status = game.getState();
                // A state of "0", "1" or "2" selects one of three badge drawables. Any other state
                // leaves the badge as it was.
                if ("0".equals(status)) {
                    viewHolder.status.setImageResource(R.drawable.weikaishi);
                } else if ("1".equals(status)) {
                    viewHolder.status.setImageResource(R.drawable.baomingzhong);
                } else if ("2".equals(status)) {
                    viewHolder.status.setImageResource(R.drawable.yijieshu);
                }

                // The listener captures this row's game. Its state is passed on as the "status"
                // extra next to the id and title.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                        intent.putExtra("id", game.getId());
                        intent.putExtra("title", game.getTitle());
                        intent.putExtra("status", game.getState());
                        startActivity(intent);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return mGameList.size();
        }

        /**
         * Caches the badge, banner and container views found by id when the row is inflated.
         */
        public class GameHolder extends RecyclerView.ViewHolder {
            ImageView status;
            StretchyImageView gameIv;
            RelativeLayout itemContainer;

            public GameHolder(View itemView) {
                super(itemView);
                status = (ImageView) itemView.findViewById(R.id.status);
                gameIv = (StretchyImageView) itemView.findViewById(R.id.game_iv);
                itemContainer = (RelativeLayout) itemView.findViewById(R.id.item_container);
            }
        }
    }
}
