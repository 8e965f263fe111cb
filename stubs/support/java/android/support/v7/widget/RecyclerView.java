// Replacement for the support library's RecyclerView here: a framework ListView whose rows hold one item (or
// spanCount items for a GridLayoutManager), each item made by the Adapter's ViewHolders and inset by decorations.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Built on ListView here. The support library's RecyclerView is a ViewGroup of its own that hands
 * layout to its LayoutManager, and the layout managers here carry no layout code.
 */
public class RecyclerView extends ListView {
    /** Row view types the ListView keeps apart; adapters here use at most two. */
    private static final int MAX_VIEW_TYPES = 8;

    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final HashMap<Integer, Integer> mTypeIndex = new HashMap<>();
    private final State mState = new State();
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private Rows mRows;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        attach();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        attach();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
    }

    /**
     * Expects an item view whose parent is a Slot, and any other view fails here. The support
     * library throws IllegalArgumentException for a view that is not its child.
     */
    public int getChildAdapterPosition(View child) {
        return ((Slot) child.getParent()).mHolder.mPosition;
    }

    private void attach() {
        int span = mLayout instanceof GridLayoutManager ? ((GridLayoutManager) mLayout).getSpanCount() : 1;
        if (mRows != null) mRows.mItems.mObservable.unregisterObserver(mRows.mWatch);
        mRows = mAdapter == null ? null : new Rows(mAdapter, span);
        super.setAdapter(mRows);
    }

    /** One cell of a row: holds an item view, padded by the decorations' offsets. */
    private static class Slot extends FrameLayout {
        ViewHolder mHolder;

        Slot(Context context) {
            super(context);
        }
    }

    /**
     * Shows the adapter's items to the ListView as rows of span cells. The item count is read again only when the
     * adapter notifies, so a list changed before its notify does not upset a layout in between.
     */
    private class Rows extends BaseAdapter {
        final Adapter mItems;
        final int mSpan;
        int mCount;
        final DataSetObserver mWatch = new DataSetObserver() {
            @Override
            public void onChanged() {
                mCount = mItems.getItemCount();
                notifyDataSetChanged();
            }
        };

        Rows(Adapter items, int span) {
            mItems = items;
            mSpan = span;
            mCount = items.getItemCount();
            items.mObservable.registerObserver(mWatch);
        }

        @Override
        public int getCount() {
            return (mCount + mSpan - 1) / mSpan;
        }

        @Override
        public Object getItem(int row) {
            return null;
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public int getViewTypeCount() {
            // Distinct item view types are capped at eight, each numbered the first time it is
            // seen; the support library has no such cap.
            return MAX_VIEW_TYPES;
        }

        @Override
        public int getItemViewType(int row) {
            int type = mItems.getItemViewType(row * mSpan);
            Integer index = mTypeIndex.get(type);
            if (index == null) mTypeIndex.put(type, index = mTypeIndex.size());
            return index;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout rowView = (LinearLayout) convertView;
            if (rowView == null) {
                rowView = new LinearLayout(getContext());
                for (int i = 0; i < mSpan; i++) {
                    rowView.addView(new Slot(getContext()), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
            }
            Rect offsets = new Rect(), one = new Rect();
            for (int i = 0; i < mSpan; i++) {
                Slot slot = (Slot) rowView.getChildAt(i);
                int position = row * mSpan + i;
                boolean used = position < mCount;
                slot.setVisibility(used ? VISIBLE : INVISIBLE);
                if (!used) continue;
                int type = mItems.getItemViewType(position);
                if (slot.mHolder == null || slot.mHolder.mType != type) {
                    slot.removeAllViews();
                    slot.mHolder = mItems.onCreateViewHolder(slot, type);
                    slot.mHolder.mType = type;
                    slot.addView(slot.mHolder.itemView);
                }
                slot.mHolder.mPosition = position;
                offsets.setEmpty();
                for (ItemDecoration decoration : mDecorations) {
                    one.setEmpty();
                    decoration.getItemOffsets(one, slot.mHolder.itemView, RecyclerView.this, mState);
                    offsets.left += one.left;
                    offsets.top += one.top;
                    offsets.right += one.right;
                    offsets.bottom += one.bottom;
                }
                slot.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
                mItems.onBindViewHolder(slot.mHolder, position);
            }
            return rowView;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        final DataSetObservable mObservable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int mPosition, mType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static abstract class LayoutManager {
    }

    /**
     * Only getItemOffsets is used here, applied as padding on the item's cell. In the support
     * library a decoration can also draw.
     */
    public static abstract class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.setEmpty();
        }
    }

    public static class State {
    }
}
