// Replacement for the support library's GridLayoutManager here: tells a RecyclerView to show spanCount items a row.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // No check here; the support library throws IllegalArgumentException for a span count
        // below 1.
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }
}
