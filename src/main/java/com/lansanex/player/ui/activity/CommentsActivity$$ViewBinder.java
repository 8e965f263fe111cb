package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.player.R;

/**
 * Binds the comment list view from activity_comments. The lookup throws if the id is missing.
 */
public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'mCommentListView'");
    target.mCommentListView = finder.castView(view, R.id.comment_list, "field 'mCommentListView'");
  }

  @Override public void unbind(T target) {
    target.mCommentListView = null;
  }
}
