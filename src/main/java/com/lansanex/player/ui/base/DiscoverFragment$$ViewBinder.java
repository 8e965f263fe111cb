/*
 * Binds DiscoverFragment's three view fields and its search click handler to views in an inflated
 * layout, and clears those fields again. bind must run after the layout exists, because each
 * required lookup fails when its id is missing. unbind only nulls the fields and leaves the click
 * listener attached to the search view.
 */
package com.lansanex.player.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class DiscoverFragment$$ViewBinder<T extends com.lansanex.player.ui.base.DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_list, "field 'mChatListView'");
    target.mChatListView = finder.castView(view, R.id.chat_list, "field 'mChatListView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.search_content, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.search_content, "field 'mSearchEditText'");
    // The search view is looked up only to attach a listener. The debouncing listener drops rapid
    // repeat taps before calling target.search.
    view = finder.findRequiredView(source, R.id.search, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.search();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mChatListView = null;
    target.mSwipeLayout = null;
    target.mSearchEditText = null;
  }
}
