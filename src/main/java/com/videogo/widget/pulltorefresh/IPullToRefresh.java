/*
 * The contract of a pull-to-refresh view: a mode that turns pulling on or off, a listener told
 * when a refresh starts, and calls to start a refresh from code and to end one.
 */
package com.videogo.widget.pulltorefresh;

import android.view.View;

/**
 * 下拉刷新控件的接口
 */
public interface IPullToRefresh<T extends View> {

    /** 可以拉动的方向 */
    enum Mode {
        /** 不能拉动 */
        DISABLED,
        /** 从列表顶部下拉刷新 */
        PULL_FROM_START
    }

    /** 刷新的监听 */
    interface OnRefreshListener<V extends View> {
        /**
         * @param headerOrFooter true 为头部（下拉）刷新
         */
        void onRefresh(PullToRefreshBase<V> refreshView, boolean headerOrFooter);
    }

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener<T> listener);

    /** 显示正在刷新并通知监听 */
    void setRefreshing();

    /** 刷新结束，收起头部 */
    void onRefreshComplete();
}
