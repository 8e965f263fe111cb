/*
 * Shows one video's detail screen, keyed by the "id" and "title" extras of the starting intent.
 * onCreate sets the title and fires two requests. The detail response fills the praise and collect
 * state, the QR block, the shop advert, the counters and the thumbnail's click. The comment list
 * response is joined into one scrolling line. Praise, collect, comment and share each send a
 * request with that id and the type "3", and on success write the server's new total into a
 * counter view. Those counter fields stay null until the detail response looks them up, so earlier
 * updates skip the count.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Comment;
import com.lansanex.player.model.response.PlayerShowDetail;
import com.lansanex.player.model.response.PutResult;
import com.lansanex.player.model.response.VideoDetail;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.CommonUtils;
import com.lansanex.player.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频详情界面
 */
public class VideoDetailActivity extends BaseActivity {
    @Bind(R.id.et_comment)
    EditText mCommentEditText;

    @Bind(R.id.praise)
    ImageView mPraiseView;

    @Bind(R.id.share)
    ImageView mShareView;

    @Bind(R.id.like)
    ImageView mCollectView;

    @Bind(R.id.qrcode)
    ImageView mQRView;

    @Bind(R.id.app_title)
    TextView mAPPTitleView;

    @Bind(R.id.app_content)
    TextView mAPPContentView;

    @Bind(R.id.shop_ll)
    RelativeLayout mShopDetailLayout;

    @Bind(R.id.shop_img)
    ImageView mShopView;

    @Bind(R.id.shop_title)
    TextView mShopTitleView;

    @Bind(R.id.shop_content)
    TextView mShopDetailView;

    @Bind(R.id.comments)
    TextView mCommentsTextView;

