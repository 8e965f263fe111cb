/*
 * Shows the friend verification screen. It supplies its layout to the base activity and, after
 * base setup, sets toolbar flag 1 and the screen title.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;

import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;

public class FriendsVerifyActivity extends BaseActivity {
	@Override
	protected int getlayoutResID() {
		return R.layout.activity_friends_verify;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarShowFlags(1);
		setToolBarTitle("验证");
	}

}
