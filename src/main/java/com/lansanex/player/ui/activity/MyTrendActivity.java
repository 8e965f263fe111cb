/*
 * Shows a trend list for either the user or a friend, chosen by the optional "friendid" extra.
 * Each onStart reads the extra and sets the toolbar for own or friend mode. It then replaces the
 * container's content with a new TrendListFragment that gets the id in its arguments. In own mode
 * the toolbar's add icon opens TrendAddActivity.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.ui.base.TrendListFragment;

public class MyTrendActivity extends BaseActivity {

    private String mFriendId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart(){
        super.onStart();
        mFriendId = getIntent().getStringExtra("friendid");

        Log.d("prb", "friendid init:" + mFriendId);

        // A null or empty id means the user's own trends; any other value shows that friend's
        // trends.
        if(TextUtils.isEmpty(mFriendId)) {
            setToolbarShowFlags(9);
            setToolBarRightImageView(R.drawable.add);
            setToolBarTitle("我的动态");
        }else{
            setToolbarShowFlags(1);
            setToolBarTitle("好友动态");
        }

        Bundle args = new Bundle();
        args.putString("friendid", mFriendId);

        TrendListFragment f = new TrendListFragment();
        f.setArguments(args);
        addFragment(f);
    }

    /**
     * Returns the id read at the last onStart, or the empty string if onStart has not run yet.
     */
    public String getFriendId(){
        Log.d("prb","friendid:" + mFriendId);
        return mFriendId;
    }

    @Override
    protected void onToolBarRightClick() {
        Intent intent = new Intent(this,TrendAddActivity.class);
        startActivity(intent);
    }

    private void addFragment(Fragment fragment){
        // A new fragment replaces the old one on every onStart, so the list reloads whenever the
        // screen returns. commitAllowingStateLoss commits without failing even if state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment).commitAllowingStateLoss();
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_my_trend;
    }
}
