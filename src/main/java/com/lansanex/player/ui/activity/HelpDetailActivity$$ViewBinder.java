/*
 * Connects a HelpDetailActivity to its layout. bind finds the required title and content views,
 * casts each one to TextView and assigns mTitleView and mContentView; unbind sets both fields back
 * to null so the activity no longer refers to the views.
 */
package com.lansanex.player.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class HelpDetailActivity$$ViewBinder<T extends com.lansanex.player.ui.activity.HelpDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = (TextView) finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mContentView = (TextView) finder.castView(view, R.id.content, "field 'mContentView'");
  }

  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mContentView = null;
  }
}
