/*
 * Supplies a ViewPager with pages from a list of fragments, with optional titles matched to pages
 * by index. setData replaces the held list with the caller's own list. addFragment and
 * removeFragment change whichever list is held and ignore null.
 */
package com.lansanex.player.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter{
    private List<Fragment> ftLists = new ArrayList<>();// 页面集合
    private String[] titles;
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return ftLists.get(i);
    }

    @Override
    public int getCount() {
        return ftLists.size();
    }

    public void setData(List<Fragment> ftLists){
        // The caller's list is kept by reference, so later changes the caller makes to it also
        // show here, since getCount reads its size on each call.
        this.ftLists = ftLists;
    }
    public void setTitles(String[] titles){
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no title, or no titles array at all, gives a null title rather than an
        // exception.
        if(titles!=null&&position>=0&&position<titles.length){
            return titles[position];
        }
        return null;
    }

    /**
     * As with any PagerAdapter, the pager only picks up an added or removed page after
     * notifyDataSetChanged is called.
     */
    public void addFragment(Fragment ft){
        if(ft!=null){
            ftLists.add(ft);
        }
    }
    public void removeFragment(Fragment ft){
        if(ft!=null){
            ftLists.remove(ft);
        }
    }
}
