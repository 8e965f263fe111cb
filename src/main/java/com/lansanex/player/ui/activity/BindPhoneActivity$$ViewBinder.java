/*
 * Connects BindPhoneActivity's annotated fields and click handlers to its inflated layout. bind
 * looks up each required view by id in the source, casts it into the matching field of the target,
 * and attaches click listeners that call the activity's handler methods. unbind nulls the seven
 * view fields again. The layout must already exist when bind runs, because findRequiredView throws
 * when an id is not found, and the quoted description string goes into that error message.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Three of the ten ids only get a listener and no field: get_verifynumber, next and finish_bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.et_phone, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.verify_number, "field 'verifyNumber'");
    target.verifyNumber = finder.castView(view, R.id.verify_number, "field 'verifyNumber'");
    view = finder.findRequiredView(source, R.id.phone_bind, "field 'mPhoneBindView'");
    target.mPhoneBindView = finder.castView(view, R.id.phone_bind, "field 'mPhoneBindView'");
    view = finder.findRequiredView(source, R.id.first_layout_top, "field 'mFirstTopLayout'");
    target.mFirstTopLayout = finder.castView(view, R.id.first_layout_top, "field 'mFirstTopLayout'");
    view = finder.findRequiredView(source, R.id.second_layout_top, "field 'mSecondTopLayout'");
    target.mSecondTopLayout = finder.castView(view, R.id.second_layout_top, "field 'mSecondTopLayout'");
    view = finder.findRequiredView(source, R.id.first_layout, "field 'mFirstContentLayout'");
    target.mFirstContentLayout = finder.castView(view, R.id.first_layout, "field 'mFirstContentLayout'");
    view = finder.findRequiredView(source, R.id.seconed_layout, "field 'mSecondLayout'");
    target.mSecondLayout = finder.castView(view, R.id.seconed_layout, "field 'mSecondLayout'");
    // get_verifynumber has no field of its own, so this view is used only to attach the listener
    // that triggers the SMS code request.
    view = finder.findRequiredView(source, R.id.get_verifynumber, "method 'getVerifyNumber'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick. A double tap
    // therefore does not fire two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getVerifyNumber();
      }
    });
    // next drives verification and binding, and finish_bind simply closes the screen.
    view = finder.findRequiredView(source, R.id.next, "method 'bindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.finish_bind, "method 'finishBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishBind();
      }
    });
  }

  /**
   * unbind clears only the fields. The listeners attached in bind stay on the views and keep a
   * reference to the target.
   */
  @Override public void unbind(T target) {
    target.phoneView = null;
    target.verifyNumber = null;
    target.mPhoneBindView = null;
    target.mFirstTopLayout = null;
    target.mSecondTopLayout = null;
    target.mFirstContentLayout = null;
    target.mSecondLayout = null;
  }
}
