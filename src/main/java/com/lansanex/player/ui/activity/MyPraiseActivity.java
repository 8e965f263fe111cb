/*
 * Shows two tabs, activities and events, in a view pager with a tab strip, using the same layout
 * as the collection screen. Unlike that screen, it sets no toolbar title or action, and it keeps
 * its fragments inside the adapter, where nothing else reaches them.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.ui.base.BaseFragment;
import com.lansanex.player.ui.base.GameFragment;
import com.lansanex.player.ui.base.HomeActivtiesNewsFragment;

public class MyPraiseActivity extends BaseActivity {
    ViewPager viewPager;
    PagerSlidingTabStrip tabs;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_my_collect_praise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        initView();
    }

    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
    }

    class PagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array sets the page count and supplies each tab's title by position.
         */
        String[] title = {"活动", "赛事"};
        /**
         * getItem returns these instances only when the manager holds no fragment for the
         * position. After the screen is recreated, the pages shown may therefore be instances
         * other than these.
         */
        HomeActivtiesNewsFragment fragment1 = new HomeActivtiesNewsFragment();
        GameFragment fragment2 = new GameFragment();

        public PagerAdapter(final FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(final int position) {

            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = fragment1;
                    break;
                case 1:
                    fragment = fragment2;
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
