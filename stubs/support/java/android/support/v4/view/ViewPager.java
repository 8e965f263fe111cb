// Replacement for the support library's ViewPager here: pages from a PagerAdapter side by side, one page
// wide each, kept around the current one; swiped by touch or set by code, with page change callbacks.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        final Object object;
        int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private final Scroller mScroller;
    private final int mTouchSlop, mMinFling;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            setScrollState(SCROLL_STATE_IDLE);
        }
    };
    private PagerAdapter mAdapter;
    private OnPageChangeListener mListener;
    private int mCurItem, mOffscreenLimit = 1, mScrollState;
    private boolean mDragging, mUnableToDrag;
    private float mInitialX, mInitialY, mLastX;
    private VelocityTracker mVelocity;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        mMinFling = (int) (400 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) mAdapter.destroyItem(this, ii.position, ii.object);
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, isLaidOut(), false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    public void setOffscreenPageLimit(int limit) {
        // The limit has no lower bound here: zero keeps only the current page, and a negative
        // limit keeps none. The support library raises any limit below one to one.
        mOffscreenLimit = limit;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    private ArrayList<OnPageChangeListener> listeners() {
        ArrayList<OnPageChangeListener> all = new ArrayList<>(mListeners);
        // The listener set through setOnPageChangeListener is called after the added ones here;
        // the support library calls it first.
        if (mListener != null) all.add(mListener);
        return all;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Keeps the pages within the offscreen limit of the current one, making and dropping them. */
    private void populate() {
        if (mAdapter == null) return;
        mAdapter.startUpdate(this);
        int start = Math.max(0, mCurItem - mOffscreenLimit);
        // The count is read fresh on every populate and never checked against the last one. The
        // support library throws IllegalStateException when the count changes without
        // notifyDataSetChanged.
        int end = Math.min(mAdapter.getCount() - 1, mCurItem + mOffscreenLimit);
        Object primary = null;
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < start || ii.position > end) {
                it.remove();
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int p = start; p <= end; p++) {
            ItemInfo ii = infoForPosition(p);
            if (ii == null) mItems.add(ii = new ItemInfo(mAdapter.instantiateItem(this, p), p));
            if (p == mCurItem) primary = ii.object;
        }
        mAdapter.setPrimaryItem(this, mCurItem, primary);
        mAdapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) if (ii.position == position) return ii;
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        return null;
    }

    private void dataSetChanged() {
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int p = mAdapter.getItemPosition(ii.object);
            if (p == PagerAdapter.POSITION_NONE) {
                it.remove();
                mAdapter.destroyItem(this, ii.position, ii.object);
            } else if (p != PagerAdapter.POSITION_UNCHANGED) {
                ii.position = p;
            }
        }
        mAdapter.finishUpdate(this);
        int count = mAdapter.getCount();
        if (count == 0) {
            mCurItem = 0;
            populate();
        } else {
            setCurrentItemInternal(Math.min(mCurItem, count - 1), false, true);
        }
        requestLayout();
    }

    private void setCurrentItemInternal(int item, boolean smooth, boolean always) {
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        if (!changed && !always) return;
        mCurItem = item;
        populate();
        if (changed) for (OnPageChangeListener l : listeners()) l.onPageSelected(item);
        int dx = item * pageWidth() - getScrollX();
        mScroller.abortAnimation();
        if (smooth && dx != 0) {
            setScrollState(SCROLL_STATE_SETTLING);
            mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, 100 + 400 * Math.abs(dx) / Math.max(1, pageWidth())));
            postOnAnimation(mScrollStep);
        } else {
            scrollTo(getScrollX() + dx, 0);
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) return;
        mScrollState = state;
        for (OnPageChangeListener l : listeners()) l.onPageScrollStateChanged(state);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int w = pageWidth();
        if (w <= 0) return;
        int position = l / w, offset = l - position * w;
        for (OnPageChangeListener li : listeners()) li.onPageScrolled(position, offset / (float) w, offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            // Children the adapter did not make stay unplaced here. The support library lays out
            // decor children, such as a PagerTitleStrip, along its edges.
            if (ii == null) continue;
            int left = getPaddingLeft() + ii.position * w;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (mScrollState == SCROLL_STATE_IDLE) scrollTo(mCurItem * w, 0);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mAdapter != null && (direction < 0 ? getScrollX() > 0 : getScrollX() < (mAdapter.getCount() - 1) * pageWidth());
    }

    /** Whether a child under (x, y) of v, in v's coordinates, can itself scroll by dx. */
    private boolean canScroll(View v, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int sx = x + v.getScrollX(), sy = y + v.getScrollY();
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == VISIBLE && sx >= c.getLeft() && sx < c.getRight() && sy >= c.getTop()
                        && sy < c.getBottom() && canScroll(c, dx, sx - c.getLeft(), sy - c.getTop())) return true;
            }
        }
        return v != this && v.canScrollHorizontally(-dx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = mLastX = ev.getX();
                mInitialY = ev.getY();
                mUnableToDrag = false;
                mDragging = mScrollState == SCROLL_STATE_SETTLING;
                if (mDragging) startDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mUnableToDrag) checkDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    private void checkDrag(MotionEvent ev) {
        float dx = ev.getX() - mInitialX, dy = Math.abs(ev.getY() - mInitialY);
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > dy) {
            if (canScroll(this, (int) dx, (int) ev.getX(), (int) ev.getY())) {
                mUnableToDrag = true;
                return;
            }
            mDragging = true;
            mLastX = ev.getX();
            startDrag();
        } else if (dy > mTouchSlop) {
            mUnableToDrag = true;
        }
    }

    private void startDrag() {
        mScroller.abortAnimation();
        removeCallbacks(mScrollStep);
        getParent().requestDisallowInterceptTouchEvent(true);
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(ev);
        // Only the first pointer's X is followed here; the support library tracks the active
        // pointer across ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = mLastX = ev.getX();
                mInitialY = ev.getY();
                mUnableToDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mUnableToDrag) checkDrag(ev);
                if (mDragging) {
                    // Drags stop hard at the first and last page, with no edge glow as in the
                    // support library.
                    int max = (mAdapter.getCount() - 1) * pageWidth();
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (mLastX - ev.getX()))), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocity.computeCurrentVelocity(1000);
                    float v = mVelocity.getXVelocity();
                    int w = Math.max(1, pageWidth()), page = getScrollX() / w;
                    float offset = (getScrollX() - page * w) / (float) w;
                    // A fling needs only touch-slop travel here, and a slow release rounds at half
                    // a page. The support library asks for a fling distance of its own and rounds
                    // at 0.4 or 0.6 of a page, by drag direction.
                    int target = ev.getActionMasked() == MotionEvent.ACTION_CANCEL ? mCurItem
                            : Math.abs(v) > mMinFling && Math.abs(ev.getX() - mInitialX) > mTouchSlop
                            ? (v > 0 ? page : page + 1) : Math.round(page + offset);
                    mDragging = false;
                    setCurrentItemInternal(target, true, true);
                }
                mVelocity.recycle();
                mVelocity = null;
                break;
        }
        return true;
    }
}
