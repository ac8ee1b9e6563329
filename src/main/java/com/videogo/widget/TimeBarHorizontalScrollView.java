package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 回放时间条: a horizontal scroll view over the day's time bar, whose listener hears its scrolling.
 */
public class TimeBarHorizontalScrollView extends HorizontalScrollView {

    /**
     * Callbacks for each scroll change and for scrolling starting and stopping. Each one passes
     * the scroll view.
     */
    public interface TimeScrollBarScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt, HorizontalScrollView scrollView);

        void onScrollStart(HorizontalScrollView scrollView);

        void onScrollStop(HorizontalScrollView scrollView);
    }

    public TimeBarHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
