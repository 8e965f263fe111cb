/*
 * Copies the activity's layout views into its fields and wires two click handlers. bind looks up
 * each id with findRequiredView, which fails with the given description when the id is missing
 * from the layout, and castView then converts the view to the field's type. The comments view
 * fills a field and also gets a listener, while iv_ok only gets a listener. unbind sets the twelve
 * fields back to null, so the activity must not touch them after that.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class PlayerDetailActivity$$ViewBinder<T extends PlayerDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text is used only to build the error message, which names the field or method
        // that needed this view.
        view = finder.findRequiredView(source, R.id.et_comment, "field 'mCommentEditText'");
        target.mCommentEditText = finder.castView(view, R.id.et_comment, "field 'mCommentEditText'");
        // The comments view is bound to a field and a method at once, so one lookup serves both.
        view = finder.findRequiredView(source, R.id.comments, "field 'mCommentsTextView' and method 'showComments'");
        target.mCommentsTextView = finder.castView(view, R.id.comments, "field 'mCommentsTextView'");
        // A debouncing listener drops taps that arrive before its earlier click has been reset, so
        // a quick double tap opens the comments screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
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
        // No field is bound to iv_ok; it only triggers target.comment, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_ok, "method 'comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.comment();
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay on their views.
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
