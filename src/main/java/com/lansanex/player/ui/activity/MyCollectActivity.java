/*
 * Shows the user's collected items in two swipeable tabs, activities and events, and offers a
 * toolbar action that clears the collection of the visible tab. Tapping the toolbar's right text
 * opens a confirm dialog. On confirm, the current tab decides the type sent to the clear request,
 * and on success the matching fragment is told to empty its list. The pager adapter writes the
 * fragments it instantiates back into the activity's fields, so the success callback reaches the
 * instances actually on screen.
 */
package com.lansanex.player.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.ui.base.BaseFragment;
import com.lansanex.player.ui.base.GameFragment;
import com.lansanex.player.ui.base.HomeActivtiesNewsFragment;

public class MyCollectActivity extends BaseActivity {
    ViewPager viewPager;
    PagerSlidingTabStrip tabs;
    /**
     * These fragment instances are held by the activity so the clear callback can reach the ones
     * the pager shows; the adapter hands out these objects, and takes back in their place the
     * ones a recreated screen's manager kept.
     */
    HomeActivtiesNewsFragment fragment1 = new HomeActivtiesNewsFragment();
    GameFragment fragment2 = new GameFragment();

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_my_collect_praise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(3);
        setToolBarTitle("我的收藏");
        setToolBarRightText(R.string.clear);
        initView();
    }

    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The tab strip is attached only after the adapter is set, because PagerSlidingTabStrip
        // reads the page count and titles from the pager's adapter when it is given the pager.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
    }

    @Override
    protected void onToolBarRightClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认清除收藏吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tab 0 (activities) maps to type "1" and tab 1 (events) maps to type "0". Any
                // other position would send the empty type, but the adapter only offers two pages.
                String type = "";
                if (viewPager.getCurrentItem() == 0) {
                    type = "1";
                } else if (viewPager.getCurrentItem() == 1) {
                    type = "0";
                }
                // The tab is kept, so if the user swipes between tabs before the response returns,
                // the list of the cleared tab is still the one emptied.
                final int tab = viewPager.getCurrentItem();
                // Only the success path empties a list; on error the screen is left as it was.
                PlayerTripApi.getInstance().clearCollect(type, new ResponseListener<HttpResponse>() {
                    @Override
                    public void onTaskSuccess(HttpResponse response) {
                        if (tab == 0) {
                            fragment1.clear();
                        } else if (tab == 1) {
                            fragment2.clear();
                        }
                    }

                    @Override
                    public void onTaskError(String errorCode, String errorMessage) {

                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    class PagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array sets the page count, so adding a tab means adding a title here
         * and a matching case in both getItem and instantiateItem.
         */
        String[] title = {"活动", "赛事"};

        public PagerAdapter(final FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(final int position) {

            // FragmentPagerAdapter calls getItem only when its manager holds no fragment for the
            // position. A position other than 0 or 1 yields null.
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
        public Object instantiateItem(ViewGroup container, int position) {
            // The casts rely on position 0 always holding a HomeActivtiesNewsFragment and position
            // 1 a GameFragment, as getItem supplies them.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                fragment1 = (HomeActivtiesNewsFragment) fragment;
            } else if (position == 1) {
                fragment2 = (GameFragment) fragment;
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
