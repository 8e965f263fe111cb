/*
 * Shows the service terms screen: the layout comes from getlayoutResID, and onCreate sets the
 * toolbar flag and the title.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;

import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;

public class SettingsServiceActivity extends BaseActivity {
    @Override
    protected int getlayoutResID() {
        return R.layout.activity_settings_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("服务条款");
    }
}
