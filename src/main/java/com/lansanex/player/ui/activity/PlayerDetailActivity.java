/*
 * Shows one item's detail, keyed by the "id" and "title" intent extras, and lets the user praise,
 * collect, share and comment on it. onCreate starts two independent requests. The detail request
 * fills the counts, selected states, QR block, first shop advert and up to ten images. The comment
 * request fills a single text view with all comments joined together. The toolbar icon opens a
 * popup whose choices send praise, collect or share requests, and every request except the detail
 * one passes type "2" with the id. The count text views are found only when the detail arrives, so
 * callbacks that may finish earlier null-check them.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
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
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.CommonUtils;
import com.lansanex.player.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerDetailActivity extends BaseActivity {

    /**
     * The twelve fields below are assigned by the generated binder during bind and set back to
     * null by unbind; being package-private lets that binder, in the same package, write them.
     */
    @Bind(R.id.comments)
    TextView mCommentsTextView;
    @Bind(R.id.et_comment)
    EditText mCommentEditText;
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
     * Each successful comment query replaces this list rather than adding to it; it is read only
     * to build the joined comment text.
     */
    private List<Comment> mCommentList = new ArrayList<>();

    /**
     * Both stay null until the detail loads: mShareUrl comes from the share link and mTitleUrl
     * only from the first image. share() passes them on as they are.
     */
    private String mShareUrl;
    private String mTitleUrl;
    /**
     * Found with findViewById only in the detail success callback, so all five are null before
     * then; each later callback that writes a count checks its view first.
     */
    private TextView praiseCount;
    private TextView commentCount;
    private TextView shareCount;
    private TextView likeCount;
    private TextView readCount;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_player_detail;
    }

    /**
     * Works as a two-step button. The first tap swaps the comments text for the edit box and opens
     * the keyboard. The next tap sends the typed text, or shows a prompt toast when the box is
     * empty.
     */
    @OnClick(R.id.iv_ok)
    public void comment(){
        if(mCommentEditText.getVisibility() == View.GONE) {
            mCommentEditText.setVisibility(View.VISIBLE);
            mCommentsTextView.setVisibility(View.GONE);

            KeyboardUtils.showKeyboard(true, mCommentEditText);
        } else {
            String comment = mCommentEditText.getText().toString();
            // isEmpty is true only for a zero-length string, so text made only of spaces, such as
            // "  ", counts as content and is sent.
            if(TextUtils.isEmpty(comment)) {
                showToast("请输入评论内容");
            } else {
                addComment(comment);

                // The box is cleared as soon as the request is sent, not when it succeeds. If the
                // request fails, the typed text comes back and the box stays visible, because
                // only the success path hides it.
                mCommentEditText.setText("");

                // The keyboard is hidden here while the box stays visible; addComment's success
                // callback is what swaps the comments text back in.
                KeyboardUtils.showKeyboard(false, mCommentEditText);
            }
        }
    }

    /**
     * Opens the comment list for the same id, with the type "2" that this screen's comment,
     * praise, collect and share requests also send.
     */
    @OnClick(R.id.comments)
    public void showComments() {
        Intent intent = new Intent(this, CommentsActivity.class);
        String id = getIntent().getStringExtra("id");
        intent.putExtra("id", id);
        intent.putExtra("type", "2");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarShowFlags(9);
        setToolBarTitle(R.string.player_detail);
        setToolBarRightImageView(R.drawable.comment);

        // The detail and comment requests run side by side, and their callbacks write to separate
        // views, so either may finish first. The count views and share links are usable only after
        // the detail callback has run.
        updateDetailView();
        queryCommentList();
    }

    @Override
    protected void onToolBarRightClick() {
        // The popup anchors to the toolbar's right image and is built fresh on each tap, so its
        // titles match the current selected states.
        PopupMenu popup = new PopupMenu(this, getRightImage());
        MenuInflater inflater = popup.getMenuInflater();

        inflater.inflate(R.menu.comment_menu, popup.getMenu());

        // Items are fetched by position, so comment_menu must keep praise first and collect
        // second. onItemSelected still dispatches by id, so a reordered menu would show each title
        // on the wrong item.
        MenuItem praiseMenuItem = popup.getMenu().getItem(0);

        //判断是否点赞过
        if(mPraiseView.isSelected()) {
            praiseMenuItem.setTitle("取消点赞");
        } else {
            praiseMenuItem.setTitle("点赞");
        }

        MenuItem collectMenuItem = popup.getMenu().getItem(1);

        //判断是否收藏过
        if(mCollectView.isSelected()) {
            collectMenuItem.setTitle("取消收藏");
        } else {
            collectMenuItem.setTitle("收藏");
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The listener returns true itself, so the value that onItemSelected returns is
                // ignored here.
                PlayerDetailActivity.this.onItemSelected(item);
                return true;
            }
        });
        popup.show();
    }

    /**
     * Each toggle sends the opposite of the icon's current selected state: a selected praise icon
     * sends "-1" and an unselected one sends "1". The icon changes only once the server replies.
     * Share has no state and always calls share().
     */
    public boolean onItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_praise:
                if(mPraiseView.isSelected()) {
                    putPraise("-1", mPraiseView);
                } else {
                    putPraise("1", mPraiseView);
                }
                break;
            case R.id.menu_collect:
                if(mCollectView.isSelected()) {
                    putCollect("-1", mCollectView);
                } else {
                    putCollect("1", mCollectView);
                }
                break;
            case R.id.menu_share:
                share();
                break;
        }
        // Returns whatever the superclass's onOptionsItemSelected gives, for every id, handled or
        // not.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the share dialog with the share link, the title extra and the first image link. Only
     * onComplete reports the share to the server; errors and cancels leave the count unchanged.
     */
    private void share() {
        CommonUtils.showShare(PlayerDetailActivity.this,
                mShareUrl,
                getIntent().getStringExtra("title"),
                mTitleUrl, new PlatformActionListener() {

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        String id = getIntent().getStringExtra("id");

                        // The server's new total replaces the shown share count, but only if the
                        // detail has loaded and shareCount has been found.
                        PlayerTripApi.getInstance().putShare(id, "2", new ResponseListener<HttpResponse<PutResult>>() {
                            @Override
                            public void onTaskError(String errorCode, String msg) {
                            }

                            @Override
                            public void onTaskSuccess(HttpResponse<PutResult> response) {
                                if(shareCount != null &&
                                        response.getResultData() != null) {
                                    shareCount.setText(response.getResultData().getTotalShare());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
    }

    /**
     * Fetches all comments for this id and shows them in one text view. Each comment is followed
     * by three spaces, the last one too: comments "a" and "b" give "a   b   ", and an empty list
     * gives empty text. A null result leaves the old text in place.
     */
    private void queryCommentList() {
        String id = getIntent().getStringExtra("id");

        PlayerTripApi.getInstance().queryCommentList(id, "2", new ResponseListener<HttpResponse<List<Comment>>>() {
            @Override
            public void onTaskError(String errorCode, String msg) {
            }

            @Override
            public void onTaskSuccess(HttpResponse<List<Comment>> response) {
                if(response.getResultData() != null) {
                    mCommentList = response.getResultData();

                    String comments = "";
                    for(Comment comment : mCommentList) {
                        comments += comment.getComment() + "   ";
                    }

                    mCommentsTextView.setText(comments);
                    mCommentsTextView.setSelected(true);
                }
            }
        });
    }

    /**
     * content is captured by the error callback, which puts it back into the box that comment()
     * has already cleared.
     */
    private void addComment(final String content) {
        String id = getIntent().getStringExtra("id");

        PlayerTripApi.getInstance().addComment(content, id, "2", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskError(String errorCode, String msg) {
                mCommentEditText.setText(content);
            }

            @Override
            public void onTaskSuccess(HttpResponse<PutResult> response) {
                // Re-querying reloads the whole list, so the new comment shows up in the joined
                // text without being added locally.
                queryCommentList();

                if(commentCount != null &&
                        response.getResultData() != null) {
                    commentCount.setText(response.getResultData().getTotalComment());
                }

                // Swapping back here undoes the first-tap swap in comment(), so the next tap on
                // iv_ok opens the box again.
                mCommentEditText.setVisibility(View.GONE);
                mCommentsTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The selected state is changed whenever the response carries data, and the count once
     * praiseCount exists, so a call before the detail has loaded still turns the icon.
     * isAdd is compared with "1", so any other value clears the selection.
     */
    private void putPraise(final String isAdd, final ImageView praiseView) {
        String id = getIntent().getStringExtra("id");

        PlayerTripApi.getInstance().putPraise(isAdd, id, "2", new ResponseListener<HttpResponse<PutResult>>() {
            // An error is ignored, so the icon and the count keep their old values.
            @Override
            public void onTaskError(String errorCode, String msg) {
            }

            @Override
            public void onTaskSuccess(HttpResponse<PutResult> response) {
                if(response.getResultData() != null) {
                    if(praiseCount != null)
                        praiseCount.setText(response.getResultData().getTotalPraise());

                    // A "-1" from onItemSelected clears the icon here, so the next popup offers to
                    // praise again.
                    if(isAdd.equals("1")) {
                        praiseView.setSelected(true);
                    } else {
                        praiseView.setSelected(false);
                    }
                }
            }
        });
    }

    /**
     * Unlike putPraise, both the count and the selected state wait for likeCount. A collect that
     * succeeds before the detail has loaded therefore changes nothing on screen.
     */
    private void putCollect(final String isAdd, final ImageView collectView) {
        String id = getIntent().getStringExtra("id");

        PlayerTripApi.getInstance().putCollect(isAdd, id, "2", new ResponseListener<HttpResponse<PutResult>>() {
            @Override
            public void onTaskError(String errorCode, String msg) {
            }

            @Override
            public void onTaskSuccess(HttpResponse<PutResult> response) {
                if(likeCount != null &&
                        response.getResultData() != null) {
                    likeCount.setText(response.getResultData().getTotalCollect());

                    if(isAdd.equals("1")) {
                        collectView.setSelected(true);
                    } else {
                        collectView.setSelected(false);
                    }
                }
            }
        });
    }

    /**
     * Shows the title extra at once and fills the rest when the detail request succeeds. On an
     * error or a null result the screen keeps its layout defaults and the share links stay null.
     */
    private void updateDetailView() {
        String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");

        TextView titleView = (TextView) findViewById(R.id.item_title);
        titleView.setText(title);

        PlayerTripApi.getInstance()
                .queryPlayerDetail(id, new ResponseListener<HttpResponse<PlayerShowDetail>>() {

                    @Override
                    public void onTaskError(String errorCode, String msg) {

                    }

                    @Override
                    public void onTaskSuccess(HttpResponse<PlayerShowDetail> response) {
                        if(response.getResultData() != null) {
                            // The praise and collect icons below are found again by id, so they
                            // are the same views as mPraiseView and mCollectView. A flag of "1"
                            // selects them, and any other value, null included, leaves them as
                            // they were; this callback never clears them.
                            final PlayerShowDetail detail = response.getResultData();

                            //分享链接
                            mShareUrl = detail.getFxurl();

                            //是否已经点赞
                            if("1".equals(detail.getIfPraise())) {
                                ImageView praiseView = (ImageView)findViewById(R.id.praise);
                                praiseView.setSelected(true);
                            }

                            //是否已经收藏
                            if("1".equals(detail.getIfCollect())) {
                                ImageView collectView = (ImageView)findViewById(R.id.like);
                                collectView.setSelected(true);
                            }

                            //app信息
                            mAPPTitleView.setText(detail.getQrCodeTitle());
                            mAPPContentView.setText(detail.getQrCodeContent());
                            App.setImageFull(detail.getQrCode(), mQRView, App.memberPhotoOption);

                            //关联商铺信息
                            List<PlayerShowDetail.ShopAdvert> advertList = detail.getShopAdvert();
                            // Only the first advert is shown. Without a usable first entry the
                            // shop views keep their defaults, and mShopDetailLayout gets no click
                            // listener here.
                            if(advertList != null && !advertList.isEmpty() && advertList.get(0) != null) {
                                final PlayerShowDetail.ShopAdvert advert = advertList.get(0);

                                App.setImageFull(advert.getShopImg(), mShopView, App.memberPhotoOption);
                                mShopTitleView.setText(advert.getShopName());
                                mShopDetailView.setText(advert.getSummary());
                                // advert is final and captured, so a tap opens the shop whose id
                                // was current when the detail arrived.
                                mShopDetailLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(PlayerDetailActivity.this, ShopDetailActivity.class);
                                        intent.putExtra("id", advert.getId());
                                        startActivity(intent);
                                    }
                                });
                            }

                            TextView timeView = (TextView)findViewById(R.id.time);
                            // These lookups are what make the count fields non-null. Any praise,
                            // collect, comment or share callback that ran earlier skipped its
                            // count update.
                            praiseCount = (TextView) findViewById(R.id.praise_count);
                            commentCount = (TextView)findViewById(R.id.comment_count);
                            likeCount = (TextView)findViewById(R.id.like_count);
                            shareCount  = (TextView) findViewById(R.id.share_count);
                            readCount = (TextView) findViewById(R.id.read_count);

                            praiseCount.setText("0");
                            commentCount.setText(detail.getDiscusscount());
                            likeCount.setText(detail.getCollectcount());
                            shareCount.setText(detail.getSharecount());
                            readCount.setText(detail.getReadcount());

                            praiseCount.setText(detail.getPraisecount());
                            timeView.setText(detail.getCreateDate());

                            // Each of the ten image slots is shown only when its link is
                            // non-empty, and each shown image opens ShowImageActivity on tap. Only
                            // image1 sets mTitleUrl, so with image1 empty and image2 set, image2
                            // appears but the share still gets a null image link.
                            if(!TextUtils.isEmpty(detail.getImg1())) {
                                ImageView imageView = (ImageView) findViewById(R.id.image1);
                                imageView.setVisibility(View.VISIBLE);

                                mTitleUrl = detail.getImg1();
                                App.setImage(detail.getImg1(), imageView, App.imageOption);

                                addLClickListener(imageView, detail.getImg1());
                            }
                            if(!TextUtils.isEmpty(detail.getImg2())) {
                                ImageView imageView = (ImageView) findViewById(R.id.image2);
                                imageView.setVisibility(View.VISIBLE);

                                App.setImage(detail.getImg2(), imageView, App.imageOption);

                                addLClickListener(imageView, detail.getImg2());
                            }
                            if(!TextUtils.isEmpty(detail.getImg3())) {
                                ImageView imageView = (ImageView) findViewById(R.id.image3);
                                imageView.setVisibility(View.VISIBLE);

                                App.setImage(detail.getImg3(), imageView, App.imageOption);

                                addLClickListener(imageView, detail.getImg3());
                            }
                            if(!TextUtils.isEmpty(detail.getImg4())) {
                                ImageView imageView = (ImageView) findViewById(R.id.image4);
                                imageView.setVisibility(View.VISIBLE);

                                App.setImage(detail.getImg4(), imageView, App.imageOption);

                                addLClickListener(imageView, detail.getImg4());
                            }
                            if(!TextUtils.isEmpty(detail.getImg5())) {
                                ImageView imageView = (ImageView) findViewById(R.id.image5);
                                imageView.setVisibility(View.VISIBLE);

                                App.setImage(detail.getImg5(), imageView, App.imageOption);

                                addLClickListener(imageView, detail.getImg5());
                            }
                            if(!TextUtils.isEmpty(detail.getImg6())) {
                                ImageView imageView = (ImageView) findViewById(R.id.image6);
                                imageView.setVisibility(View.VISIBLE);

                                App.setImage(detail.getImg6(), imageView, App.imageOption);

                                addLClickListener(imageView, detail.getImg6());
                            }
                            if(!TextUtils.isEmpty(detail.getImg7())) {
                                ImageView imageView = (ImageView) findViewById(R.id.image7);
                                imageView.setVisibility(View.VISIBLE);

                                App.setImage(detail.getImg7(), imageView, App.imageOption);

                                addLClickListener(imageView, detail.getImg7());
                            }
                            if(!TextUtils.isEmpty(detail.getImg8())) {
                                ImageView imageView = (ImageView) findViewById(R.id.image8);
                                imageView.setVisibility(View.VISIBLE);

                                App.setImage(detail.getImg8(), imageView, App.imageOption);

                                addLClickListener(imageView, detail.getImg8());
                            }
                            if(!TextUtils.isEmpty(detail.getImg9())) {
                                ImageView imageView = (ImageView) findViewById(R.id.image9);
                                imageView.setVisibility(View.VISIBLE);

                                App.setImage(detail.getImg9(), imageView, App.imageOption);

                                addLClickListener(imageView, detail.getImg9());
                            }
                            if(!TextUtils.isEmpty(detail.getImg10())) {
                                ImageView imageView = (ImageView) findViewById(R.id.image10);
                                imageView.setVisibility(View.VISIBLE);

                                App.setImage(detail.getImg10(), imageView, App.imageOption);

                                addLClickListener(imageView, detail.getImg10());
                            }
                        }
                    }
                });
    }

    /**
     * Each call captures its own url, so every image opens ShowImageActivity with the link it was
     * loaded from, passed as the "url" extra.
     */
    private void addLClickListener(ImageView imageView, final String url) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayerDetailActivity.this, ShowImageActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }
}
