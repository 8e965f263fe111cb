// Replacement for the support library's Fragment here: a piece of screen with its own view, driven by
// the FragmentManager of its host (activity or parent fragment) through attach, view, start, resume and back.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps one lifecycle level in mState, and moveTo steps it one level at a time. Going up, it calls
 * onAttach, onCreateView with onViewCreated, onStart and onResume. Going down, it calls
 * onDestroyView and onDestroy.
 */
public class Fragment {
    static final int NONE = 0, CREATED = 1, VIEW = 2, STARTED = 3, RESUMED = 4;

    int mState = NONE;
    FragmentManager mManager;
    FragmentActivity mActivity;
    FragmentManager mChild;
    int mContainerId;
    ViewGroup mContainer;
    boolean mFromLayout;
    String mTag;
    View mView;
    private Bundle mArguments;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public final Resources getResources() {
        return mActivity.getResources();
    }

    public final boolean isAdded() {
        return mActivity != null;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChild == null) {
            mChild = new FragmentManager(null, this);
            mChild.mState = mState;
        }
        return mChild;
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    /** Walks this fragment up or down to state s; its child fragments follow (below it on the way down). */
    void moveTo(int s) {
        if (mChild != null && s < mState) mChild.dispatch(s);
        if (mState < CREATED && s >= CREATED) {
            mActivity = mManager.activity();
            mState = CREATED;
            onAttach(mActivity);
        }
        if (mState < VIEW && s >= VIEW) {
            if (mContainerId != 0) mContainer = mManager.container(mContainerId);
            // In this stub, savedInstanceState is always null, unlike the library, which passes
            // the saved state when it recreates a fragment.
            mView = onCreateView(mActivity.getLayoutInflater(), mContainer, null);
            mState = VIEW;
            if (mView != null) {
                if (!mFromLayout) mContainer.addView(mView);
                onViewCreated(mView, null);
            }
        }
        if (mState < STARTED && s >= STARTED) {
            mState = STARTED;
            onStart();
        }
        if (mState < RESUMED && s >= RESUMED) {
            mState = RESUMED;
            onResume();
        }
        // In this stub, leaving RESUMED or STARTED calls no onPause or onStop, unlike the library.
        if (mState > STARTED && s < RESUMED) mState = STARTED;
        if (mState > VIEW && s < STARTED) mState = VIEW;
        if (mState > CREATED && s < VIEW) {
            onDestroyView();
            if (mView != null && mView.getParent() != null) ((ViewGroup) mView.getParent()).removeView(mView);
            mView = null;
            mState = CREATED;
        }
        if (mState > NONE && s < CREATED) {
            onDestroy();
            mState = NONE;
            mActivity = null;
            mChild = null;
        }
        if (mChild != null && mChild.mState < mState) mChild.dispatch(mState);
    }
}
