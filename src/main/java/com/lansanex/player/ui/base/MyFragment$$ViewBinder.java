/*
 * Generated ButterKnife binder for MyFragment: it stores the name and avatar views in their fields
 * and attaches a click listener to the avatar and to eight row views, each listener calling one
 * MyFragment method. findRequiredView fails if an id is missing from the layout, so every listed
 * id must exist there. Each listener is a DebouncingOnClickListener, which suppresses rapid repeat
 * taps before it calls the target.
 */
package com.lansanex.player.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class MyFragment$$ViewBinder<T extends com.lansanex.player.ui.base.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.name, "field 'mNameView'");
    // The avatar is both a bound field and a click target, so the same view also receives the
    // showUserCenter listener.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'showUserCenter'");
    target.mAvatarView = finder.castView(view, R.id.avatar, "field 'mAvatarView'");
    // The target is captured as final, so each listener calls back into the fragment it was bound
    // to.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showUserCenter();
      }
    });
    // From here on, the views are used only for clicks, and no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.sign, "method 'sign'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.sign();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_star, "method 'showMyCollect'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showMyCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_praise, "method 'showMyPraise'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showMyPraise();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'showSettings'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_enroll, "method 'showMyEnroll'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showMyEnroll();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'feedback'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_trend, "method 'showMyTrendList'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showMyTrendList();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_show, "method 'showMyPlayerShow'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showMyPlayerShow();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_vedio, "method 'showMyVideo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showMyVideo();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay on their views and still reference
   * the target.
   */
  @Override public void unbind(T target) {
    target.mNameView = null;
    target.mAvatarView = null;
  }
}
