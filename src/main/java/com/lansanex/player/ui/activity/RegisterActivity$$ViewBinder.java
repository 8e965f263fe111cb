/*
 * Butter Knife binding for the registration screen. bind looks up each required view in source by
 * resource id, casts it and writes it straight into the activity's package-visible fields, so
 * those field names and types must match the activity. It then attaches debounced click listeners
 * that call the activity's getVerifyNumber and register methods. unbind afterwards nulls the same
 * five fields.
 */
package com.lansanex.player.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewBinder<T extends com.lansanex.player.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the inflated
   * layout, so every id used here must exist in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneView'");
    target.phoneView = (EditText) finder.castView(view, R.id.et_phone, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.register_password, "field 'pswRegisterView'");
    target.pswRegisterView = (EditText) finder.castView(view, R.id.register_password, "field 'pswRegisterView'");
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'pswConfirmView'");
    target.pswConfirmView = (EditText) finder.castView(view, R.id.password_confirm, "field 'pswConfirmView'");
    view = finder.findRequiredView(source, R.id.verify_number, "field 'verifyNumber'");
    target.verifyNumber = (EditText) finder.castView(view, R.id.verify_number, "field 'verifyNumber'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'agreementView'");
    target.agreementView = (CheckBox) finder.castView(view, R.id.checkbox, "field 'agreementView'");
    view = finder.findRequiredView(source, R.id.get_verifynumber, "method 'getVerifyNumber'");
    // A DebouncingOnClickListener ignores a rapid second tap, so a double tap does not start two
    // verification-code requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerifyNumber();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.register();
        }
      });
  }

  /**
   * Clears the five view fields written in bind and leaves the click listeners on their views.
   */
  @Override public void unbind(T target) {
    target.phoneView = null;
    target.pswRegisterView = null;
    target.pswConfirmView = null;
    target.verifyNumber = null;
    target.agreementView = null;
  }
}
