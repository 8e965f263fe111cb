/*
 * Binds GameDetailPageFragment's text and image fields to the views with ids content and image in
 * the given source. ButterKnife's findRequiredView fails, naming the quoted field, when either
 * view is absent. unbind sets both fields to null.
 */
package com.lansanex.player.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class GameDetailPageFragment$$ViewBinder<T extends com.lansanex.player.ui.base.GameDetailPageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'mContentVIew'");
        target.mContentVIew = finder.castView(view, R.id.content, "field 'mContentVIew'");
        view = finder.findRequiredView(source, R.id.image, "field 'mImageVIew'");
        target.mImageVIew = finder.castView(view, R.id.image, "field 'mImageVIew'");
    }

    @Override
    public void unbind(T target) {
        target.mContentVIew = null;
        target.mImageVIew = null;
    }
}
