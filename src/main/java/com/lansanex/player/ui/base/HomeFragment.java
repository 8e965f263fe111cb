/*
 * Home screen with three title tabs. Each show method marks exactly one title selected and swaps a
 * new child fragment into the container, so the highlighted title and the shown page change
 * together. Every tap builds a fresh fragment, so the page being left does not keep its state.
 */
package com.lansanex.player.ui.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.R;

public class HomeFragment extends BaseFragment {

    @Bind(R.id.title_player)
    TextView mPlayerView;
    @Bind(R.id.title_video)
    TextView mVideoView;
    @Bind(R.id.title_activties)
    TextView mActivitiesView;

    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_home;
    }

    @OnClick(R.id.title_player)
    public void showPlayer() {
        mPlayerView.setSelected(true);
        mVideoView.setSelected(false);
        mActivitiesView.setSelected(false);
        addFragment(new HomePlayerShowFragment());
    }

    @OnClick(R.id.title_video)
    public void showVideo() {
        mPlayerView.setSelected(false);
        mVideoView.setSelected(true);
        mActivitiesView.setSelected(false);
        addFragment(new HomeVideoFragment());
    }

    @OnClick(R.id.title_activties)
    public void showActivities() {
        mPlayerView.setSelected(false);
        mVideoView.setSelected(false);
        mActivitiesView.setSelected(true);
        addFragment(new HomeActivtiesFragment());
    }


    @Override
    protected void initView(View view) {
        // The added player page is at once replaced by a second instance from showPlayer, which
        // also sets the title selection.
        addFragment(new HomePlayerShowFragment());
        showPlayer();
    }


    private void addFragment(Fragment fragment) {
        // replace drops whatever the container holds. commitAllowingStateLoss lets the commit go
        // through even after the state has been saved, at the cost that the change may be lost on
        // restore.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
