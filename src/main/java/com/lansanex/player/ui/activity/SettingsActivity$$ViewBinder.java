/*
 * Butter Knife binding for the settings screen. bind finds six required views by id and gives each
 * one a debounced click listener that calls one handler on the activity. Only the QQ bind icon is
 * also kept in a field, so unbind has a single reference to clear.
 */
package com.lansanex.player.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

// Generated code from Butter Knife. Do not modify!
public class SettingsActivity$$ViewBinder<T extends com.lansanex.player.ui.activity.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view is both the mQQBindView field and the bindQQ click target, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.iv_qq_bind, "field 'mQQBindView' and method 'bindQQ'");
    target.mQQBindView = (ImageView) finder.castView(view, R.id.iv_qq_bind, "field 'mQQBindView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bindQQ();
        }
      });
    // The remaining rows are looked up only to attach listeners; the activity keeps no reference
    // to them.
    view = finder.findRequiredView(source, R.id.rl_psw, "method 'editPsw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.editPsw();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_about_us, "method 'about'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.about();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_service, "method 'service'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.service();
        }
      });
    view = finder.findRequiredView(source, R.id.help, "method 'help'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.help();
        }
      });
    view = finder.findRequiredView(source, R.id.exit, "method 'exit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.exit();
        }
      });
  }

  /**
   * mQQBindView is the only field bind stored, so it is the only one reset.
   */
  @Override public void unbind(T target) {
    target.mQQBindView = null;
  }
}
