/*
 * Shows two tabs, friends and trends, that share one container. Each tab handler marks its own
 * label as selected, clears the other label, and replaces the container's content with a newly
 * created fragment. onCreate opens the friends tab first.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.ui.base.FriendsFragment;
import com.lansanex.player.ui.base.TrendListFragment;

public class DiscoverFriendsActivity extends BaseActivity {
    @Bind(R.id.friends)
    TextView mFriensView;

    @Bind(R.id.trend)
    TextView mInvitesView;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_discovery_friends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFriends();
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.friends)
    public void showFriends() {
        mFriensView.setSelected(true);
        mInvitesView.setSelected(false);
        Bundle args = new Bundle();
        // FriendsFragment receives is_friend set to true as an argument. The trend tab passes no
        // arguments.
        args.putBoolean("is_friend", true);
        FriendsFragment f = new FriendsFragment();
        f.setArguments(args);
        // Every tap creates a new fragment, even when that tab is already showing.
        addFragment(f);
    }

    @OnClick(R.id.trend)
    public void showTrendList() {
        mFriensView.setSelected(false);
        mInvitesView.setSelected(true);
        TrendListFragment f = new TrendListFragment();
        addFragment(f);
    }

    private void addFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the replacement go ahead even after the state has been
        // saved, and in that case the change can be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
