/*
 * A vertical layout holding one refreshable view made by the subclass; once a creator has supplied
 * a header and the mode is PULL_FROM_START, a downward drag that starts with that view at its top
 * is taken from it and opens the header. Let go with the header fully open, it enters refreshing
 * and tells the listener; onRefreshComplete must then be called to shut the header and allow
 * pulling again.
 */
package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新控件: holds the refreshable view; pulled down while that view is at its top, it shows the
 * header that the LoadingLayoutCreator made and, let go far enough, refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    public enum Orientation {
        VERTICAL
    }

    /** 创建头部和尾部 */
    public interface LoadingLayoutCreator {
        /**
         * @param headerOrFooter true 为头部
         */
        LoadingLayout create(Context context, boolean headerOrFooter, Orientation orientation);
    }

    protected T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private Mode mMode = Mode.DISABLED;
    private OnRefreshListener<T> mOnRefreshListener;
    /**
     * True from setRefreshing until onRefreshComplete; while set, no pull starts.
     */
    private boolean mRefreshing;
    /**
     * Y of the last ACTION_DOWN, from which pulls are measured.
     */
    private float mDownY;
    /**
     * Whether the last move opened the header fully, read when the finger lifts.
     */
    private boolean mReleaseToRefresh;
    private int mTouchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The subclass's factory runs from the base constructor, before the subclass's own fields
        // are set.
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** 把头部放到内容的上面 */
    protected abstract void addHeaderLayout(LoadingLayout header);

    /** 内容是否在顶部，可以开始下拉 */
    protected abstract boolean isReadyForPull();

    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        // The header must be set before any pull; isPullable refuses while it is null.
        mHeaderLayout = creator.create(getContext(), true, Orientation.VERTICAL);
        addHeaderLayout(mHeaderLayout);
    }

    @Override
    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public void setRefreshing() {
        mRefreshing = true;
        if (mHeaderLayout != null) {
            mHeaderLayout.refreshing();
        }
        if (mOnRefreshListener != null) {
            // true marks a header refresh; this is also reached from code, so the listener runs
            // without any touch.
            mOnRefreshListener.onRefresh(this, true);
        }
    }

    @Override
    public void onRefreshComplete() {
        mRefreshing = false;
        if (mHeaderLayout != null) {
            mHeaderLayout.reset();
        }
    }

    private boolean isPullable() {
        return mMode == Mode.PULL_FROM_START && mHeaderLayout != null && !mRefreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Takes the gesture only for a downward move past the touch slop with the view at its
            // top; upward moves and moves inside the slop stay with the child.
            return event.getY() - mDownY > mTouchSlop && isReadyForPull();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullable()) {
            return false;
        }
        // 头部随手指移动一半的距离
        int distance = (int) (event.getY() - mDownY) / 2;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = event.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            // A finger 240 pixels below the down point gives a distance of 120; with a header of
            // 100 that opens it fully and arms release-to-refresh.
            mReleaseToRefresh = mHeaderLayout.pull(distance);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Up or cancel either starts the refresh or shuts the header; the flag is cleared
            // first so the next gesture starts unarmed.
            if (mReleaseToRefresh) {
                mReleaseToRefresh = false;
                setRefreshing();
            } else {
                mHeaderLayout.reset();
            }
            return true;
        default:
            return false;
        }
    }
}
