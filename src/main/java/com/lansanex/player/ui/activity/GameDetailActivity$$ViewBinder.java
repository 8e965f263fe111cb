/*
 * Wires the views of a GameDetailActivity layout into the activity's fields and hooks up two click
 * handlers. bind looks up each view id in the source through the finder, which fails with the
 * quoted field description when a required view is missing, then casts the view and stores it on
 * the target. The comments view and the confirm button also get debouncing click listeners that
 * call showComments and comment. unbind nulls the twelve view fields again but leaves the click
 * listeners attached to their views.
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

public class GameDetailActivity$$ViewBinder<T extends GameDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view so the same found instance is both cast into the field and,
   * where needed, given a listener; the cast is checked against the declared field type, so a
   * layout view of another class fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mCommentEditText'");
    target.mCommentEditText = finder.castView(view, R.id.et_comment, "field 'mCommentEditText'");
    // The description names both the field and the method because this one view backs
    // mCommentsTextView and also triggers showComments.
    view = finder.findRequiredView(source, R.id.comments, "field 'mCommentsTextView' and method 'showComments'");
    target.mCommentsTextView = finder.castView(view, R.id.comments, "field 'mCommentsTextView'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has finished
    // dispatching, so a quick double tap opens only one comments screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The confirm button is looked up only for its click handler; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_ok, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned, so the activity no longer holds the views after
   * unbinding.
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
