package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.ui.base.GameFragment;
import com.lansanex.player.ui.base.HomeActivtiesNewsFragment;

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
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            String[] title = {"活动", "赛事"};
            Fragment[] fragments = {new HomeActivtiesNewsFragment(), new GameFragment()};

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        });
        ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(viewPager);
    }
}
