/*
 * Connects a TrendListFragment to its inflated layout. bind finds the list, the comment input and
 * the comment box by resource id, casts each one and stores it in the matching field of the
 * target. It also wires the confirm button to the target's comment method.
 */
package com.lansanex.player.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class TrendListFragment$$ViewBinder<T extends com.lansanex.player.ui.base.TrendListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trend_list, "field 'mTrendListView'");
    target.mTrendListView = (RecyclerView) finder.castView(view, R.id.trend_list, "field 'mTrendListView'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mCommentEditText'");
    target.mCommentEditText = (EditText) finder.castView(view, R.id.et_comment, "field 'mCommentEditText'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    target.mCommentLayout = (LinearLayout) finder.castView(view, R.id.comment_layout, "field 'mCommentLayout'");
    // The button is only looked up, not stored. Its debounced listener drops rapid repeat taps and
    // calls comment for each accepted click.
    view = finder.findRequiredView(source, R.id.iv_ok, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared; the click listener set in bind stays on the button.
    target.mTrendListView = null;
    target.mCommentEditText = null;
    target.mCommentLayout = null;
  }
}
