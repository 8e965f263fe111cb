// Replacement for the banner library's ConvenientBanner here: a framework layout showing one page per
// data item (the holder's view), indicator dots at the bottom, paging on a horizontal swipe or every
// startTurning period (looping back after the last page), and onItemClick(position) on a page click.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private final FrameLayout pages;
    private final LinearLayout dots;
    private final GestureDetector swipes;
    private int[] indicator;
    private int current;
    private long period;
    private OnItemClickListener onItemClickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, period);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new FrameLayout(context);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(dots, dotsParams);
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                show(velocityX < 0 ? current + 1 : current - 1);
                return true;
            }
        });
    }

    /** One page per item: a holder from the creator makes the view and fills it with the item. */
    @SuppressWarnings("unchecked")
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        pages.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), i, data.get(i));
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
            pages.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        current = 0;
        makeDots();
        show(0);
        return this;
    }

    /** Dot drawables: {unselected, selected}. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        indicator = pageIndicatorId;
        makeDots();
        show(current);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        period = autoTurningTime;
        removeCallbacks(turn);
        postDelayed(turn, period);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipes.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        swipes.onTouchEvent(event);
        return true;
    }

    private void makeDots() {
        dots.removeAllViews();
        if (indicator == null) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            dots.addView(dot);
        }
    }

    /** Shows page (position mod count) and marks its dot. */
    private void show(int position) {
        int count = pages.getChildCount();
        if (count == 0) {
            return;
        }
        current = (position % count + count) % count;
        // Pages switch by visibility at once, unlike the library, which slides them in a
        // ViewPager.
        for (int i = 0; i < count; i++) {
            pages.getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(indicator[i == current ? 1 : 0]);
        }
    }
}
