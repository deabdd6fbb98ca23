/*
 * Generic RecyclerView adapter: each row is inflated from the layout at the index given by its
 * view type, the subclass's convert binds it, and replaceData swaps the whole data list.
 */
package cn.sylarel.xinangou.lib.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter with one layout per view type: the view type is the index into the
 * layouts given to the constructor (one layout means every row uses type 0).
 */
public abstract class QuickRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private final int[] mLayoutResIds;

    public QuickRecyclerAdapter(Context context, int[] layoutResIds) {
        mContext = context;
        mLayoutResIds = layoutResIds;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType indexes mLayoutResIds. Any type returned by an overriding getItemViewType must
        // therefore be below the array's length, or this throws ArrayIndexOutOfBoundsException.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 0, so the first layout is used unless a subclass overrides this.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void replaceData(List<T> data) {
        // The given list is kept as it is, not copied, and null becomes an empty list so that
        // getItemCount gives 0. notifyDataSetChanged then redraws every row.
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }
}
