/*
 * Shows the about screen: the layout comes from getlayoutResID, and onCreate sets the toolbar flag
 * and the about title.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;

import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;

public class SettingsAboutActivity extends BaseActivity {
    @Override
    protected int getlayoutResID() {
        return R.layout.activity_settings_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("关于我们");
    }
}
