/*
 * Wires a HelpActivity to its layout: bind looks up the required help_list view, casts it to
 * RecyclerView and stores it in mHelpListView, and unbind sets that field back to null.
 */
package com.lansanex.player.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public class HelpActivity$$ViewBinder<T extends com.lansanex.player.ui.activity.HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.help_list, "field 'mHelpListView'");
    target.mHelpListView = (RecyclerView) finder.castView(view, R.id.help_list, "field 'mHelpListView'");
  }

  @Override public void unbind(T target) {
    target.mHelpListView = null;
  }
}
