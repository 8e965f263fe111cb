/*
 * Binds GameFragment's list and swipe-layout fields to the views with ids game_list and
 * swipe_layout in the given source. ButterKnife's findRequiredView fails, naming the quoted field,
 * when either view is missing. unbind clears both fields.
 */
package com.lansanex.player.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class GameFragment$$ViewBinder<T extends com.lansanex.player.ui.base.GameFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.game_list, "field 'mGameListView'");
        target.mGameListView = finder.castView(view, R.id.game_list, "field 'mGameListView'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mGameListView = null;
        target.mSwipeLayout = null;
    }
}
