/*
 * Connects a VideoAddActivity to its layout: bind looks up four views by id and stores them in the
 * activity's fields, and attaches click listeners to two more ids that call addImag and addVedio;
 * unbind clears the four field references afterward.
 */
package com.lansanex.player.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class VideoAddActivity$$ViewBinder<T extends VideoAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids fails here; the quoted
    // string names the field or method for that failure message.
    view = finder.findRequiredView(source, R.id.imageView, "field 'mVideoImg'");
    target.mVideoImg = finder.castView(view, R.id.imageView, "field 'mVideoImg'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_content, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.description_content, "field 'mRemarkView'");
    target.mRemarkView = finder.castView(view, R.id.description_content, "field 'mRemarkView'");
    view = finder.findRequiredView(source, R.id.url_content, "field 'mVedioView'");
    target.mVedioView = finder.castView(view, R.id.url_content, "field 'mVedioView'");
    view = finder.findRequiredView(source, R.id.image_add, "method 'addImag'");
    // The clicked view is not stored in any field; the listener only forwards the click to the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addImag();
      }
    });
    view = finder.findRequiredView(source, R.id.add, "method 'addVedio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addVedio();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are nulled here; the two click listeners stay attached to their
    // views.
    target.mVideoImg = null;
    target.mTitleView = null;
    target.mRemarkView = null;
    target.mVedioView = null;
  }
}
