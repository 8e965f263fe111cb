// Replacement for the support library's FragmentManager here: the fragments of one host (an activity, or
// a parent fragment for a child manager), kept in the host's lifecycle state; transactions run on the main looper.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExec = new Runnable() {
        @Override
        public void run() {
            execPendingActions();
        }
    };
    int mState = Fragment.NONE;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    FragmentActivity activity() {
        return mParent != null ? mParent.mActivity : mActivity;
    }

    ViewGroup container(int id) {
        return (ViewGroup) (mParent != null ? mParent.mView.findViewById(id) : mActivity.findViewById(id));
    }

    void enqueue(FragmentTransaction t) {
        mPending.add(t);
        mHandler.post(mExec);
    }

    void execPendingActions() {
        while (!mPending.isEmpty()) mPending.remove(0).run();
    }

    void replaceNow(int containerId, Fragment f) {
        for (Fragment old : new ArrayList<>(mAdded)) {
            if (old.mContainerId == containerId) remove(old);
        }
        f.mContainerId = containerId;
        add(f);
    }

    /** Adds f with its view going straight into container (pager pages, layout fragments). */
    void addInto(ViewGroup container, Fragment f, String tag) {
        f.mContainerId = 0;
        f.mContainer = container;
        f.mTag = tag;
        add(f);
    }

    private void add(Fragment f) {
        f.mManager = this;
        mAdded.add(f);
        f.moveTo(mState);
    }

    void remove(Fragment f) {
        mAdded.remove(f);
        f.moveTo(Fragment.NONE);
    }

    Fragment findByTag(String tag) {
        for (Fragment f : mAdded) {
            if (tag.equals(f.mTag)) return f;
        }
        return null;
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) f.moveTo(state);
    }
}
