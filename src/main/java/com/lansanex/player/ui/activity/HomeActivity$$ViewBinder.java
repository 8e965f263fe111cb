/*
 * Connects a HomeActivity to its layout: bind finds the required viewpager view and stores it as
 * mViewPager, and unbind sets that field back to null.
 */
package com.lansanex.player.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class HomeActivity$$ViewBinder<T extends com.lansanex.player.ui.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
