/*
 * The header LoadingLayout: pulling shows a hint that turns to release-to-refresh once fully open,
 * refreshing shows the progress view, and reset returns to the plain pull hint.
 */
package com.videogo.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.videogo.open.R;
import com.videogo.widget.pulltorefresh.LoadingLayout;

/**
 * 下拉刷新的头部
 */
public class PullToRefreshHeader extends LoadingLayout {

    private TextView mText;
    private View mProgress;

    public PullToRefreshHeader(Context context) {
        super(context, R.layout.pull_to_refresh_header);
        mText = (TextView) findViewById(R.id.ptr_header_text);
        mProgress = findViewById(R.id.ptr_header_progress);
    }

    @Override
    protected void onPull(boolean ready) {
        mText.setText(ready ? "松开刷新" : "下拉刷新");
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onRefreshing() {
        mText.setText("正在刷新...");
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onReset() {
        // Skipped during the base constructor's reset(), which runs before mText and mProgress are
        // found; onPull would otherwise touch null views.
        if (mText != null) {
            onPull(false);
        }
    }
}
