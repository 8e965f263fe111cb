/*
 * Shows the player-show screen from its layout, with a toolbar title and an add icon whose tap
 * opens PlayerShowAddActivity.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;

import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;

public class MyPlayerShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(9);
        setToolBarRightImageView(R.drawable.add);
        setToolBarTitle("我的玩家秀");
    }

    @Override
    protected void onToolBarRightClick() {

        jump2Activity(PlayerShowAddActivity.class);
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_my_player;
    }
}
