/*
 * Binds FriendDetailActivity's five profile views and attaches debouncing click listeners to three
 * action views: delete_friend calls deleteFriend, send_msg calls sendMsg and trend calls
 * showTrend. Every lookup is required, so a layout missing any of these eight ids fails at bind
 * time rather than later.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class FriendDetailActivity$$ViewBinder<T extends FriendDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'mHeadView'");
        target.mHeadView = finder.castView(view, R.id.avatar, "field 'mHeadView'");
        view = finder.findRequiredView(source, R.id.name, "field 'mNickNameView'");
        target.mNickNameView = finder.castView(view, R.id.name, "field 'mNickNameView'");
        view = finder.findRequiredView(source, R.id.sex_tv, "field 'mSexView'");
        target.mSexView = finder.castView(view, R.id.sex_tv, "field 'mSexView'");
        view = finder.findRequiredView(source, R.id.age_tv, "field 'mAgeView'");
        target.mAgeView = finder.castView(view, R.id.age_tv, "field 'mAgeView'");
        view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneView'");
        target.mPhoneView = finder.castView(view, R.id.phone_tv, "field 'mPhoneView'");
        view = finder.findRequiredView(source, R.id.delete_friend, "method 'deleteFriend'");
        // Each debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap runs the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteFriend();
            }
        });
        view = finder.findRequiredView(source, R.id.send_msg, "method 'sendMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMsg();
            }
        });
        view = finder.findRequiredView(source, R.id.trend, "method 'showTrend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTrend();
            }
        });
    }

    /**
     * Clears only the five field references; the three click listeners remain on their views and
     * still reference the target.
     */
    @Override
    public void unbind(T target) {
        target.mHeadView = null;
        target.mNickNameView = null;
        target.mSexView = null;
        target.mAgeView = null;
        target.mPhoneView = null;
    }
}
