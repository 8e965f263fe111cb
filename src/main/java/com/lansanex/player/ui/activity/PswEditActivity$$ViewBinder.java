/*
 * Binds PswEditActivity to its layout: bind looks up the old, new and confirm password inputs by
 * id and casts them into the target's fields, then wires the finish button to resetPsw through a
 * debouncing listener that drops rapid repeat clicks. unbind clears the three field references;
 * findRequiredView fails if any of these ids is absent from the layout.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class PswEditActivity$$ViewBinder<T extends PswEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_psw, "field 'pswOldView'");
    target.pswOldView = finder.castView(view, R.id.et_old_psw, "field 'pswOldView'");
    view = finder.findRequiredView(source, R.id.et_new_psw, "field 'pswNewView'");
    target.pswNewView = finder.castView(view, R.id.et_new_psw, "field 'pswNewView'");
    view = finder.findRequiredView(source, R.id.et_confirm_psw, "field 'pswConfirmView'");
    target.pswConfirmView = finder.castView(view, R.id.et_confirm_psw, "field 'pswConfirmView'");
    view = finder.findRequiredView(source, R.id.reset_psw_finish, "method 'resetPsw'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetPsw();
        }
      });
  }

  @Override public void unbind(T target) {
    target.pswOldView = null;
    target.pswNewView = null;
    target.pswConfirmView = null;
  }
}
