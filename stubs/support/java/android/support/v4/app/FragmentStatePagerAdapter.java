// Replacement for the support library's FragmentStatePagerAdapter here: each page is the view of the fragment
// getItem gives; the fragment is removed (destroyed) when its page is destroyed.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = getItem(position);
        mFragmentManager.addInto(container, f, null);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // No state is saved here, unlike the support library, which restores it later.
        mFragmentManager.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).mView == view;
    }
}
