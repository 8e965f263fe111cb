/*
 * Shows one activity's detail page, identified by the "id" and "title" intent extras, and lets the
 * user comment on it, praise it, collect it, share it and enroll in it. onCreate starts two
 * independent requests, one for the detail and one for the comment list. The detail response fills
 * the header, counters, tabbed rule and reward pages, QR and shop panels, and the praise and
 * collect icon states. The toolbar popup and the comment box send put requests whose responses
 * update those counters and icons. Counter views are looked up only once the detail arrives, so
 * every later callback checks them for null first.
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
import com.lansanex.player.model.response.ActDetail;
import com.lansanex.player.model.response.Comment;
import com.lansanex.player.model.response.EnrollResult;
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

/**
 * The screen depends on getIntent() carrying "id" for every request and "title" for the header and
 * share text.
 */
public class ActDetailActivity extends BaseActivity {

    /**
     * Both pages are created up front so the detail callback can give them content before the
     * adapter hands them to the pager.
     */
    private GameDetailPageFragment fragment1 = new GameDetailPageFragment();
    private GameDetailPageFragment fragment2 = new GameDetailPageFragment();
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    /**
     * These counter views stay null until the detail response is applied, and the put callbacks
     * skip their updates while they are null.
     */
    private TextView praiseCount;
    private TextView commentCount;
    private TextView likeCount;
    private TextView shareCount;
    private TextView readCount;
    @Bind(R.id.praise)
    ImageView mPraiseView;
    @Bind(R.id.share)
    ImageView mShareView;
    @Bind(R.id.like)
    ImageView mCollectView;
    @Bind(R.id.et_comment)
    EditText mCommentEditText;
    @Bind(R.id.comments)
    TextView mCommentsTextView;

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
     * Both share values come from the detail response and remain null if share is used before it
     * arrives.
     */
    private String mShareUrl;
    private String mShareTitleUrl;
    /**
     * Replaced wholesale by each comment list response, not appended to.
     */
    private List<Comment> mCommentList = new ArrayList<Comment>();

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_act_detail;
    }

    /**
     * The same button toggles the comment box: the first tap opens it, and the next tap posts the
     * typed text.
     */
    @OnClick(R.id.iv_ok)
    public void comment() {
        // When the box is hidden it is shown in place of the scrolling comment line, and the
        // keyboard opens on it.
        if (mCommentEditText.getVisibility() == View.GONE) {
            mCommentEditText.setVisibility(View.VISIBLE);
            mCommentsTextView.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(true, mCommentEditText);
        } else {
            String comment = mCommentEditText.getText().toString();
            // Empty text shows a toast and keeps the box open, so nothing is posted.
            if (TextUtils.isEmpty(comment)) {
                showToast("请输入评论内容");
            } else {
                addComment(comment);
                // The box is cleared before the request answers. If the post fails, the text
                // comes back and the box stays visible.
                mCommentEditText.setText("");
                KeyboardUtils.showKeyboard(false, mCommentEditText);
            }

        }
    }

    /**
     * Called after the base activity has set the layout from getlayoutResID, so the bound views
     * exist before updateDetailView runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(9);
        setToolBarTitle("活动详情");
        setToolBarRightImageView(R.drawable.comment);

        // The detail request and the comment request run independently and may answer in either
        // order.
        updateDetailView();
        queryCommentList();

    }

    /**
     * Opens the full comment list for this item, passing the same id and type "1" used by the
     * requests here.
     */
    @OnClick(R.id.comments)
    public void showComments() {
        Intent intent = new Intent(this, CommentsActivity.class);
        String id = getIntent().getStringExtra("id");
        intent.putExtra("id", id);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @Override
    protected void onToolBarRightClick() {
        // The popup is anchored to the toolbar's right image set in onCreate.
        PopupMenu popup = new PopupMenu(this, getRightImage());
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.comment_menu, popup.getMenu());
        // The menu XML must keep praise at index 0 and collect at index 1, because the titles are
        // chosen by position from the icons' selected state.
        MenuItem item = popup.getMenu().getItem(0);
        if (mPraiseView.isSelected()) {
            item.setTitle("取消点赞");
        } else {
            item.setTitle("点赞");
        }
        item = popup.getMenu().getItem(1);
        if (mCollectView.isSelected()) {
            item.setTitle("取消收藏");
        } else {
            item.setTitle("收藏");
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ActDetailActivity.this.onItemSelected(item);
                return true;
            }
        });
        popup.show();
    }

    /**
     * The selected state of each icon decides the direction of the request: "-1" undoes, "1" adds.
     * For example, a praised item, whose icon is selected, sends putPraise("-1").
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

            default:
                break;
        }
        // The popup listener always returns true and ignores this value.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the share dialog with the detail's share URL, the intent title and the cover image
     * URL.
     */
    private void share() {
        CommonUtils.showShare(ActDetailActivity.this, mShareUrl, getIntent().getStringExtra("title"), mShareTitleUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The share is reported to the server only after the share completes, and the
                // returned total replaces the share counter.
                String id = getIntent().getStringExtra("id");
                PlayerTripApi.getInstance().putShare(id, "1", new ResponseListener<HttpResponse<PutResult>>() {
                    @Override
                    public void onTaskSuccess(HttpResponse<PutResult> responseData) {
                        if (shareCount != null && responseData.getResultData() != null) {
                            shareCount.setText(responseData.getResultData().getTotalShare());
                        }
                    }

                    @Override
                    public void onTaskError(String errorCode, String message) {
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }


    /**
     * Fetches all comments and joins them into one line for the scrolling text view.
     */
    private void queryCommentList() {

        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().queryCommentList(id, "1", new ResponseListener<HttpResponse<List<Comment>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Comment>> responseData) {
                if (responseData.getResultData() != null) {
                    mCommentList = responseData.getResultData();
                    String comment = "";
                    for (Comment c : mCommentList) {
                        // Each comment gets three spaces after it, so comments "a" and "b" become
                        // "a   b   ", trailing spaces included.
                        comment += c.getComment() + "   ";
                    }
                    mCommentsTextView.setText(comment);
                    // A TextView runs a marquee only while it is selected, so this keeps the
                    // joined line scrolling.
                    mCommentsTextView.setSelected(true);
                }

            }

            @Override
            public void onTaskError(String errorCode, String message) {
            }
        });
    }

    /**
     * On success the list is fetched again, so the scrolling line includes the new comment.
     */
    private void addComment(final String comment) {
        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().addComment(comment, id, "1", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> responseData) {


                queryCommentList();

                if (commentCount != null && responseData.getResultData() != null) {
                    commentCount.setText(responseData.getResultData().getTotalComment());
                }

                // Only a successful post swaps the box back to the scrolling line; on failure the
                // box stays open.
                mCommentEditText.setVisibility(View.GONE);
                mCommentsTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTaskError(String errorCode, String message) {
                // Restores the text that was cleared when the post was sent, so the user can
                // retry.
                mCommentEditText.setText(comment);
            }
        });
    }

    /**
     * Sends "1" to add or "-1" to remove a praise, then shows the new total from the response.
     */
    private void putPraise(String isAdd, final ImageView praiseView) {
        String id = getIntent().getStringExtra("id");

        PlayerTripApi.getInstance().putPraise(isAdd, id, "1", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> responseData) {


                if (responseData.getResultData() != null) {
                    if (praiseCount != null)
                        praiseCount.setText(responseData.getResultData().getTotalPraise());

                    // The icon state follows the value that was sent, not a value from the server,
                    // also when the response arrives before the detail loads.
                    if (isAdd.equals("1")) {
                        praiseView.setSelected(true);
                    } else {
                        praiseView.setSelected(false);
                    }

                }
            }

            @Override
            public void onTaskError(String errorCode, String message) {

            }
        });
    }

    /**
     * Mirrors putPraise for collecting, with the same "1" or "-1" values.
     */
    private void putCollect(String isAdd, final ImageView collectView) {
        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().putCollect(isAdd, id, "1", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> responseData) {


                // Unlike putPraise, the icon change here sits inside the counter check, so a
                // success that arrives before the detail loads leaves the icon unchanged.
                if (likeCount != null && responseData.getResultData() != null) {
                    likeCount.setText(responseData.getResultData().getTotalCollect());
                    if (isAdd.equals("1")) {
                        collectView.setSelected(true);
                    } else {
                        collectView.setSelected(false);
                    }


                }
            }

            @Override
            public void onTaskError(String errorCode, String message) {
            }
        });
    }

    /**
     * The intent title is shown at once; the server's title replaces it once the detail arrives.
     */
    private void updateDetailView() {
        final String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        TextView titleView = (TextView) findViewById(R.id.item_title);
        titleView.setText(title);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        // The rest of this method runs in the response callback; on error the screen keeps only
        // the intent title.
        PlayerTripApi.getInstance().queryActDetail(id, new ResponseListener<HttpResponse<ActDetail>>() {

            @Override
            public void onTaskSuccess(HttpResponse<ActDetail> responseData) {

                if (responseData.getResultData() != null) {
                    ActDetail entity = responseData.getResultData();
                    fragment1.setContent(entity.getRule(), entity.getRuleimgurl());
                    fragment2.setContent(entity.getReward(), entity.getRewardimg());
                    // The adapter is set only after both fragments have content, and the tab strip
                    // must be attached after the adapter.
                    viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
                    tabs.setViewPager(viewPager);

                    // Icons are only ever set to selected here, never cleared, so a value other
                    // than "1" keeps the default unselected state.
                    if ("1".equals(entity.getIfPraise())) {
                        ImageView praiseView = (ImageView) findViewById(R.id.praise);
                        praiseView.setSelected(true);
                    }

                    if ("1".equals(entity.getIfCollect())) {
                        ImageView collectView = (ImageView) findViewById(R.id.like);
                        collectView.setSelected(true);
                    }

                    // The QR panel is filled unconditionally, while the shop panel below uses only
                    // the first advert, if there is one.
                    mAPPTitleView.setText(entity.getQrCodeTitle());
                    mAPPContentView.setText(entity.getQrCodeContent());
                    App.setImageFull(entity.getQrCode(), mQRView, App.memberPhotoOption);

                    List<PlayerShowDetail.ShopAdvert> list = entity.getShopAdvert();
                    if (list != null && !list.isEmpty() && list.get(0) != null) {
                        final PlayerShowDetail.ShopAdvert advert = list.get(0);
                        App.setImageFull(advert.getShopImg(), mShopView, App.memberPhotoOption);
                        mShopTitleView.setText(advert.getShopName());
                        mShopDetailView.setText(advert.getSummary());
                        // The tap opens the shop page for the captured advert's id.
                        mShopDetailLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ActDetailActivity.this, ShopDetailActivity.class);
                                intent.putExtra("id", advert.getId());
                                startActivity(intent);
                            }
                        });
                    }


                    RelativeLayout containerView = (RelativeLayout) findViewById(R.id.item_container);
                    // The cover image URL is also kept as the image used when sharing.
                    mShareTitleUrl = entity.getImgurl1();
                    ImageView bgView = (ImageView) findViewById(R.id.detail_bg);
                    App.setImage(entity.getImgurl1(), bgView, App.imageOption);

                    String status = entity.getState();
                    ImageView statusView = (ImageView) findViewById(R.id.status);
                    // Status "0", "1" and "2" each pick a different badge; any other value leaves
                    // the badge as the layout set it.
                    if ("0".equals(status)) {
                        statusView.setImageResource(R.drawable.weikaishi);
                    } else if ("1".equals(status)) {
                        statusView.setImageResource(R.drawable.baomingzhong);
                        // The enroll button is shown and wired only for status "1".
                        Button button = (Button) findViewById(R.id.enroll);
                        button.setVisibility(View.VISIBLE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The progress dialog is hidden on both success and error, and
                                // only success shows a toast.
                                showProgressDlg();
                                PlayerTripApi.getInstance().enrollAct(id, new ResponseListener<HttpResponse<EnrollResult>>() {
                                    @Override
                                    public void onTaskSuccess(HttpResponse<EnrollResult> responseData) {
                                        hideProgressDlg();
                                        showToast("报名成功");
                                    }

                                    @Override
                                    public void onTaskError(String errorCode, String message) {
                                        hideProgressDlg();
                                    }
                                });
                            }
                        });

                    } else if ("2".equals(status)) {
                        statusView.setImageResource(R.drawable.yijieshu);
                    }
                    // This check runs after the status check, so an enrolled user's badge replaces
                    // the status badge.
                    if ("1".equals(entity.getIfEnrol())) {
                        statusView.setImageResource(R.drawable.yibaoming);
                    }

                    TextView titleView = (TextView) findViewById(R.id.item_title);
                    TextView placeTimeView = (TextView) findViewById(R.id.description);
                    titleView.setText(entity.getTitle());
                    String desc = entity.getArea() + " " + entity.getBeginDate();
                    placeTimeView.setText(desc);
                    // Assigning these fields here is what ends the null checks in the share,
                    // comment, praise and collect callbacks.
                    praiseCount = (TextView) findViewById(R.id.praise_count);
                    commentCount = (TextView) findViewById(R.id.comment_count);
                    likeCount = (TextView) findViewById(R.id.like_count);
                    shareCount = (TextView) findViewById(R.id.share_count);
                    TextView readCount = (TextView) findViewById(R.id.read_count);
                    praiseCount.setText(entity.getPraisecount());
                    commentCount.setText(entity.getDiscusscount());
                    likeCount.setText(entity.getCollectcount());
                    shareCount.setText(entity.getSharecount());
                    readCount.setText(entity.getReadcount());

                    // The share URL is stored last; until now share() passes null.
                    mShareUrl = entity.getFxurl();
                }

            }

            @Override
            public void onTaskError(String errorCode, String message) {
            }
        });
    }

    /**
     * Serves the two pre-filled fragments as tabs; page titles come from the array below.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Its length sets the page count, so it must match the cases in getItem.
         */
        String[] title = {"内容介绍", "奖项"};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the shared fragment for position 0 or 1; any other position returns null, which
         * getCount prevents.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = fragment1;
                    break;
                case 1:
                    fragment = fragment2;
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
