/*
 * Binds the detail screen's views to the activity's annotated fields and connects two click
 * handlers. bind looks up each view by resource ID in the given source, casts it into the matching
 * field on the target, and attaches debounced listeners that call showComments and comment. unbind
 * clears the same fields afterwards. bind must run before the activity touches any of those
 * fields.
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

/**
 * The type bound T lets this binder serve ActDetailActivity or any subclass of it.
 */
public class ActDetailActivity$$ViewBinder<T extends com.lansanex.player.ui.activity.ActDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so ButterKnife throws, naming the field or method in the quoted text,
   * as soon as one of these IDs is absent from the source layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup is followed by castView, which fails with the same description if the
    // view is not of the field's type.
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mCommentEditText'");
    target.mCommentEditText = finder.castView(view, R.id.et_comment, "field 'mCommentEditText'");
    view = finder.findRequiredView(source, R.id.comments, "field 'mCommentsTextView' and method 'showComments'");
    target.mCommentsTextView = finder.castView(view, R.id.comments, "field 'mCommentsTextView'");
    // The debouncing listener filters rapid repeat taps, so a double tap opens the comment list
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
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
    // iv_ok is bound only for its click, so no field receives it and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_ok, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.comment();
      }
    });
  }

  /**
   * Only the field references are nulled here; click listeners set in bind stay attached to their
   * views.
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
