/*
 * Connects DiscoverNearbyActivity's two annotated view fields to the views in its inflated layout,
 * and clears them again on unbind. Each lookup uses findRequiredView, so a layout without
 * friend_list or swipe_layout fails at bind time rather than leaving a null field.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class DiscoverNearbyActivity$$ViewBinder<T extends DiscoverNearbyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
