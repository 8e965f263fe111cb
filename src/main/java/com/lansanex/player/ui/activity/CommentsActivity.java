/*
 * Shows the comments for the item named by the "id" and "type" intent extras. onCreate attaches an
 * adapter over an empty list, then starts the query. On success, the list reference is replaced
 * and the adapter is notified. The adapter reads the outer activity's mCommentList each time it
 * binds a row, so it always shows whichever list is current. Every row uses the same comment
 * layout, and only the first row has its divider hidden.
 */
package com.lansanex.player.ui.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.lansanex.player.model.response.Comment;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends BaseActivity {
    @Bind(R.id.comment_list)
    RecyclerView mCommentListView;

    /**
     * Starts empty so the adapter reports zero rows until the query returns.
     */
    private List<Comment> mCommentList = new ArrayList<>();
    private CommentListAdapter mCommentsListAdapter;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_comments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("评论");
        mCommentListView.setLayoutManager(new LinearLayoutManager(this));
        mCommentsListAdapter = new CommentListAdapter(this);
        mCommentListView.setAdapter(mCommentsListAdapter);
        queryCommentList();
    }

    private void queryCommentList() {
        // Both extras are passed on unchanged and may be null if the caller left them out.
        String id = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        PlayerTripApi.getInstance().queryCommentList(id, type, new ResponseListener<HttpResponse<List<Comment>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Comment>> result) {
                if (result.getResultData() != null) {
                    // Replacing the reference is enough, because the adapter reads this field at
                    // bind time rather than holding its own copy.
                    mCommentList = result.getResultData();
                    mCommentsListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }
        });
    }

    public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;

        private static final int IS_HEADER = 1;
        private static final int IS_NORMAL = 2;

        public CommentListAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * onCreateViewHolder ignores this type, so both types inflate the same layout. Because
         * position 0 has its own type, the holder whose divider was hidden is reused only for
         * position 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return IS_HEADER;
            } else {
                return IS_NORMAL;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_player_detail_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Comment comment = mCommentList.get(position);

            CommentHolder commentHolder = (CommentHolder) holder;
            commentHolder.comment.setText(comment.getComment());
            commentHolder.name.setText(comment.getNickName());
            commentHolder.time.setText(comment.getCreateDate());
            App.setImageFull(comment.getPhoto(), commentHolder.avatar, App.memberPhotoOption);
            // The first row has no divider above it.
            if (position == 0) {
                commentHolder.split.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mCommentList.size();
        }

        public class CommentHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView time;
            TextView comment;
            ImageView avatar;
            View split;

            public CommentHolder(View itemView) {
                super(itemView);

                name = (TextView) itemView.findViewById(R.id.tv_name);
                time = (TextView) itemView.findViewById(R.id.tv_time);
                comment = (TextView) itemView.findViewById(R.id.tv_comment);
                avatar = (ImageView) itemView.findViewById(R.id.civ_photo);

                // split is a plain View used only as a divider.
                split = itemView.findViewById(R.id.split);
            }
        }
    }
}
