/*
 * Binds the profile screen's views to MyInfoActivity's fields through ButterKnife and wires the
 * clickable ones to its handler methods. bind finds each view by id in the source, requiring it to
 * exist, and casts it into the matching field. For the avatar, birthday, gender and phone-row
 * views it also installs a debouncing click listener that calls the target's method. unbind nulls
 * all eight fields that bind filled, so the activity no longer holds the views.
 */
package com.lansanex.player.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class MyInfoActivity$$ViewBinder<T extends com.lansanex.player.ui.activity.MyInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout, and castView fails if the
        // view is not of the field's type. The quoted descriptions only appear in those failure
        // messages.
        view = finder.findRequiredView(source, R.id.show_avatar, "field 'mShowHeadView' and method 'changeImage'");
        target.mShowHeadView = finder.castView(view, R.id.show_avatar, "field 'mShowHeadView'");
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable task, posted
        // to the main thread, has run, so a quick double tap calls the handler once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.changeImage();
                    }
                });
        // Both avatar views lead to the same picker, since changeImage just calls showImage; only
        // their visibility differs.
        view = finder.findRequiredView(source, R.id.add_avatar, "field 'mAddHeadView' and method 'showImage'");
        target.mAddHeadView = finder.castView(view, R.id.add_avatar, "field 'mAddHeadView'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showImage();
                    }
                });
        // The nickname and phone views are only stored in fields and get no click handler.
        view = finder.findRequiredView(source, R.id.et_nick, "field 'mNickNameView'");
        target.mNickNameView = finder.castView(view, R.id.et_nick, "field 'mNickNameView'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneView'");
        target.mPhoneView = finder.castView(view, R.id.et_phone, "field 'mPhoneView'");
        view = finder.findRequiredView(source, R.id.birthday_edit, "field 'mBirtthdayView' and method 'editBirthday'");
        target.mBirtthdayView = finder.castView(view, R.id.birthday_edit, "field 'mBirtthdayView'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.editBirthday();
                    }
                });
        // The two gender views call handlers that select one and deselect the other, so at most
        // one stays selected.
        view = finder.findRequiredView(source, R.id.iv_male, "field 'mMaleView' and method 'maleClick'");
        target.mMaleView = finder.castView(view, R.id.iv_male, "field 'mMaleView'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.maleClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_female, "field 'mFemaleView' and method 'femaleClick'");
        target.mFemaleView = finder.castView(view, R.id.iv_female, "field 'mFemaleView'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.femaleClick();
                    }
                });
        // The whole phone row is the click target, not just the phone text inside it.
        view = finder.findRequiredView(source, R.id.rl_phone, "field 'mBindPhoneView' and method 'bindPhone'");
        target.mBindPhoneView = finder.castView(view, R.id.rl_phone, "field 'mBindPhoneView'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.bindPhone();
                    }
                });
    }

    /**
     * Only the fields are cleared; the listeners installed on the views stay attached to them.
     */
    @Override public void unbind(T target) {
        target.mShowHeadView = null;
        target.mAddHeadView = null;
        target.mNickNameView = null;
        target.mPhoneView = null;
        target.mBirtthdayView = null;
        target.mMaleView = null;
        target.mFemaleView = null;
        target.mBindPhoneView = null;
    }
}
