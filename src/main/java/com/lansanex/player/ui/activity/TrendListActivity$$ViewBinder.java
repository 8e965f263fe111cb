/*
 * Binds three TrendListActivity fields to their views by id and sends clicks on the confirm icon
 * to comment(). unbind clears the same three fields.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class TrendListActivity$$ViewBinder<T extends TrendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id, so a missing
    // view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.trend_list, "field 'mTrendListView'");
    target.mTrendListView = finder.castView(view, R.id.trend_list, "field 'mTrendListView'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mCommentEditText'");
    target.mCommentEditText = finder.castView(view, R.id.et_comment, "field 'mCommentEditText'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    target.mCommentLayout = finder.castView(view, R.id.comment_layout, "field 'mCommentLayout'");
    view = finder.findRequiredView(source, R.id.iv_ok, "method 'comment'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap runs comment() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.comment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTrendListView = null;
    target.mCommentEditText = null;
    target.mCommentLayout = null;
  }
}
