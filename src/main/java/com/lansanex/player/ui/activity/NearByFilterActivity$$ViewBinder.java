/*
 * Connects NearByFilterActivity's three view fields and three click handlers to views found in the
 * source, and unbind clears the fields again. Each lookup uses findRequiredView, so a missing id
 * fails binding at once, with the quoted text naming the field or method in the error. Clicks go
 * through DebouncingOnClickListener, which drops a click that comes right after another.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class NearByFilterActivity$$ViewBinder<T extends com.lansanex.player.ui.activity.NearByFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select, "field 'mSelectView'");
    // castView converts the found view to the field's declared type, here a WheelPicker.
    target.mSelectView = finder.castView(view, R.id.select, "field 'mSelectView'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mSexView'");
    target.mSexView = finder.castView(view, R.id.iv_sex, "field 'mSexView'");
    view = finder.findRequiredView(source, R.id.iv_age, "field 'mAgeView'");
    target.mAgeView = finder.castView(view, R.id.iv_age, "field 'mAgeView'");
    view = finder.findRequiredView(source, R.id.search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.sex_layout, "method 'selectSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSex();
      }
    });
    view = finder.findRequiredView(source, R.id.age_layout, "method 'selectAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAge();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners stay on their views and still refer to
   * target.
   */
  @Override public void unbind(T target) {
    target.mSelectView = null;
    target.mSexView = null;
    target.mAgeView = null;
  }
}
