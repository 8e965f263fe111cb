/*
 * Binds HomeFragment's three title views. For each id it finds the required view, casts it into
 * the matching field and attaches a debouncing click listener that calls the tab's show method.
 * unbind only nulls the three fields and leaves the listeners on the views.
 */
package com.lansanex.player.ui.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string names both the field and the method, so a missing view produces
		// an error naming each of them.
		view = finder.findRequiredView(source, R.id.title_player, "field 'mPlayerView' and method 'showPlayer'");
		target.mPlayerView = (TextView) finder.castView(view, R.id.title_player, "field 'mPlayerView'");
		// ButterKnife's debouncing listener drops taps that arrive in quick succession, so one tap
		// switches the tab once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showPlayer();
			}
		});
		view = finder.findRequiredView(source, R.id.title_video, "field 'mVideoView' and method 'showVideo'");
		target.mVideoView = (TextView) finder.castView(view, R.id.title_video, "field 'mVideoView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showVideo();
			}
		});
		view = finder.findRequiredView(source, R.id.title_activties, "field 'mActivitiesView' and method 'showActivities'");
		target.mActivitiesView = (TextView) finder.castView(view, R.id.title_activties, "field 'mActivitiesView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showActivities();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mPlayerView = null;
		target.mVideoView = null;
		target.mActivitiesView = null;
	}
}
