/*
 * Connects the video detail screen's views to the activity's fields and click handlers. bind looks
 * up each view by id in the source through the finder, casts it to the field's type and stores it
 * on the target. It also gives the comments ticker and the ok button listeners that call
 * showComments and comment. unbind clears the twelve view fields again. bind needs the layout
 * already set, because findRequiredView fails when a view id is absent.
 */
package com.lansanex.player.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mCommentEditText'");
    target.mCommentEditText = finder.castView(view, R.id.et_comment, "field 'mCommentEditText'");
    // The comments view is both stored as a field and used as a click target, so the same view
    // object gets the listener set just below.
    view = finder.findRequiredView(source, R.id.comments, "field 'mCommentsTextView' and method 'showComments'");
    target.mCommentsTextView = finder.castView(view, R.id.comments, "field 'mCommentsTextView'");
    // DebouncingOnClickListener drops taps that come before the previous tap's reset has run, so a
    // quick double tap opens the comments screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showComments();
      }
    });
    view = finder.findRequiredView(source, R.id.praise, "field 'mPraiseView'");
    target.mPraiseView = finder.castView(view, R.id.praise, "field 'mPraiseView'");
    view = finder.findRequiredView(source, R.id.share, "field 'mShareView'");
    target.mShareView = finder.castView(view, R.id.share, "field 'mShareView'");
    view = finder.findRequiredView(source, R.id.like, "field 'mCollectView'");
    target.mCollectView = finder.castView(view, R.id.like, "field 'mCollectView'");
    view = finder.findRequiredView(source, R.id.app_title, "field 'mAPPTitleView'");
    target.mAPPTitleView = finder.castView(view, R.id.app_title, "field 'mAPPTitleView'");
    view = finder.findRequiredView(source, R.id.app_content, "field 'mAPPContentView'");
    target.mAPPContentView = finder.castView(view, R.id.app_content, "field 'mAPPContentView'");
    view = finder.findRequiredView(source, R.id.qrcode, "field 'mQRView'");
    target.mQRView = finder.castView(view, R.id.qrcode, "field 'mQRView'");
    view = finder.findRequiredView(source, R.id.shop_img, "field 'mShopView'");
    target.mShopView = finder.castView(view, R.id.shop_img, "field 'mShopView'");
    view = finder.findRequiredView(source, R.id.shop_title, "field 'mShopTitleView'");
    target.mShopTitleView = finder.castView(view, R.id.shop_title, "field 'mShopTitleView'");
    view = finder.findRequiredView(source, R.id.shop_content, "field 'mShopDetailView'");
    target.mShopDetailView = finder.castView(view, R.id.shop_content, "field 'mShopDetailView'");
    view = finder.findRequiredView(source, R.id.shop_ll, "field 'mShopDetailLayout'");
    target.mShopDetailLayout = finder.castView(view, R.id.shop_ll, "field 'mShopDetailLayout'");
    // iv_ok is bound only to a method, with no field, so it is looked up but never stored and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_ok, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.comment();
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mCommentEditText = null;
    target.mCommentsTextView = null;
    target.mPraiseView = null;
    target.mShareView = null;
    target.mCollectView = null;
    target.mAPPTitleView = null;
    target.mAPPContentView = null;
    target.mQRView = null;
    target.mShopView = null;
    target.mShopTitleView = null;
    target.mShopDetailView = null;
    target.mShopDetailLayout = null;
  }
}