    /**
     * Counter views are assigned only in the detail response, so they are null before it arrives
     * and every callback checks them first.
     */
    private TextView praiseCount;
    private TextView commentCount;
    private TextView likeCount;
    private TextView shareCount;
    private TextView readCount;
    /**
     * Share link and image address from the detail response; both are null until it arrives and
     * are handed to CommonUtils.showShare.
     */
    private String mShareUrl;
    private String mTitleUrl;
    /**
     * Replaced whole by each successful comment-list response, never appended to.
     */
    private List<Comment> mCommentList = new ArrayList<>();

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_video_detail;
    }

    /**
     * The ok button works as a toggle. The first tap swaps the comment ticker for the edit field
     * and opens the keyboard; the next tap sends the typed text.
     */
    @OnClick(R.id.iv_ok)
    public void comment() {
        // GONE marks the not-editing state; a successful addComment puts the field back to GONE.
        if (mCommentEditText.getVisibility() == View.GONE) {
            mCommentEditText.setVisibility(View.VISIBLE);
            mCommentsTextView.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(true, mCommentEditText);
        } else {
            String content = mCommentEditText.getText().toString();
            // Empty input only shows a toast and keeps the field open for typing.
            if (TextUtils.isEmpty(content)) {
                showToast("请输入评论内容");
            } else {
                addComment(content);
                // The field is cleared and the keyboard hidden right away, before the server
                // answers; on a failed request the typed text comes back.
                mCommentEditText.setText("");
                KeyboardUtils.showKeyboard(false, mCommentEditText);
            }
        }
    }

    /**
     * Opens the full comment list with the same id and type "3" that every request on this screen
     * uses.
     */
    @OnClick(R.id.comments)
    public void showComments() {
        Intent intent = new Intent(this, CommentsActivity.class);
        String id = getIntent().getStringExtra("id");
        intent.putExtra("id", id);
        intent.putExtra("type", "3");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(9);
        setToolBarTitle("视频详情");
        setToolBarRightImageView(R.drawable.comment);
        // Both requests run asynchronously, so their responses can arrive in either order.
        updateDetailView();
        queryCommentList();
    }

    @Override
    protected void onToolBarRightClick() {
        // The popup hangs from the toolbar's right icon.
        PopupMenu popup = new PopupMenu(this, getRightImage());
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.comment_menu, popup.getMenu());
        // Items 0 and 1 are retitled from the praise and collect icons' selected state, so
        // comment_menu's first two entries must stay praise and collect.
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
                onItemSelected(item);
                // Returning true marks the menu click as handled, whatever onItemSelected returns.
                return true;
            }
        });
        popup.show();
    }

    /**
     * A selected icon means the action is already on, so it sends "-1" to remove it; otherwise it
     * sends "1" to add. The icon only changes once the server answers, so two taps before that
     * both send the same value.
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
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the share sheet with the share link, the title extra and the image address. Only a
     * completed share is reported to the server, which then updates shareCount. Errors and cancels
     * do nothing.
     */
    private void share() {
        CommonUtils.showShare(this, mShareUrl, getIntent().getStringExtra("title"), mTitleUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String id = getIntent().getStringExtra("id");
                PlayerTripApi.getInstance().putShare(id, "3", new ResponseListener<HttpResponse<PutResult>>() {
                    @Override
                    public void onTaskSuccess(HttpResponse<PutResult> response) {
                        if (shareCount != null && response.getResultData() != null) {
                            shareCount.setText(response.getResultData().getTotalShare());
                        }
                    }

                    @Override
                    public void onTaskError(String s, String s1) {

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
     * Joins all comment texts into one line, each followed by three spaces. For example, "Nice"
     * and "Great" give "Nice   Great   ". A null result or an error leaves the previous text in
     * place.
     */
    private void queryCommentList() {
        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().queryCommentList(id, "3", new ResponseListener<HttpResponse<List<Comment>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Comment>> response) {
                if (response.getResultData() != null) {
                    mCommentList = response.getResultData();
                    String comments = "";
                    for (Comment item : mCommentList) {
                        comments += item.getComment() + "   ";
                    }
                    mCommentsTextView.setText(comments);
                    // Selecting the TextView lets it scroll as a marquee when the layout sets that
                    // ellipsize mode.
                    mCommentsTextView.setSelected(true);
                }
            }

            @Override
            public void onTaskError(String s, String s1) {

            }
        });
    }

    /**
     * On success it reloads the list, writes the new total comment count and swaps the edit field
     * back for the ticker. On error it puts the captured content back into the field that
     * comment() cleared.
     */
    private void addComment(final String content) {
        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().addComment(content, id, "3", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> response) {
                queryCommentList();
                if (commentCount != null && response.getResultData() != null) {
                    commentCount.setText(response.getResultData().getTotalComment());
                }
                mCommentEditText.setVisibility(View.GONE);
                mCommentsTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTaskError(String s, String s1) {
                mCommentEditText.setText(content);
            }
        });
    }

    /**
     * isAdd is "1" to add a praise and "-1" to remove one; the same value decides the icon's new
     * state.
     */
    private void putPraise(final String isAdd, final ImageView praiseView) {
        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().putPraise(isAdd, id, "3", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> response) {
                // The icon changes whenever the server returns data, and the count once its view
                // exists, so a praise before the detail loads still turns the icon.
                if (response.getResultData() != null) {
                    if (praiseCount != null)
                        praiseCount.setText(response.getResultData().getTotalPraise());

                    // Only "1" selects the icon; any other value clears it.
                    if (isAdd.equals("1")) {
                        praiseView.setSelected(true);
                    } else {
                        praiseView.setSelected(false);
                    }
                }
            }

            @Override
            public void onTaskError(String s, String s1) {

            }
        });
    }

    /**
     * Here both the count and the icon wait for likeCount. Before the detail response, a
     * successful collect changes neither.
     */
    private void putCollect(final String isAdd, final ImageView collectView) {
        String id = getIntent().getStringExtra("id");
        PlayerTripApi.getInstance().putCollect(isAdd, id, "3", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> response) {
                if (likeCount != null && response.getResultData() != null) {
                    likeCount.setText(response.getResultData().getTotalCollect());

                    if (isAdd.equals("1")) {
                        collectView.setSelected(true);
                    } else {
                        collectView.setSelected(false);
                    }
                }
            }

            @Override
            public void onTaskError(String s, String s1) {

            }
        });
    }

    /**
     * The title comes from the intent extra right away; everything else waits for the detail
     * response.
     */
    private void updateDetailView() {
        String id = getIntent().getStringExtra("id");
        final String title = getIntent().getStringExtra("title");
        TextView titleView = (TextView) findViewById(R.id.item_title);
        titleView.setText(title);

        PlayerTripApi.getInstance().queryVideoDetail(id, new ResponseListener<HttpResponse<VideoDetail>>() {

            @Override
            public void onTaskSuccess(HttpResponse<VideoDetail> response) {
                if (response.getResultData() != null) {
                    final VideoDetail detail = response.getResultData();

                    mShareUrl = detail.getFxurl();
                    mTitleUrl = detail.getImg();

                    // The server flags only ever select the icons here; a value other than "1"
                    // leaves the icons as laid out.
                    if ("1".equals(detail.getIfPraise())) {
                        // This view is the same view as mPraiseView, found again by the same id.
                        ImageView praiseView = (ImageView) findViewById(R.id.praise);
                        praiseView.setSelected(true);
                    }

                    if ("1".equals(detail.getIfCollect())) {
                        ImageView collectView = (ImageView) findViewById(R.id.like);
                        collectView.setSelected(true);
                    }

                    mAPPTitleView.setText(detail.getQrCodeTitle());
                    mAPPContentView.setText(detail.getQrCodeContent());
                    App.setImageFull(detail.getQrCode(), mQRView, App.memberPhotoOption);

                    final List<PlayerShowDetail.ShopAdvert> advertList = detail.getShopAdvert();
                    // Only the first advert is shown. A null or empty list, or a null first entry,
                    // leaves the shop block as laid out with no click handler.
                    if (advertList != null && !advertList.isEmpty() && advertList.get(0) != null) {
                        final PlayerShowDetail.ShopAdvert advert = advertList.get(0);
                        App.setImageFull(advert.getShopImg(), mShopView, App.memberPhotoOption);
                        mShopTitleView.setText(advert.getShopName());
                        mShopDetailView.setText(advert.getSummary());

                        mShopDetailLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(VideoDetailActivity.this, ShopDetailActivity.class);
                                intent.putExtra("id", advert.getId());
                                startActivity(intent);
                            }
                        });
                    }

                    TextView timeView = (TextView) findViewById(R.id.time);
                    // These assignments are what let the praise, comment, collect and share
                    // callbacks write their totals.
                    praiseCount = (TextView) findViewById(R.id.praise_count);
                    commentCount = (TextView) findViewById(R.id.comment_count);
                    likeCount = (TextView) findViewById(R.id.like_count);
                    shareCount = (TextView) findViewById(R.id.share_count);
                    TextView readCount = (TextView) findViewById(R.id.read_count);
                    praiseCount.setText(detail.getPraisecount());
                    commentCount.setText(detail.getDiscusscount());
                    likeCount.setText(detail.getCollectcount());
                    shareCount.setText(detail.getSharecount());
                    readCount.setText(detail.getReadcount());
                    timeView.setText(detail.getCreateDate());

                    // The thumbnail and its click are set only when an image address exists.
                    if (!TextUtils.isEmpty(detail.getImg())) {
                        ImageView vedioView = (ImageView) findViewById(R.id.image);
                        App.setImage(detail.getImg(), vedioView, App.imageOption);
                        vedioView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Type "0" opens the video address with the video MIME type so a
                                // player can handle it. Type "1" opens it as a plain view link.
                                // Any other type does nothing on tap.
                                if ("0".equals(detail.getType())) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(detail.getVideo());
                                    intent.setDataAndType(uri, "video/*");
                                    startActivity(intent);
                                } else if ("1".equals(detail.getType())) {
                                    Intent i = new Intent("android.intent.action.VIEW");
                                    i.setData(Uri.parse(detail.getVideo()));
                                    startActivity(i);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onTaskError(String s, String s1) {

            }
        });

    }
}
