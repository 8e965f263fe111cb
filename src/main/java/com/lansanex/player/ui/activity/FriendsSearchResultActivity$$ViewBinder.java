/*
 * Binds the activity's friend list and its swipe-to-refresh container from the inflated layout
 * into its fields. Both views are required, so binding fails if either id is missing, and unbind
 * sets both fields back to null.
 */
package com.lansanex.player.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class FriendsSearchResultActivity$$ViewBinder<T extends FriendsSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_list, "field 'mFriendListView'");
    target.mFriendListView = finder.castView(view, R.id.friend_list, "field 'mFriendListView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
  }

  /**
   * Nulling the fields drops the activity's references to the views from the bound layout.
   */
  @Override public void unbind(T target) {
    target.mFriendListView = null;
    target.mSwipeLayout = null;
  }
}
