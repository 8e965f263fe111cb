/*
 * Shows the detail screen for one game, identified by the "id", "title" and "status" intent
 * extras. onCreate requests the game detail and the comment list. The detail callback fills the
 * two pager fragments, sets up the tabs, and fills the advert, QR code, status and counters. It is
 * also the first place that assigns the counter TextViews and share URLs that later callbacks
 * read. The toolbar popup and the confirm button send praise, collect, share and comment requests,
 * and each reply updates the matching count and icon. The selected state of the praise and collect
 * icons decides whether the next tap sends "1" or "-1".
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.astuetz.PagerSlidingTabStrip;
import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Comment;
import com.lansanex.player.model.response.EnrollResult;
import com.lansanex.player.model.response.GameDetail;
import com.lansanex.player.model.response.PlayerShowDetail;
import com.lansanex.player.model.response.PutResult;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.ui.base.GameDetailPageFragment;
import com.lansanex.player.utils.CommonUtils;
import com.lansanex.player.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameDetailActivity extends BaseActivity {

    /**
     * Both fragments exist from construction, so the detail callback can give them content before
     * the adapter hands them to the pager; getItem returns these same instances, never new ones.
     */
    private GameDetailPageFragment fragment1 = new GameDetailPageFragment();
    private GameDetailPageFragment fragment2 = new GameDetailPageFragment();

    /**
     * The page count comes from the title array, but getItem has cases only for positions 0 and 1,
     * so the array and the switch must grow together or a new position yields null.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        String[] title = {"比赛规则","奖项"};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 shows the rule content and position 1 the reward content, matching the order
         * of setContent calls in updateDetailView.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0: {
                    fragment = fragment1;
                    break;
                }
                case 1: {
                    fragment = fragment2;
                    break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        /**
         * Indexes the title array directly, so it relies on the pager never asking for a position
         * at or beyond getCount.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    /**
     * Passes on the same "id" extra this screen was opened with, and type "0", the same type value
     * the comment, praise, collect and share calls here send.
     */
    @OnClick(R.id.comments)
    public void showComments(){
        Intent intent = new Intent(this, CommentsActivity.class);
        String id = getIntent().getStringExtra("id");
        intent.putExtra("id",id);
        intent.putExtra("type","0");
        startActivity(intent);
    }

    @Bind(R.id.et_comment)
    EditText mCommentEditText;

    /**
     * Works in two taps: while the edit field is hidden, the first tap swaps it in for the
     * comments text and raises the keyboard; once it is visible, a tap sends its text. Empty text
     * only shows a toast and sends nothing. The field is hidden again only by a successful
     * addComment, so after a failure the next tap tries to send again.
     */
    @OnClick(R.id.iv_ok)
    public void comment(){
        if (mCommentEditText.getVisibility() == View.GONE){
            mCommentEditText.setVisibility(View.VISIBLE);
            mCommentsTextView.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(true,mCommentEditText);
        }else {
            String commentText = mCommentEditText.getText().toString();
            if (TextUtils.isEmpty(commentText)){
                showToast("请输入评论内容");
            }else {
                addComment(commentText);
                // The field is cleared and the keyboard hidden right away, before the server
                // answers; a failed post brings the typed text back.
                mCommentEditText.setText("");
                KeyboardUtils.showKeyboard(false,mCommentEditText);
            }
        }
    }

    @Bind(R.id.comments)
    TextView mCommentsTextView;

    @Bind(R.id.praise)
    ImageView mPraiseView;

    @Bind(R.id.share)
    ImageView mShareView;

    @Bind(R.id.like)
    ImageView mCollectView;

    @Bind(R.id.app_title)
    TextView mAPPTitleView;

    @Bind(R.id.app_content)
    TextView mAPPContentView;

    @Bind(R.id.qrcode)
    ImageView mQRView;

    @Bind(R.id.shop_img)
    ImageView mShopView;

    @Bind(R.id.shop_title)
    TextView mShopTitleView;

    @Bind(R.id.shop_content)
    TextView mShopDetailView;

    @Bind(R.id.shop_ll)
    RelativeLayout mShopDetailLayout;

    /**
     * Replaced wholesale by each comment-list reply rather than appended to.
     */
    private List<Comment> mCommentList = new ArrayList<>();
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;

    /**
     * These counter views stay null until the game detail reply assigns them, which is why the
     * praise, comment and share callbacks check for null before writing.
     */
    private TextView praiseCount;
    private TextView readCount;
    private TextView commentCount;
    private TextView likeCount;
    private TextView shareCount;

    /**
     * Both stay null until the detail reply arrives; share passes them on as they are.
     */
    private String mShareTitleUrl;
    private String mShareUrl;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_game_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarShowFlags(9);
        setToolBarTitle("赛事详情");
        setToolBarRightImageView(R.drawable.comment);

        // The detail and comment requests run side by side; their callbacks write to different
        // views, so either may finish first.
        updateDetailView();
        queryCommentList();
    }
    /**
     * Items are relabeled by position (0 for praise, 1 for collect) while onItemSelected
     * dispatches by id, so comment_menu must keep that order. Each label reflects the icon's
     * current selection, so it names the action the tap will send.
     */
    @Override
    protected void onToolBarRightClick() {
        PopupMenu popup = new PopupMenu(this, getRightImage());
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.comment_menu, popup.getMenu());
        MenuItem praiseItem = popup.getMenu().getItem(0);
        if (mPraiseView.isSelected()) {
            praiseItem.setTitle("取消点赞");
        } else {
            praiseItem.setTitle("点赞");
        }


        MenuItem collectItem = popup.getMenu().getItem(1);
        if (mCollectView.isSelected()) {
            collectItem.setTitle("取消收藏");
        } else {
            collectItem.setTitle("收藏");
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onItemSelected(item);
                return true;
            }
        });
        popup.show();
    }

    /**
     * A selected icon means the action is already done, so the tap sends "-1" to undo it;
     * otherwise it sends "1". The popup listener always returns true, whatever this method
     * returns.
     */
    public boolean onItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_praise:
                if (mPraiseView.isSelected()) {
                    putPraise("-1", mPraiseView);
                } else {
                    putPraise("1", mPraiseView);
                }
                break;
            case R.id.menu_collect:
                if (mCollectView.isSelected()) {
                    putCollect("-1", mCollectView);
                } else {
                    putCollect("1", mCollectView);
                }
                break;
            case R.id.menu_share:
                share();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens the share sheet with the share URL, the title extra and the background image URL. Only
     * a completed share is reported to the server through putShare, and the returned total
     * replaces the share count. Errors and cancels do nothing.
     */
    private void share() {

        CommonUtils.showShare(this, mShareUrl, getIntent().getStringExtra("title"), mShareTitleUrl, new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
                String id = getIntent().getStringExtra("id");
                PlayerTripApi.getInstance().putShare(id, "0", new ResponseListener<HttpResponse<PutResult>>() {
                    @Override
                    public void onTaskSuccess(HttpResponse<PutResult> result) {
                        if (shareCount!=null&&result.getResultData()!=null){
                            shareCount.setText(result.getResultData().getTotalShare());
                        }
                    }

                    @Override
                    public void onTaskError(String errorNo, String errorInfo) {
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int arg1) {

            }
        });
    }
    /**
     * On success all comment texts are joined, each followed by three spaces, into one line. For
     * example, comments "a" and "b" give "a   b   ", and an empty list clears the text. A reply
     * with null data leaves the view as it was.
     */
    private void queryCommentList() {
        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().queryCommentList(id, "0", new ResponseListener<HttpResponse<List<Comment>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Comment>> result) {
                if (result.getResultData()!=null){
                    mCommentList = result.getResultData();
                    String comments = "";
                    for (Comment comment:mCommentList){
                        comments = comments + comment.getComment() + "   ";
                    }
                    mCommentsTextView.setText(comments);
                    mCommentsTextView.setSelected(true);
                }

            }

            @Override
            public void onTaskError(String errorNo, String errorInfo) {

            }
        });
    }
    /**
     * On success the whole list is fetched again instead of adding the new comment locally, the
     * comment total is taken from the reply, and only then does the edit field give way to the
     * comments text.
     */
    private void addComment(final String comment) {
        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().addComment(comment, id, "0", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> result) {
                queryCommentList();
                if (commentCount!=null&&result.getResultData()!=null){
                    commentCount.setText(result.getResultData().getTotalComment());
                }
                mCommentEditText.setVisibility(View.GONE);
                mCommentsTextView.setVisibility(View.VISIBLE);
            }

            // The field stays visible after an error, so restoring the typed text lets the user
            // retry with one tap.
            @Override
            public void onTaskError(String errorNo, String errorInfo) {
                mCommentEditText.setText(comment);
            }
        });
    }

    /**
     * isAdd is "1" to add and "-1" to remove, as chosen by onItemSelected.
     */
    private void putPraise(final String isAdd, final ImageView praiseView) {
        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().putPraise(isAdd, id, "0", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> result) {
                // The icon state changes whenever the server returns data, and the count once its
                // label exists, so the next tap sends the other direction.
                if (result.getResultData()!=null){
                    if (praiseCount!=null)
                        praiseCount.setText(result.getResultData().getTotalPraise());
                    // Any value other than "1" deselects the icon.
                    if (isAdd.equals("1")){
                        praiseView.setSelected(true);
                    }else {
                        praiseView.setSelected(false);
                    }
                }
            }

            @Override
            public void onTaskError(String errorNo, String errorInfo) {

            }
        });
    }

    /**
     * Here the icon state is updated only when likeCount is also set, which is the case only after
     * the detail reply has arrived. Until then a collect reply changes neither the count nor the
     * icon.
     */
    private void putCollect(final String isAdd, final ImageView collectView) {
        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().putCollect(isAdd, id, "0", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> result) {
                if (likeCount!=null&&result.getResultData()!=null){
                    likeCount.setText(result.getResultData().getTotalCollect());
                    if (isAdd.equals("1")){
                        collectView.setSelected(true);
                    }else {
                        collectView.setSelected(false);
                    }
                }
            }

            @Override
            public void onTaskError(String errorNo, String errorInfo) {

            }
        });
    }

    /**
     * The title extra is shown at once so the header is not empty during the request; the callback
     * later replaces it with the server's title. The detail query sends an empty string as its
     * second argument, not "0".
     */
    private void updateDetailView() {
        final String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        TextView titleView = (TextView) findViewById(R.id.item_title);
        titleView.setText(title);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        PlayerTripApi.getInstance().queryGameDetail(id,"", new ResponseListener<HttpResponse<GameDetail>>() {
            @Override
            public void onTaskSuccess(HttpResponse<GameDetail> httpResponse) {
                if (httpResponse.getResultData()!=null){
                    GameDetail detail = httpResponse.getResultData();
                    fragment1.setContent(detail.getRule(),detail.getRuleimgurl());
                    fragment2.setContent(detail.getReward(),detail.getRewardimg());

                    // The adapter is attached only after both fragments have content, and the tab
                    // strip is bound after that because it reads pages and titles from the pager's
                    // adapter.
                    viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
                    tabs.setViewPager(viewPager);

                    // Only "1" marks the icons selected; any other value leaves their current
                    // state untouched rather than clearing it.
                    if ("1".equals(detail.getIfPraise())) {
                        ImageView mPraiseImageView = (ImageView) findViewById(R.id.praise);
                        mPraiseImageView.setSelected(true);
                    }
                    if ("1".equals(detail.getIfCollect())) {
                        ImageView mCollectImageView = (ImageView) findViewById(R.id.like);
                        mCollectImageView.setSelected(true);
                    }

                    mAPPTitleView.setText(detail.getQrCodeTitle());
                    mAPPContentView.setText(detail.getQrCodeContent());

                    App.setImageFull(detail.getQrCode(), mQRView, App.memberPhotoOption);

                    // Only the first advert is shown. A null, empty or null-first list leaves the
                    // shop views as they are and the shop layout without a click handler.
                    List<PlayerShowDetail.ShopAdvert> advertList = detail.getShopAdvert();
                    if (advertList!=null&&!advertList.isEmpty()&&advertList.get(0)!=null){
                        final PlayerShowDetail.ShopAdvert advert = advertList.get(0);
                        App.setImageFull(advert.getShopImg(), mShopView, App.memberPhotoOption);
                        mShopTitleView.setText(advert.getShopName());
                        mShopDetailView.setText(advert.getSummary());
                        mShopDetailLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GameDetailActivity.this, ShopDetailActivity.class);
                                intent.putExtra("id",advert.getId());
                                startActivity(intent);
                            }
                        });
                    }

                    RelativeLayout itemContainer = (RelativeLayout) findViewById(R.id.item_container);
                    // The background URL serves both as the page backdrop and as the image URL
                    // given to the share sheet.
                    mShareTitleUrl = detail.getBackgroudurl();

                    ImageView detailBg = (ImageView) findViewById(R.id.detail_bg);
                    App.setImage(detail.getBackgroudurl(),detailBg,App.imageOption);

                    // The status comes from the intent, not from the server reply: "0", "1" and
                    // "2" each pick an image, any other value keeps the layout's image, and only
                    // "1" reveals the enroll button.
                    String status = getIntent().getStringExtra("status");

                    final ImageView statusView = (ImageView) findViewById(R.id.status);
                    if ("0".equals(status)){
                        statusView.setImageResource(R.drawable.weikaishi);
                    }else if ("1".equals(status)){
                        statusView.setImageResource(R.drawable.baomingzhong);
                        Button btnEnroll = (Button)findViewById(R.id.enroll);
                        btnEnroll.setVisibility(View.VISIBLE);
                        btnEnroll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDlg();
                                // The progress dialog is dismissed on both outcomes; only success
                                // shows a message.
                                PlayerTripApi.getInstance().enrollGame(id, new ResponseListener<HttpResponse<EnrollResult>>() {
                                    @Override
                                    public void onTaskSuccess(HttpResponse<EnrollResult> response) {
                                        hideProgressDlg();
                                        showToast("报名成功");
                                    }

                                    @Override
                                    public void onTaskError(String errorNo, String errorInfo) {
                                        hideProgressDlg();
                                    }
                                });
                            }
                        });
                    }else if ("2".equals(status)){
                        statusView.setImageResource(R.drawable.yijieshu);
                    }
                    // An enrolled flag of "1" overrides the image chosen from the status, but an
                    // enroll button revealed for status "1" stays visible.
                    if ("1".equals(detail.getIfEnrol())){
                        statusView.setImageResource(R.drawable.yibaoming);
                    }

                    TextView titleView = (TextView) findViewById(R.id.item_title);
                    TextView description = (TextView) findViewById(R.id.description);
                    titleView.setText(detail.getTitle());
                    String descriptionStr = detail.getArea() + " " + detail.getBeginDate();
                    description.setText(descriptionStr);

                    // From here on the counter fields are non-null, so later praise, comment and
                    // share replies also update their counts.
                    praiseCount = (TextView) findViewById(R.id.praise_count);
                    commentCount = (TextView) findViewById(R.id.comment_count);
                    likeCount = (TextView) findViewById(R.id.like_count);
                    shareCount = (TextView) findViewById(R.id.share_count);
                    // This local view receives the read count; the readCount field is not assigned
                    // here.
                    TextView readCount = (TextView) findViewById(R.id.read_count);

                    praiseCount.setText(detail.getPraisecount());
                    commentCount.setText(detail.getDiscusscount());
                    likeCount.setText(detail.getCollectcount());
                    shareCount.setText(detail.getSharecount());
                    readCount.setText(detail.getReadcount());
                    // From here share passes a real share URL instead of null.
                    mShareUrl = detail.getFxurl();
                }
            }

            @Override
            public void onTaskError(String errorNo, String errorInfo) {

            }
        });

    }

}
