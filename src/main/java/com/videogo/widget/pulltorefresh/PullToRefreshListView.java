/*
 * A PullToRefreshBase over a ListView whose header goes in as a list header row, with adapter and
 * click listener passed straight to the list.
 */
package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的列表: the header is the list's first item, so item positions count it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected void addHeaderLayout(LoadingLayout header) {
        // null data and false make the header row unselectable, so list clicks ignore it.
        mRefreshableView.addHeaderView(header, null, false);
    }

    @Override
    protected boolean isReadyForPull() {
        // Ready only with position 0 showing and its top not scrolled above the list; an empty
        // list with no children also counts as ready.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && (mRefreshableView.getChildCount() == 0 || mRefreshableView.getChildAt(0).getTop() >= 0);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }
}
