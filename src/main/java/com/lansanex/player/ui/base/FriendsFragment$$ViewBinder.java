/*
 * Binds FriendsFragment's list and swipe-layout fields to the views with ids friend_list and
 * swipe_layout in the given source. ButterKnife's findRequiredView fails, naming the quoted field,
 * when either view is absent. unbind clears both fields so the fragment holds no views after its
 * view is destroyed.
 */
package com.lansanex.player.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class FriendsFragment$$ViewBinder<T extends com.lansanex.player.ui.base.FriendsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.friend_list, "field 'mFriendListView'");
        target.mFriendListView = finder.castView(view, R.id.friend_list, "field 'mFriendListView'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mFriendListView = null;
        target.mSwipeLayout = null;
    }
}
