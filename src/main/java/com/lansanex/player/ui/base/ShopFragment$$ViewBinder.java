/*
 * Connects a ShopFragment to its inflated views. bind looks up the shop list, the swipe-refresh
 * layout and the search field by id, casts each into the target's matching field, and wires the
 * cancel button to cancelSearch through a debouncing click listener. unbind clears the three view
 * fields again.
 */
package com.lansanex.player.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class ShopFragment$$ViewBinder<T extends com.lansanex.player.ui.base.ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is not found in source, so a
    // layout that lacks one of these ids fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.shop_list, "field 'mShopListView'");
    target.mShopListView = finder.castView(view, R.id.shop_list, "field 'mShopListView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.search_content, "field 'mSearchEditLayout'");
    target.mSearchEditLayout = finder.castView(view, R.id.search_content, "field 'mSearchEditLayout'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelSearch'");
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap
    // runs cancelSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancelSearch();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener stays on the cancel view and still refers
   * to target.
   */
  @Override public void unbind(T target) {
    target.mShopListView = null;
    target.mSwipeLayout = null;
    target.mSearchEditLayout = null;
  }
}
