/*
 * Connects CitySelectActivity's five annotated fields to its layout and attaches the auto-location
 * click handler. bind finds each required view by id, casts it into the target field, and gives
 * rl_auto_location a click listener that collapses rapid repeated taps into a single call to
 * autoLocation. unbind nulls the fields, while the listener stays on the view.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_list, "field 'mCityListView'");
    target.mCityListView = finder.castView(view, R.id.city_list, "field 'mCityListView'");
    view = finder.findRequiredView(source, R.id.auto_location, "field 'mAutoLocationView'");
    target.mAutoLocationView = finder.castView(view, R.id.auto_location, "field 'mAutoLocationView'");
    // rl_auto_location is both a field and a click target, so its description names both in any
    // lookup error.
    view = finder.findRequiredView(source, R.id.rl_auto_location, "field 'mAutoLocationLayout' and method 'autoLocation'");
    target.mAutoLocationLayout = finder.castView(view, R.id.rl_auto_location, "field 'mAutoLocationLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.autoLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.city_list_label, "field 'mCityListLabelView'");
    target.mCityListLabelView = finder.castView(view, R.id.city_list_label, "field 'mCityListLabelView'");
    view = finder.findRequiredView(source, R.id.auto_location_ctiy, "field 'mAutoCityView'");
    target.mAutoCityView = finder.castView(view, R.id.auto_location_ctiy, "field 'mAutoCityView'");
  }

  /**
   * Only the fields are cleared here. The listener set in bind remains on the layout.
   */
  @Override public void unbind(T target) {
    target.mCityListView = null;
    target.mAutoLocationView = null;
    target.mAutoLocationLayout = null;
    target.mCityListLabelView = null;
    target.mAutoCityView = null;
  }
}
