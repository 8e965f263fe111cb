/*
 * Shows activities in two swipeable tabs. Once the view is set up it fetches the full activity
 * list, splits it by type into two lists and hands each list to one of two pre-built list
 * fragments. Only after that does it attach the pager adapter and tab strip, so the pager stays
 * empty until a response with data arrives. Type "0" goes to the first tab and every other value,
 * including null, to the second. An error response leaves the pager without an adapter.
 */
package com.lansanex.player.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Act;
import com.lansanex.player.network.PlayerTripApi;

import java.util.ArrayList;
import java.util.List;

public class HomeActivtiesFragment extends BaseHomeFragement {

    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;

    private List<Act> mActList = new ArrayList<>();
    private List<Act> mTraditionalActList = new ArrayList<>();
    private List<Act> mPublicActList = new ArrayList<>();

    /**
     * Both child fragments are created once with this fragment, and getItem hands back these same
     * instances rather than building new ones.
     */
    private HomeActivtiesNewsFragment fragment1 = new HomeActivtiesNewsFragment();
    private HomeActivtiesNewsFragment fragment2 = new HomeActivtiesNewsFragment();

    @Override
    protected void initView(View view) {
        super.initView(view);
        init(2);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

        // Called after viewPager and tabs are assigned, because the success callback uses both.
        queryActList();
    }

    private void queryActList() {
        PlayerTripApi.getInstance().queryActList("", "", new ResponseListener<HttpResponse<List<Act>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Act>> t) {
                if (t.getResultData() != null) {
                    mActList = t.getResultData();

                    //分为传统活动、公益活动  type 0 传统 其余 公益活动
                    mTraditionalActList.clear();
                    // Both lists are emptied before re-splitting, so a second successful response
                    // replaces their contents instead of appending to them.
                    mPublicActList.clear();

                    for (Act act : mActList) {
                        if ("0".equals(act.getType())) {
                            mTraditionalActList.add(act);
                        } else {
                            mPublicActList.add(act);
                        }
                    }
                    // The child stores these list objects themselves, so later changes to either
                    // list, from this side or the child's, are seen by both.
                    fragment1.setActList(mTraditionalActList);
                    fragment1.setIsTraditional(true);

                    fragment2.setActList(mPublicActList);
                    fragment2.setIsTraditional(false);

                    // The adapter is rebuilt on each success so the pager picks up the freshly
                    // filled child fragments.
                    viewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
                    tabs.setViewPager(viewPager);
                }

            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_home_activities;
    }

    class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Title order matches getItem: position 0 is the traditional list (fragment1) and position
         * 1 the public one (fragment2).
         */
        String[] title = new String[]{"传统活动", "公益活动"};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 would return null, but getCount limits positions to
            // the two titles.
            Fragment t = null;
            switch (position) {
                case 0:
                    t = fragment1;
                    break;
                case 1:
                    t = fragment2;
                    break;
            }
            return t;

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
