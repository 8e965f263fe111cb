/*
 * Binds the avatar, name, sex and verification-message views of FriendApplyActivity. It also wires
 * the apply_friend view to applyFriend through a debouncing listener, which drops a repeat tap
 * that arrives before the first has been handled. All five lookups are required, so a layout
 * missing any of these ids fails at bind time.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class FriendApplyActivity$$ViewBinder<T extends FriendApplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'mHeadView'");
        target.mHeadView = finder.castView(view, R.id.avatar, "field 'mHeadView'");
        view = finder.findRequiredView(source, R.id.name, "field 'mNickNameView'");
        target.mNickNameView = finder.castView(view, R.id.name, "field 'mNickNameView'");
        view = finder.findRequiredView(source, R.id.sex_tv, "field 'mSexView'");
        target.mSexView = finder.castView(view, R.id.sex_tv, "field 'mSexView'");
        view = finder.findRequiredView(source, R.id.verify_content, "field 'mVerifyContent'");
        target.mVerifyContent = finder.castView(view, R.id.verify_content, "field 'mVerifyContent'");
        view = finder.findRequiredView(source, R.id.apply_friend, "method 'applyFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyFriend();
            }
        });
    }

    /**
     * Only the four field references are cleared; the click listener stays attached to its view
     * and still references the target.
     */
    @Override
    public void unbind(T target) {
        target.mHeadView = null;
        target.mNickNameView = null;
        target.mSexView = null;
        target.mVerifyContent = null;
    }
}
