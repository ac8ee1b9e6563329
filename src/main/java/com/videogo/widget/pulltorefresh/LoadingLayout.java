/*
 * A header or footer that wraps one inflated layout and changes only its height: pull opens it up
 * to its full height, refreshing holds it open and reset shuts it to zero, each then calling the
 * subclass hook to update its views.
 */
package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新的头部或尾部: its content opens as far as it is pulled, stays open while refreshing and
 * closes again on reset.
 */
public abstract class LoadingLayout extends FrameLayout {

    private View mContent;
    /** 完全展开的高度，即布局里内容的高度 */
    private int mFullHeight;

    public LoadingLayout(Context context, int layoutId) {
        super(context);
        // Inflating against this frame without attaching gives the content FrameLayout params
        // carrying the height the layout declares, read next as the full height.
        mContent = LayoutInflater.from(context).inflate(layoutId, this, false);
        mFullHeight = mContent.getLayoutParams().height;
        addView(mContent);
        reset();
    }

    /**
     * 拉动了 distance 像素
     * @return 松开后是否刷新
     */
    public boolean pull(int distance) {
        // For a full height of 100, a distance of 150 shows 100 and returns true, 60 shows 60 and
        // returns false, and -20 shows 0.
        boolean ready = distance >= mFullHeight;
        setContentHeight(Math.max(0, Math.min(distance, mFullHeight)));
        onPull(ready);
        return ready;
    }

    public void refreshing() {
        setContentHeight(mFullHeight);
        onRefreshing();
    }

    public void reset() {
        setContentHeight(0);
        onReset();
    }

    private void setContentHeight(int height) {
        ViewGroup.LayoutParams params = mContent.getLayoutParams();
        params.height = height;
        mContent.setLayoutParams(params);
    }

    protected abstract void onPull(boolean ready);

    protected abstract void onRefreshing();

    protected abstract void onReset();
}
