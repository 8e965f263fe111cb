/*
 * Shows a list of trends in a RecyclerView, loaded from PlayerTripApi in one of three modes chosen
 * by the Intent action: nearby, own, or one friend's. Each row shows the author, the text, the
 * images, the praise count and the comments. Tapping a row's comment icon stores that row's view,
 * its trend id and its Trend in activity fields, then opens a popup. From there the user can
 * praise or unpraise, or open the comment box at the bottom. Server replies update the stored
 * Trend and call notifyDataSetChanged, so every row is rebuilt from its own trend. Tapping an
 * image opens BigImageActivity with all image URLs and the tapped index.
 */
package com.lansanex.player.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.Img;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Comment;
import com.lansanex.player.model.response.PutResult;
import com.lansanex.player.model.response.Trend;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.CommonUtils;
import com.lansanex.player.utils.KeyboardUtils;
import com.lansanex.player.widget.PredicateLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrendListActivity extends BaseActivity {
    /**
     * Comments container of the row bound most recently. onBindViewHolder sets it just before
     * adding that row's existing comments, so addCommentView(…, false) finds its target.
     */
    LinearLayout commentsLayout;
    @Bind(R.id.trend_list)
    RecyclerView mTrendListView;
    @Bind(R.id.et_comment)
    EditText mCommentEditText;
    @Bind(R.id.comment_layout)
    LinearLayout mCommentLayout;
    private TrendListAdapter mTrendListAdapter;
    /**
     * Replaced whole by each successful query. The adapter reads this field by position, so it
     * must be assigned before a new adapter is set.
     */
    private List<Trend> mTrendList = new ArrayList<>();
    /**
     * Set to the newest inflated row in onCreateViewHolder and to the clicked row on a
     * comment-icon click. The popup, the praise reply and new comments all write into whichever
     * row it holds at that moment.
     */
    private View mTrendItemView;
    /**
     * Id sent with a new comment; it stays empty until a comment icon is clicked.
     */
    private String mCurrentTrendId="";
    /** The trend whose popup was opened last; praise and comment replies update it. */
    private Trend mCurrentTrend;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        mTrendListView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the front, so the list is queried
        // again, for example after TrendAddActivity closes. start() sets no action, so it always
        // lands in the friend branch.
        if ("NEARBY_TREND".equals(getIntent().getAction())) {
            setToolBarTitle("附近动态");
            queryNearbyList();
        } else if ("MY_TREND".equals(getIntent().getAction())) {
            setToolbarShowFlags(2);
            setToolBarTitle("我的动态");
            setToolBarRightText("添加动态");
            queryMyTrendList();
        } else {
            setToolBarTitle("动态");
            queryFriendTrendList();
        }

    }

    private void queryNearbyList() {
        PlayerTripApi.getInstance().queryNearbyTrendList(new ResponseListener<HttpResponse<List<Trend>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Trend>> httpResponse) {
                // A null result keeps the previous list and adapter on screen.
                if (httpResponse.getResultData() != null) {
                    mTrendList = httpResponse.getResultData();
                    // Each load sets a fresh adapter rather than notifying the old one.
                    mTrendListAdapter = new TrendListAdapter();
                    mTrendListView.setAdapter(mTrendListAdapter);
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }

        });
    }

    private void queryMyTrendList() {
    }

    private void queryFriendTrendList() {
        // Null if the extra was not put, and passed to the API as is.
        String friendId = getIntent().getStringExtra("friendId");
        PlayerTripApi.getInstance().queryFriendTrendList(friendId, new ResponseListener<HttpResponse<List<Trend>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Trend>> httpResponse) {
                if (httpResponse.getResultData() != null) {
                    mTrendList = httpResponse.getResultData();
                    mTrendListAdapter = new TrendListAdapter();
                    mTrendListView.setAdapter(mTrendListAdapter);

                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }
        });
    }

    @OnClick(R.id.iv_ok)
    public void comment() {
        String content = mCommentEditText.getText().toString();
        // Only null or zero-length text is refused; whitespace-only text is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容");
        } else {

            // The input is cleared and hidden right away, before the server replies. A failed
            // request brings the text back.
            addComment(content);
            mCommentEditText.setText("");
            mCommentLayout.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(false, mCommentEditText);
        }

    }

    @Override
    protected void onToolBarRightClick() {
        Intent intent = new Intent(this, TrendAddActivity.class);
        startActivity(intent);
    }


    public static void start(Context context, String friendId) {
        context.startActivity(new Intent(context, TrendListActivity.class).putExtra("friendId", friendId));
    }

    private void addComment(final String content) {
        // Captured at send time, so a popup opened on another row before the reply does not move
        // the update to that row.
        final Trend trend = mCurrentTrend;
        // mCurrentTrendId is read now as well, so the comment goes to the trend whose icon was
        // clicked last.
        PlayerTripApi.getInstance().addComment(content, mCurrentTrendId, "4", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> httpResponse) {
                // The comment is built locally from the current user and the device clock, not
                // from the server reply.
                Comment comment = new Comment();
                comment.setComment(content);
                comment.setPhoto(App.currentUser.getPhoto());
                // Pattern gives a 24-hour year-month-day hour:minute:second string.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String createTime = df.format(new Date());
                comment.setCreateDate(createTime);
                comment.setNickName(App.currentUser.getNickName());
                comment.setPhone(App.currentUser.getPhone());
                // Adds the row view at once to the comments area of whatever view mTrendItemView
                // holds now.
                addCommentView(comment,true);
                // Kept in the trend too, so the rebind shows it, in the row of its own trend.
                trend.addComment(comment);
                // Rebinding clears and rebuilds every row's comments from its trend's list,
                // replacing the view added above.
                mTrendListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                // Restores the sent text and shows the box again; the keyboard stays hidden.
                mCommentEditText.setText(content);
                mCommentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inflates one comment row. isNew chooses the container: the clicked row for a fresh comment,
     * the row being bound otherwise.
     */
    private void addCommentView(Comment comment,boolean isNew){
        // new comments go to the item that was clicked, existing ones to the item being bound
        LinearLayout commentsView = isNew
                ? (LinearLayout) mTrendItemView.findViewById(R.id.comments)
                : commentsLayout;

        View commentView = LayoutInflater.from(this).inflate(R.layout.item_player_detail_comment, null, false);
        commentView.findViewById(R.id.split).setVisibility(View.GONE);
        TextView name = (TextView) commentView.findViewById(R.id.tv_name);
        TextView time = (TextView) commentView.findViewById(R.id.tv_time);
        TextView commentTv = (TextView) commentView.findViewById(R.id.tv_comment);
        ImageView headPhoto = (ImageView) commentView.findViewById(R.id.civ_photo);

        commentTv.setText(comment.getComment());
        String nickName = comment.getNickName();
        // An empty nickname falls back to the phone number.
        if (TextUtils.isEmpty(nickName)) {
            nickName = comment.getPhone();
        }
        name.setText(nickName);
        time.setText(comment.getCreateDate());
        App.setImageFull(comment.getPhoto(), headPhoto, App.memberPhotoOption);
        // The layout is not made visible here. A first comment on a trend whose comments area was
        // hidden shows at the rebind that addComment asks for.
        commentsView.addView(commentView);
    }

    /**
     * Every position uses the same item layout. Position 0 only gets its own view type and a
     * hidden top split.
     */
    public class TrendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int IS_HEADER = 1;
        private final static int IS_NORMAL = 2;


        @Override
        public int getItemViewType(int position) {
            // Because row 0 has its own type, its holder, whose split was hidden in bind, is
            // recycled only for position 0.
            return position == 0 ? IS_HEADER : IS_NORMAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Overwrites mTrendItemView on every row creation, until a comment-icon click sets it
            // to the clicked row.
            mTrendItemView = LayoutInflater.from(TrendListActivity.this).inflate(R.layout.item_trend, parent,
                    false);
            return new TrendHolder(mTrendItemView, viewType);
        }

        /**
         * The popup label follows the selected state of the praise icon in mTrendItemView, which
         * the click listener pointed at the clicked row just before.
         */
        private void showCommentPop(View view, final int pos) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View popupView = layoutInflater.inflate(R.layout.pop_trend_comment, null);
            // Focusable together with outside-touchable makes a touch outside the popup dismiss
            // it.
            final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            final TextView praiseView = (TextView) popupView.findViewById(R.id.praise);
            final ImageView praiseItemView=(ImageView)mTrendItemView.findViewById(R.id.praise);
            if(praiseItemView.isSelected()){
                praiseView.setText("取消");
            }else{
                praiseView.setText("赞");
            }
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            popupView.findViewById(R.id.praise_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Trend trend = mTrendList.get(pos);

                    // A selected icon sends "-1" to remove the praise; otherwise "1" adds one.
                    if (praiseItemView.isSelected()) { // 取消点赞
                        putPraise(trend.getId(), "-1",praiseView);
                    } else {
                        putPraise(trend.getId(), "1",praiseView);
                    }
                    mPopupWindow.dismiss();
                }
            });
            popupView.findViewById(R.id.comment_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This option only shows the input; sending happens in comment() when the
                    // confirm icon is clicked.
                    mCommentLayout.setVisibility(View.VISIBLE);
                    mCommentEditText.requestFocus();
                    KeyboardUtils.showKeyboard(true, mCommentEditText);
                    mPopupWindow.dismiss();
                }
            });
            // The popup's top-left corner is placed at the icon's left edge, just below it, using
            // the rect from CommonUtils.locateView.
            Rect rect = CommonUtils.locateView(view);
            mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, rect.left, rect.bottom);
        }

        private void putPraise(String id, final String isAdd,final TextView praiseText) {
            // Captured at request time for the same reason as in addComment.
            final Trend trend = mCurrentTrend;
            PlayerTripApi.getInstance().putPraise(isAdd, id, "4", new ResponseListener<HttpResponse<PutResult>>() {
                @Override
                public void onTaskSuccess(HttpResponse<PutResult> httpResponse) {
                    if (httpResponse.getResultData() != null) {
                        // The UI is updated through mTrendItemView when the reply arrives, and the
                        // clicked trend too; the rebind then shows each row its own trend's state.
                        ImageView praiseView = (ImageView) mTrendItemView.findViewById(R.id.praise);
                        TextView praiseCount = (TextView) mTrendItemView.findViewById(R.id.praise_count);
                        // The count shown comes from the server reply, not from a local increment.
                        praiseCount.setText(httpResponse.getResultData().getTotalPraise());
                        if (isAdd.equals("1")) {
                            praiseView.setSelected(true);
                        } else {
                            praiseView.setSelected(false);
                        }
                        String num = httpResponse.getResultData().getTotalPraise();
                        // An empty or "0" total hides the praise row and its separator, the same
                        // test onBindViewHolder applies.
                        if (TextUtils.isEmpty(num) || "0".equals(num)) {
                            mTrendItemView.findViewById(R.id.praise_ll).setVisibility(View.GONE);
                            mTrendItemView.findViewById(R.id.split_coments).setVisibility(View.GONE);
                        } else {
                            mTrendItemView.findViewById(R.id.praise_ll).setVisibility(View.VISIBLE);
                            mTrendItemView.findViewById(R.id.split_coments).setVisibility(View.VISIBLE);
                        }
                        // Any value other than "1" is stored as "0", so a "-1" request marks the
                        // trend as not praised.
                        trend.setIfPraise(isAdd.equals("1") ? "1" : "0");
                        trend.setPraisecount(num);
                        // The rebind redraws every row from its own trend, including the one just
                        // updated.
                        notifyDataSetChanged();
                    }

                }

                @Override
                public void onTaskError(String errorCode, String errorMessage) {

                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final TrendHolder viewHolder = (TrendHolder) holder;
            // The split is only hidden here, never made visible again; the separate view type of
            // row 0 keeps this holder away from other positions.
            if (position == 0) {
                viewHolder.split.setVisibility(View.GONE);
            }

            final Trend trend = mTrendList.get(position);

            viewHolder.name.setText(trend.getUserName());
           App.setImageFull(trend.getUserPhoto(), viewHolder.avatar,
                    App.memberPhotoOption);

            viewHolder.date.setText(trend.getCreateDate());
            viewHolder.content.setText(trend.getComment());
            // Recycled holders still hold the previous trend's comment views, so they are cleared
            // first.
            viewHolder.commentsLayout.removeAllViews();
            // Must be set before the loop below, because addCommentView(…, false) reads this
            // field.
            commentsLayout = viewHolder.commentsLayout;
            List<Comment> commentList = trend.getCommentlist();
            if (commentList == null || commentList.size() == 0) {
                viewHolder.commentsLayout.setVisibility(View.GONE);
            } else {
                viewHolder.commentsLayout.setVisibility(View.VISIBLE);
                for (Comment comment : commentList) {
                    addCommentView(comment,false);
                }
            }
            // Only the exact string "1" counts as praised; null or any other value shows the icon
            // unselected.
            boolean isPraised = "1".equals(trend.getIfPraise());
            if (isPraised) {
                viewHolder.praiseIcon.setSelected(true);
            } else {
                viewHolder.praiseIcon.setSelected(false);
            }

            // For example, "3" shows the row with "3", while "0", "" or null hides it and leaves
            // the old count text under the hidden layout.
            if (TextUtils.isEmpty(trend.getPraisecount()) || "0".equals(trend.getPraisecount())) {
                viewHolder.praiseLayout.setVisibility(View.GONE);
                viewHolder.splitComment.setVisibility(View.GONE);
            } else {
                viewHolder.praiseLayout.setVisibility(View.VISIBLE);
                viewHolder.splitComment.setVisibility(View.VISIBLE);
                viewHolder.praiseCount.setText(trend.getPraisecount());
            }
            // The listener holds this holder and trend, so a click records the row actually tapped
            // even after the holder is reused.
            viewHolder.commentAct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTrendItemView=viewHolder.itemView;
                    mCurrentTrendId= trend.getId();
                    mCurrentTrend = trend;
                    showCommentPop(view, position);
                }
            });

            // Images from the holder's previous trend are removed before this trend's images are
            // added.
            viewHolder.predicateLayout.removeAllViews();
            List<Img> images = trend.getImgList();
            if (images != null) {
                for (int index = 0; index < images.size(); index++) {
                    ImageView imageView = (ImageView) LayoutInflater.from(TrendListActivity.this).inflate(
                            R.layout.item_imageview, null);
                    Img img = images.get(index);

                   App.setImageFull(img.getImg(), imageView, App.imageOption);
                    viewHolder.predicateLayout.addView(imageView);
                    // tag: all image URLs joined by commas, then "A" and this image's index
                    String tag="";
                    for(int i=0;i<images.size();i++)
                    {
                        tag += (images.get(i).getImg())+",";
                    }
                    tag += "A"+index;
                    imageView.setTag(tag);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String allUrls =(String) v.getTag();
                            // lastIndexOf finds the appended marker even if a URL contains an A.
                            // For "a,b,A1" the url extra is "a,b," with its trailing comma, and
                            // the index is 1.
                            int separator = allUrls.lastIndexOf("A");
                            Intent intent = new Intent(TrendListActivity.this, BigImageActivity.class);
                            intent.putExtra("url",allUrls.substring(0, separator));
                            intent.putExtra("index",Integer.parseInt(allUrls.substring(separator + 1)));
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Never null: mTrendList starts as an empty list and is only replaced with non-null
            // results.
            return mTrendList.size();
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding only sets their
         * contents.
         */
        public class TrendHolder extends RecyclerView.ViewHolder {

            TextView comment;
            TextView name;
            ImageView avatar;
             ImageView headAvatar;
               ImageView headBg;
             TextView time;
            TextView commentCount;
            TextView readCount;
            TextView date;
            TextView content;
            ImageView commentAct;
            PredicateLayout predicateLayout;
            View split;
            View splitComment;

            LinearLayout commentsLayout;
            LinearLayout praiseLayout;
            TextView praiseCount;
            ImageView praiseIcon;

            public TrendHolder(View itemView, int type) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                avatar = (ImageView) itemView.findViewById(R.id.avatar);

                commentCount = (TextView) itemView.findViewById(R.id.comment_count);
                readCount = (TextView) itemView.findViewById(R.id.read_count);
                date = (TextView) itemView.findViewById(R.id.date);
                content = (TextView) itemView.findViewById(R.id.content);
                commentAct = (ImageView) itemView.findViewById(R.id.comment_img);
                predicateLayout = (PredicateLayout) itemView.findViewById(R.id.pd_layout);
                split = itemView.findViewById(R.id.split);
                splitComment = itemView.findViewById(R.id.split_coments);
                commentsLayout = (LinearLayout) itemView.findViewById(R.id.comments);
                praiseLayout = (LinearLayout) itemView.findViewById(R.id.praise_ll);
                praiseCount = (TextView) itemView.findViewById(R.id.praise_count);
                praiseIcon = (ImageView) itemView.findViewById(R.id.praise);
            }
        }

    }
}
