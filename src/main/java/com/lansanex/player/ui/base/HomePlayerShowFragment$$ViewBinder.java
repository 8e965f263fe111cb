/*
 * Generated ButterKnife binder: bind looks up swipe_layout, failing if the layout lacks it, and
 * stores it in mSwipeLayout; unbind sets that field back to null, which the fragment's network
 * callbacks check for.
 */
package com.lansanex.player.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class HomePlayerShowFragment$$ViewBinder<T extends com.lansanex.player.ui.base.HomePlayerShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
  }

  @Override public void unbind(T target) {
    target.mSwipeLayout = null;
  }
}
