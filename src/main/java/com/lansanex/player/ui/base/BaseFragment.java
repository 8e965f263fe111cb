/*
 * Fragment counterpart of the base activity. onCreateView inflates the subclass layout without
 * attaching it, binds ButterKnife to it and looks up an optional toolbar. It then calls initView,
 * so subclasses set up their views before the view is returned. Toolbar flags and setters follow
 * the same rules: setToolbarShowFlags records bits in mFlags, and each text or image setter acts
 * only when a toolbar exists and its bit was set. onDestroyView unbinds the ButterKnife views.
 */
package com.lansanex.player.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public abstract class BaseFragment extends Fragment {

    public static final int FLAG_SHOW_BACK_BUTTON = 1;
    public static final int FLAG_SHOW_RIGHT_TEXT = 2;
    public static final int FLAG_SHOW_RIGHT_IMAGEVIEW = 8;

    private boolean mHasToolBar = false;
    private int mFlags = 0;

    private Toolbar mToolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mCurrentView = inflater.inflate(getlayoutResID(), container, false);
        ButterKnife.bind(this,mCurrentView);
        mToolbar = (Toolbar) mCurrentView.findViewById(R.id.toolbar);
        if(mToolbar != null) {
            mToolbar.setContentInsetsAbsolute(0, 0);
            mHasToolBar = true;
        }
        // initView runs after the toolbar lookup, so subclasses may call the toolbar setters from
        // inside it.
        initView(mCurrentView);
        return mCurrentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields once the view is gone, since the fragment
        // instance can outlive its view.
        ButterKnife.unbind(this);
    }

    protected abstract int getlayoutResID();
    protected abstract void initView(View view);

    /**
     * Root of the inflated layout, stored by onCreateView and returned by getCurrentView.
     */
    private View mCurrentView;

    protected View getCurrentView() {
        return mCurrentView;
    }

    /**
     * Finishes the whole host activity instead of popping this fragment.
     */
    protected void onToolBarBackClick() {
        getActivity().finish();
    }

    protected void onToolBarRightClick() {
        // 子类若需要处理
    }

    /**
     * Bits accumulate in mFlags just as in the activity. mToolbar is used directly here, so the
     * layout must contain a toolbar and the call must come after onCreateView.
     */
    protected void setToolbarShowFlags(int flags) {
        mFlags |= flags;
        if ((flags & FLAG_SHOW_BACK_BUTTON) != 0) {
            mToolbar.findViewById(R.id.back).setVisibility(View.VISIBLE);
            mToolbar.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolBarBackClick();
                }
            });
        }

        if ((flags & FLAG_SHOW_RIGHT_IMAGEVIEW) != 0) {
            mToolbar.findViewById(R.id.toolbar_right_image).setVisibility(View.VISIBLE);
            mToolbar.findViewById(R.id.toolbar_right_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolBarRightClick();
                }
            });
        }

        if ((flags & FLAG_SHOW_RIGHT_TEXT) != 0) {
            mToolbar.findViewById(R.id.toolbar_right_text).setVisibility(View.VISIBLE);
            mToolbar.findViewById(R.id.toolbar_right_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolBarRightClick();
                }
            });
        }
    }

    protected void setToolBarRightText(int textId) {
        if (mHasToolBar && (mFlags & FLAG_SHOW_RIGHT_TEXT) != 0) {
            TextView titleView = (TextView)mToolbar.findViewById(R.id.toolbar_right_text);
            titleView.setText(textId);
        }
    }

    protected void setToolBarRightText(String text) {
        if (mHasToolBar && (mFlags & FLAG_SHOW_RIGHT_TEXT) != 0) {
            TextView titleView = (TextView)mToolbar.findViewById(R.id.toolbar_right_text);
            titleView.setText(text);
        }
    }

    protected void setToolBarLeftImageView(int resId) {
        if (mHasToolBar && (mFlags & FLAG_SHOW_BACK_BUTTON) != 0) {
            Button backBtn = (Button) mToolbar.findViewById(R.id.back);
            backBtn.setBackgroundResource(resId);
        }
    }

    protected void setToolBarRightImageView(int resId) {
        if (mHasToolBar && (mFlags & FLAG_SHOW_RIGHT_IMAGEVIEW) != 0) {
            ImageView imageView = (ImageView) mToolbar.findViewById(R.id.toolbar_right_image);
            imageView.setImageResource(resId);
        }
    }

    protected void setToolBarTitle(int titleId) {
        if (mHasToolBar) {
            TextView titleView = (TextView)mToolbar.findViewById(R.id.title_id);
            titleView.setText(titleId);
        }
    }

    public void setToolBarTitle(String title) {
        if (mHasToolBar) {
            TextView titleView = (TextView)mToolbar.findViewById(R.id.title_id);
            titleView.setText(title);
        }
    }

    /**
     * Hides the toolbar only when one exists; GONE also frees the space it took in the layout.
     */
    public void hideToolBar() {
        if (mHasToolBar) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    protected void setToolBarBgColor(int colorId) {
        // Looking up R.id.toolbar inside mToolbar matches the toolbar itself; colorId is a color
        // resource, and the title is always set to black.
        mToolbar.findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(colorId));
        ((TextView)mToolbar.findViewById(R.id.title_id)).setTextColor(getResources().getColor(R.color.black));
    }
}
