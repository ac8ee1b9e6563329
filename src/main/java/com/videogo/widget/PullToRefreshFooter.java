/*
 * The footer LoadingLayout: it only swaps its text line as the base class reports pulling, loading
 * and reset, and shows nothing when idle.
 */
package com.videogo.widget;

import android.content.Context;
import android.widget.TextView;

import com.videogo.open.R;
import com.videogo.widget.pulltorefresh.LoadingLayout;

/**
 * 上拉加载的尾部
 */
public class PullToRefreshFooter extends LoadingLayout {

    public enum Style {
        /** 没有更多时什么也不显示 */
        EMPTY_NO_MORE
    }

    private TextView mText;

    /**
     * @param style 尾部样式, EMPTY_NO_MORE 在不加载时为空
     */
    public PullToRefreshFooter(Context context, Style style) {
        super(context, R.layout.pull_to_refresh_footer);
        mText = (TextView) findViewById(R.id.ptr_footer_text);
    }

    @Override
    protected void onPull(boolean ready) {
        mText.setText(ready ? "松开加载" : "上拉加载更多");
    }

    @Override
    protected void onRefreshing() {
        mText.setText("正在加载...");
    }

    @Override
    protected void onReset() {
        // LoadingLayout's constructor calls reset() before this constructor has found mText, so
        // that first call sees null and must do nothing.
        if (mText != null) {
            mText.setText("");
        }
    }
}
