// Replacement for the support library's SwipeRefreshLayout here: a frame around one scrolling child; pulling
// down while the child is at its top asks the listener to refresh, and a spinner shows while refreshing.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mSpinner;
    private final int mTouchSlop, mTrigger;
    private OnRefreshListener mListener;
    private boolean mRefreshing, mPulling;
    private float mDownY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        // Only the first color is used here; the support library's spinner cycles through every
        // color given.
        mSpinner.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorResIds[0])));
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        showSpinner(refreshing, 0);
    }

    private void showSpinner(boolean show, float drop) {
        if (show && mSpinner.getParent() == null) {
            addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        mSpinner.setVisibility(show ? VISIBLE : GONE);
        mSpinner.setTranslationY(drop);
    }

    private boolean targetAtTop() {
        View target = getChildAt(0);
        return target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pulls are caught even while the layout is disabled here; the support library
                // ignores touches when the layout is not enabled.
                mPulling = !mRefreshing && ev.getY() - mDownY > mTouchSlop && targetAtTop();
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return !mRefreshing && targetAtTop();
            case MotionEvent.ACTION_MOVE:
                mPulling = dy > mTouchSlop;
                if (mPulling) showSpinner(true, Math.min(dy, 2 * mTrigger) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling && ev.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 >= mTrigger) {
                    setRefreshing(true);
                    if (mListener != null) mListener.onRefresh();
                } else {
                    showSpinner(mRefreshing, 0);
                }
                mPulling = false;
                return true;
        }
        return false;
    }
}
