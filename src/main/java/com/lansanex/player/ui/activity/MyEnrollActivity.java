/*
 * Builds the enrolment screen as two tabs over a ViewPager, an activity list and a match list,
 * reusing the collect and praise layout.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.ui.base.GameFragment;
import com.lansanex.player.ui.base.HomeActivtiesNewsFragment;
import com.lansanex.player.ui.base.ViewPagerAdapter;

/**
 * 我的报名：活动和赛事两个标签，两个列表按宿主类型切换为报名列表。
 * Not a subclass of MyPraiseActivity, because the fragments test the host with instanceof.
 */
public class MyEnrollActivity extends BaseActivity {

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_my_collect_praise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(FLAG_SHOW_BACK_BUTTON);
        setToolBarTitle("我的报名");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Fragments are added in the same order as the titles set below, so page 0 is 活动 and page
        // 1 is 赛事.
        adapter.addFragment(new HomeActivtiesNewsFragment());
        adapter.addFragment(new GameFragment());
        adapter.setTitles(new String[]{"活动", "赛事"});
        // The adapter must be on the pager before the tab strip binds to it, since
        // PagerSlidingTabStrip reads its titles from that adapter.
        viewPager.setAdapter(adapter);
        ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(viewPager);
    }
}
