/*
 * Butter Knife binding for the shop detail screen. bind finds the shop icon, the pager, the tab
 * strip and the shop name by id and writes each into the matching activity field, failing if any
 * is missing. No click listeners are set. unbind nulls the same four fields.
 */
package com.lansanex.player.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.lansanex.player.R;

// Generated code from Butter Knife. Do not modify!
public class ShopDetailActivity$$ViewBinder<T extends com.lansanex.player.ui.activity.ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_icon, "field 'mShopIconView'");
    target.mShopIconView = (ImageView) finder.castView(view, R.id.shop_icon, "field 'mShopIconView'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mShopNameView'");
    target.mShopNameView = (TextView) finder.castView(view, R.id.shop_name, "field 'mShopNameView'");
  }

  /**
   * Clears every field bind wrote, so the views are no longer held through the activity.
   */
  @Override public void unbind(T target) {
    target.mShopIconView = null;
    target.viewPager = null;
    target.tabs = null;
    target.mShopNameView = null;
  }
}
