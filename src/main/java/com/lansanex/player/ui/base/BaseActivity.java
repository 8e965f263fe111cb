/*
 * Base activity that inflates a subclass's layout, binds its views with ButterKnife and, if that
 * layout has a view with id toolbar, drives a custom toolbar inside it. setToolbarShowFlags turns
 * toolbar parts on with bit flags. The text and image setters change a part only when the toolbar
 * exists and the matching flag was set earlier. The class also provides activity navigation, short
 * toasts and one reusable progress dialog, which onDestroy dismisses.
 */
package com.lansanex.player.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lansanex.player.R;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * True only when onCreate found a view with id toolbar; the title and left/right setters do
     * nothing while it is false.
     */
    private boolean mHasToolBar = false;

    /**
     * The flags are separate bits so they can be ORed together: 1 | 2 = 3 shows the back button
     * and the right text together.
     */
    public static final int FLAG_SHOW_BACK_BUTTON = 1;
    public static final int FLAG_SHOW_RIGHT_TEXT = 2;
    public static final int FLAG_SHOW_RIGHT_IMAGEVIEW = 8;
    /**
     * Union of every flag ever passed to setToolbarShowFlags; bits are only added here, never
     * cleared.
     */
    private int mFlags = 0;

    private Toolbar mToolbar;
    /**
     * Created lazily by showProgressDlg and set back to null by hideProgressDlg, so the activity
     * holds at most one dialog.
     */
    private ProgressDialog mProgressDlg = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding and lookup, or ButterKnife and findViewById would
        // have no views to find.
        setContentView(getlayoutResID());
        ButterKnife.bind(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if(mToolbar != null) {
            // Removes the toolbar's default start and end content insets so its custom child views
            // can reach the edges.
            mToolbar.setContentInsetsAbsolute(0, 0);
            mHasToolBar = true;
        }
    }

    protected abstract int getlayoutResID();

    protected void onToolBarBackClick() {
        finish();
    }

    protected void onToolBarRightClick() {
        // 子类若需要处理
    }

    /**
     * Shows each part whose bit is in flags and routes its click to an overridable hook; both
     * right-side views call onToolBarRightClick. mToolbar is used directly here, so the layout
     * needs a toolbar and the call must come after onCreate.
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
        // The text changes only if FLAG_SHOW_RIGHT_TEXT was passed to setToolbarShowFlags before
        // this call.
        if (mHasToolBar && (mFlags & FLAG_SHOW_RIGHT_TEXT) != 0) {
            TextView titleView = (TextView)mToolbar.findViewById(R.id.toolbar_right_text);;
            titleView.setText(textId);
        }
    }

    protected void setToolBarRightText(String text) {
        if (mHasToolBar && (mFlags & FLAG_SHOW_RIGHT_TEXT) != 0) {
            TextView titleView = (TextView)mToolbar.findViewById(R.id.toolbar_right_text);;
            titleView.setText(text);
        }
    }
    protected void setToolBarLeftImageView(int resId){
        if (mHasToolBar && (mFlags & FLAG_SHOW_BACK_BUTTON) != 0) {
            Button backBtn = (Button)mToolbar.findViewById(R.id.back);;
            backBtn.setBackgroundResource(resId);
        }
    }
    protected void setToolBarRightImageView(int resId){
        if (mHasToolBar && (mFlags & FLAG_SHOW_RIGHT_IMAGEVIEW) != 0) {
            ImageView imageView = (ImageView)mToolbar.findViewById(R.id.toolbar_right_image);;
            imageView.setImageResource(resId);
        }
    }
    /**
     * Returns the right image view whether or not its flag is set, so callers can adjust it
     * directly.
     */
    protected ImageView getRightImage(){
        ImageView imageView = (ImageView)mToolbar.findViewById(R.id.toolbar_right_image);
        return imageView;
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
     * colorId is a color resource id resolved here. Looking up R.id.toolbar inside mToolbar
     * matches the toolbar itself, and the title is always recoloured black.
     */
    protected void setToolBarBgColor(int colorId) {
        mToolbar.findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(colorId));
        ((TextView)mToolbar.findViewById(R.id.title_id)).setTextColor(getResources().getColor(R.color.black));
    }


    /**
     * 通过Activity跳转Activity
     *
     * @param targetActivity
     *            要跳转到的Activity
     */
    public void jump2Activity(Class targetActivity) {
        jump2Activity(null, targetActivity);
    }

    /**
     * 通过Activity跳转Activity
     *
     * @return void
     * @param bundle
     *            存储一些信息
     * @param targetActivity
     *            要跳转到的Activity
     */
    public void jump2Activity(Bundle bundle, Class targetActivity) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        // With SINGLE_TOP, a target already on top of the task gets onNewIntent instead of a new
        // instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId holds the message string itself. cancelable is applied only when a new dialog is
     * created; a call while one still exists keeps its earlier setting and only replaces the
     * message.
     */
    public void showProgressDlg(String resId, boolean cancelable) {
        if (mProgressDlg == null) {
            mProgressDlg = new ProgressDialog(this);
            mProgressDlg.setCancelable(cancelable);
        }
        mProgressDlg.setMessage(resId);
        mProgressDlg.show();
    }

    public void hideProgressDlg() {
        // If the dialog is no longer showing, for example because the user cancelled it, the
        // reference is kept and the next show reuses it.
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.dismiss();
            // Dropping the reference makes the next showProgressDlg build a fresh dialog that
            // takes its cancelable argument.
            mProgressDlg = null;
        }
    }

    public void showProgressDlg() {
        showProgressDlg(getString(R.string.wait_message), false);
    }

    @Override
    protected void onDestroy() {
        // A wait dialog still showing would leak its window with this activity.
        hideProgressDlg();
        super.onDestroy();
    }

}
