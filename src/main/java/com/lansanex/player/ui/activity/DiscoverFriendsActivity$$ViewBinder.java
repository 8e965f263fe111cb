/*
 * Connects DiscoverFriendsActivity's two tab labels to their fields and attaches click listeners
 * to them and to the back button. Each tap is debounced and calls showFriends, showTrendList or
 * back on the target. unbind nulls the two fields and leaves the listeners in place.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class DiscoverFriendsActivity$$ViewBinder<T extends DiscoverFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The friends label is both a field and a click target, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.friends, "field 'mFriensView' and method 'showFriends'");
    target.mFriensView = finder.castView(view, R.id.friends, "field 'mFriensView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showFriends();
      }
    });
    view = finder.findRequiredView(source, R.id.trend, "field 'mInvitesView' and method 'showTrendList'");
    target.mInvitesView = finder.castView(view, R.id.trend, "field 'mInvitesView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showTrendList();
      }
    });
    // back has no field, only a listener that closes the activity.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFriensView = null;
    target.mInvitesView = null;
  }
}
