// Stand-in for the NIM UI kit's message list adapter: each message is
// shown by a new instance of the view holder NimUIKit has registered for it.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;
    private final RecyclerView mRecyclerView;
    private final List<IMMessage> mData = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> mTypes = new ArrayList<>();
    private final Set<String> mTimeShown = new HashSet<>();
    private long mLastShowTime;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> holder = NimUIKit.getViewHolderClass(mData.get(position));
        if (!mTypes.contains(holder)) {
            mTypes.add(holder);
        }
        return mTypes.indexOf(holder);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Each registered view holder class needs a public constructor that takes this
            // adapter. Otherwise creation throws IllegalStateException naming the class.
            MsgViewHolderBase item = mTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class)
                    .newInstance(this);
            return new Holder(item.create(parent), item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(mTypes.get(viewType).getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.mItem.bind(mData.get(position));
    }

    /** Adds a message at the bottom, unless the list holds it already. */
    public void appendData(IMMessage message) {
        if (indexOf(message) < 0) {
            mData.add(message);
            notifyItemInserted(mData.size() - 1);
        }
    }

    public int indexOf(IMMessage message) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    public int getBottomDataPosition() {
        return mData.size() - 1;
    }

    public void scrollToPosition(int position) {
        if (position >= 0) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Marks which of the messages show their time: the first one, then each one more than five minutes
     * after the last marked, counting from the list's last mark unless fromStart.
     */
    public void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean update) {
        // Times are in milliseconds. With fromStart, last starts at 0, so the first item is
        // marked. For example, at 1,000,000, 1,200,000 and 1,400,000, only the first and third are
        // marked: 200,000 is not over 300,000, but 400,000 is.
        long last = fromStart ? 0 : mLastShowTime;
        for (IMMessage message : items) {
            if (last == 0 || message.getTime() - last > SHOW_TIME_INTERVAL) {
                mTimeShown.add(message.getUuid());
                last = message.getTime();
            }
        }
        mLastShowTime = last;
        if (update) {
            notifyDataSetChanged();
        }
    }

    public boolean isShowTime(IMMessage message) {
        return mTimeShown.contains(message.getUuid());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        private final MsgViewHolderBase mItem;

        Holder(View itemView, MsgViewHolderBase item) {
            super(itemView);
            mItem = item;
        }
    }
}
