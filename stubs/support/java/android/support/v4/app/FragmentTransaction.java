// Replacement for the support library's FragmentTransaction here: records fragment operations and hands
// them to its FragmentManager, which runs them on the main looper.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final ArrayList<Integer> mIds = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        mIds.add(containerViewId);
        mFragments.add(fragment);
        return this;
    }

    public int commitAllowingStateLoss() {
        // A second commit runs the replaces again here; the support library throws
        // IllegalStateException.
        mManager.enqueue(this);
        return -1;
    }

    void run() {
        for (int i = 0; i < mIds.size(); i++) mManager.replaceNow(mIds.get(i), mFragments.get(i));
    }
}
