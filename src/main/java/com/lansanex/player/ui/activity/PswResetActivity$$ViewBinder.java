/*
 * Binds PswResetActivity to its layout: bind casts the phone, new password, confirm password and
 * verification code inputs into the target's fields, and wires two buttons through debouncing
 * listeners, the reset button to resetPsw and the get-code button to getVerifyNumber.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class PswResetActivity$$ViewBinder<T extends PswResetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.et_phone, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'pswNewView'");
    target.pswNewView = finder.castView(view, R.id.new_password, "field 'pswNewView'");
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'pswConfirmView'");
    target.pswConfirmView = finder.castView(view, R.id.password_confirm, "field 'pswConfirmView'");
    view = finder.findRequiredView(source, R.id.verify_number, "field 'verifyNumber'");
    target.verifyNumber = finder.castView(view, R.id.verify_number, "field 'verifyNumber'");
    // The reset button is held only by its listener, which calls resetPsw on the bound target.
    view = finder.findRequiredView(source, R.id.btn_psw_reset, "method 'resetPsw'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetPsw();
        }
      });
    view = finder.findRequiredView(source, R.id.get_verifynumber, "method 'getVerifyNumber'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerifyNumber();
        }
      });
  }

  /**
   * Only the four input fields are cleared; the two buttons were never stored in fields, so their
   * listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.phoneView = null;
    target.pswNewView = null;
    target.pswConfirmView = null;
    target.verifyNumber = null;
  }
}
