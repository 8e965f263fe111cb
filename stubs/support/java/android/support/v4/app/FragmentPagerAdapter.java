// Replacement for the support library's FragmentPagerAdapter here: each page is the view of the fragment
// getItem gives; a fragment, once made, stays in the manager and only its view leaves the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment f = mFragmentManager.findByTag(tag);
        if (f == null) {
            f = getItem(position);
            mFragmentManager.addInto(container, f, tag);
        } else if (f.mView != null && f.mView.getParent() == null) {
            container.addView(f.mView);
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment keeps its view here; the support library detaches the fragment, which
        // destroys its view.
        container.removeView(((Fragment) object).mView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).mView == view;
    }
}
