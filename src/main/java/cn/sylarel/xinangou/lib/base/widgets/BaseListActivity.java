/*
 * Base activity for list screens. assignViews finds the refresh layout, the recycler view and the
 * loading view, gives the list a vertical LinearLayoutManager and installs the subclass's adapter.
 * registerListeners turns a pull into requestData(true). Results arrive through the IListView
 * methods replaceData and onRefreshComplete, and both hide the loading view.
 */
package cn.sylarel.xinangou.lib.base.widgets;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.xinangou.lib.base.BaseActivity;
import cn.sylarel.xinangou.lib.base.IListView;
import cn.sylarel.xinangou.lib.base.IPresenter;
import cn.sylarel.xinangou.lib.base.R;
import cn.sylarel.xinangou.lib.base.adapter.QuickRecyclerAdapter;

import java.util.List;

/**
 * A screen with a pull-to-refresh list. Its layout must hold base_refresh_layout (a
 * SwipeRefreshLayout around base_recycler_view, a RecyclerView) and base_loading (shown by
 * showLoadingView until the data or the refresh end arrive).
 */
public abstract class BaseListActivity<T, P extends IPresenter> extends BaseActivity<P> implements IListView {

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    protected QuickRecyclerAdapter<T> mAdapter;
    private View mLoadingView;

    /**
     * Called once, from assignViews. It returns a raw type, which is why the assignment to
     * QuickRecyclerAdapter<T> carries the unchecked suppression.
     */
    protected abstract QuickRecyclerAdapter createAdapter();

    /**
     * The only call here is from pull-to-refresh, with true; any other call, and its flag, is up
     * to the subclass.
     */
    protected abstract void requestData(boolean isRefresh);

    @Override
    @SuppressWarnings("unchecked")
    protected void assignViews() {
        // These ids must be in the activity's layout; if one is missing, findViewById gives null
        // and the calls below, or later visibility changes, throw.
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.base_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.base_recycler_view);
        mLoadingView = findViewById(R.id.base_loading);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });
    }

    protected void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void replaceData(List data) {
        mLoadingView.setVisibility(View.GONE);
        // This does not stop the refresh spinner; onRefreshComplete does that.
        mAdapter.replaceData(data);
    }

    @Override
    public void onRefreshComplete() {
        mLoadingView.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
    }
}
