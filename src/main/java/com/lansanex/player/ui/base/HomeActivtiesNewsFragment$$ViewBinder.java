/*
 * Binds the swipe layout of HomeActivtiesNewsFragment. bind finds the required view by id and
 * casts it into the fragment's field, and unbind sets that field back to null.
 */
package com.lansanex.player.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class HomeActivtiesNewsFragment$$ViewBinder<T extends HomeActivtiesNewsFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
		target.mSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
	}

	@Override
	public void unbind(T target) {
		target.mSwipeLayout = null;
	}
}
