/*
 * Binds PlayerShowAddActivity to its layout: bind looks up the title input by id and casts it into
 * mTrendContentView, then wires the add button's clicks to addTrend through a debouncing listener;
 * unbind clears the field reference.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class PlayerShowAddActivity$$ViewBinder<T extends PlayerShowAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trend_content, "field 'mTrendContentView'");
    target.mTrendContentView = finder.castView(view, R.id.trend_content, "field 'mTrendContentView'");
    // The add button is not kept in a field; only its listener refers to it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.add, "method 'addTrend'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addTrend();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTrendContentView = null;
  }
}
