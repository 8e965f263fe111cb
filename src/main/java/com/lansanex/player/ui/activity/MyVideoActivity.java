/*
 * Screen that supplies activity_my_video as its layout, shows a titled toolbar with an add icon on
 * the right, and opens VideoAddActivity when that icon is tapped.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;

/**
 * 我的视频页面
 *
 */
public class MyVideoActivity extends BaseActivity {

  @Override
  protected int getlayoutResID() {
    return R.layout.activity_my_video;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarShowFlags(9);
    setToolBarRightImageView(R.drawable.add);
    setToolBarTitle("我的视频");
  }

  @Override
  protected void onToolBarRightClick() {
    // Launches the add screen with no extras and expects no result back.
    Intent intent=new Intent(MyVideoActivity.this,VideoAddActivity.class);
    startActivity(intent);
  }
}
