/*
 * Binds FeedActivity's feedback text field and routes clicks on the submit view to its feedback
 * method. The click goes through a DebouncingOnClickListener, which drops a second click that
 * arrives before the first has been handled. unbind clears only the field and leaves the listener
 * on the view.
 */
package com.lansanex.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.player.R;

public class FeedActivity$$ViewBinder<T extends FeedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.feed_content, "field 'feedContentView'");
        target.feedContentView = finder.castView(view, R.id.feed_content, "field 'feedContentView'");
        view = finder.findRequiredView(source, R.id.feed, "method 'feedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.feedContentView = null;
    }
}
