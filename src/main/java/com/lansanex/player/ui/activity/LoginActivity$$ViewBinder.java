/*
 * Connects a LoginActivity to its layout and its click handlers. bind looks up six required views.
 * The forgot-password text and the login button become fields and also get click listeners. The
 * phone and password inputs only become fields, while the weixin_login and qq_login views only get
 * listeners that call wxLogin and qqLogin. unbind sets the four fields to null; the click
 * listeners stay on their views.
 */
package com.lansanex.player.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class LoginActivity$$ViewBinder<T extends com.lansanex.player.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_password, "field 'tvFindPwd' and method 'pswForget'");
    target.tvFindPwd = (TextView) finder.castView(view, R.id.find_password, "field 'tvFindPwd'");
    // A DebouncingOnClickListener ignores further clicks until the current click has been handled,
    // so a quick double tap calls pswForget once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pswForget();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.login_phone, "field 'etPone'");
    target.etPone = (EditText) finder.castView(view, R.id.login_phone, "field 'etPone'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'etpwd'");
    target.etpwd = (EditText) finder.castView(view, R.id.login_password, "field 'etpwd'");
    // This view is needed only for its click handler, so no field is assigned.
    view = finder.findRequiredView(source, R.id.weixin_login, "method 'wxLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.wxLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.qq_login, "method 'qqLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.qqLogin();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvFindPwd = null;
    target.btnLogin = null;
    target.etPone = null;
    target.etpwd = null;
  }
}
