/*
 * Draws a copy of the current section header over the top of a RecyclerView after the rows are
 * drawn. onDrawOver uses isHeader to find the header row at or above the first visible row.
 * bindHeader then binds that row into a view holder cached per view type, and measures and lays it
 * out to the list's inner width. onDrawOver shifts it up as the next header row reaches it. Header
 * types and the per-position test come from registerTypePinnedHeader, so nothing is pinned until a
 * type is registered.
 */
package cn.sylarel.xinangou.lib.base.widgets;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a section header pinned at the top of a RecyclerView: rows of a registered view type
 * (accepted by its creator) are headers, and the last header at or above the first visible row is
 * drawn over the list; the next header pushes it up as it arrives.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }

    private final SparseArray<PinnedHeaderCreator> mCreators = new SparseArray<>();
    /**
     * Holds one view holder per view type. Each is created on first use and rebound on every draw,
     * and is never attached to the list.
     */
    private final SparseArray<RecyclerView.ViewHolder> mHolders = new SparseArray<>();

    public void registerTypePinnedHeader(int viewType, PinnedHeaderCreator creator) {
        mCreators.put(viewType, creator);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // Adapter position of the top visible child. NO_POSITION (-1) skips the walk and draws
        // nothing.
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        while (position >= 0 && !isHeader(parent, adapter, position)) {
            position--;
        }
        if (position < 0) {
            return;
        }
        View header = bindHeader(parent, adapter, position);
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isHeader(parent, adapter, parent.getChildAdapterPosition(child))) {
                // Only the first header below the top row counts. If the pinned header is 40px
                // tall and that next header's top is at 25, offset is -15 and the pinned one
                // slides up; with the top at 60 it stays at 0.
                offset = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }
        int save = c.save();
        // Only the left padding is applied, which matches the width measured in bindHeader. Save
        // and restore keep the shift out of later drawing.
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restoreToCount(save);
    }

    private boolean isHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        PinnedHeaderCreator creator = mCreators.get(adapter.getItemViewType(position));
        // A registered view type alone is not enough: the creator still decides for each position.
        return creator != null && creator.create(parent, position);
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        RecyclerView.ViewHolder holder = mHolders.get(viewType);
        if (holder == null) {
            holder = adapter.createViewHolder(parent, viewType);
            mHolders.put(viewType, holder);
        }
        adapter.bindViewHolder(holder, position);
        View header = holder.itemView;
        // Width is exact. Height follows the header's own layout height, or WRAP_CONTENT when it
        // has none, capped at the list height.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST),
                        0, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        // Laid out at 0,0 so that onDrawOver places it only through the canvas translation.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
