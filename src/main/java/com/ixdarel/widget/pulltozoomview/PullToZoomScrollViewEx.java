/*
 * A scroll view that builds its own vertical column, a header container above a content container,
 * so callers fill it through the setters rather than by adding children. The header's resting
 * height comes from setHeaderLayoutParams; until that height is positive, pulling does nothing.
 * While scrolled to the top, a downward drag grows the header by half the finger travel, and
 * lifting or cancelling restores the resting height at once, with no animation; during ordinary
 * scrolling the zoom view can shift down by half the scroll for a parallax look.
 */
package com.ixdarel.widget.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉放大的滚动视图: a ScrollView whose top is a header (the zoom view behind the header view) over
 * the scrolling content. Pulling down while at the top stretches the header; it springs back on release.
 */
public class PullToZoomScrollViewEx extends ScrollView {

	private final FrameLayout mHeaderContainer;
	private final FrameLayout mContentContainer;
	private View mZoomView;
	/** the header's height at rest */
	private int mHeaderHeight;
	private boolean mHideHeader;
	private boolean mZoomEnabled = true;
	private boolean mParallax = true;
	/** where the pull started, -1 when none */
	private float mPullStartY = -1;

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		mHeaderContainer = new FrameLayout(context);
		mContentContainer = new FrameLayout(context);
		root.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(mContentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// One LinearLayout is the scroll view's only child, as ScrollView allows just one.
		addView(root, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setHeaderView(View headerView) {
		mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The zoom view lies behind the header view. */
	public void setZoomView(View zoomView) {
		mZoomView = zoomView;
		// Inserting at index 0 keeps the zoom view beneath any header view, whichever setter is
		// called first.
		mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setScrollContentView(View contentView) {
		// Only one content view is kept; a second call replaces the first.
		mContentContainer.removeAllViews();
		mContentContainer.addView(contentView);
	}

	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		// A WRAP_CONTENT or MATCH_PARENT height is negative, which leaves zooming off since
		// onTouchEvent needs a positive height.
		mHeaderHeight = params.height;
		mHeaderContainer.setLayoutParams(params);
	}

	public void setHideHeader(boolean hideHeader) {
		mHideHeader = hideHeader;
		mHeaderContainer.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		mZoomEnabled = zoomEnabled;
	}

	/** With parallax the zoom view scrolls at half the speed of the content. */
	public void setParallax(boolean parallax) {
		mParallax = parallax;
		if (!parallax && mZoomView != null) {
			// Clearing the offset keeps the zoom view from staying shifted once parallax is off.
			mZoomView.setTranslationY(0);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mParallax && mZoomView != null) {
			// Half the scroll offset: at scrollY 300 the zoom view moves down 150 pixels, so it
			// drifts up at half the content's speed.
			mZoomView.setTranslationY(t / 2f);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mZoomEnabled && !mHideHeader && mHeaderHeight > 0) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Zooming only starts with the content at the very top; the start point is taken
				// from the first move event seen there, not from the down event.
				if (getScrollY() == 0) {
					if (mPullStartY < 0) {
						mPullStartY = ev.getY();
					}
					// Half the finger travel: dragging 120 pixels down from the start adds 60 to
					// the header height; an upward drag gives a negative pull and falls through to
					// normal scrolling.
					int pull = (int) ((ev.getY() - mPullStartY) / 2);
					if (pull > 0) {
						setHeaderHeight(mHeaderHeight + pull);
						// Consuming the event keeps ScrollView from also scrolling while the
						// header stretches.
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clearing the start lets the next gesture pick a fresh one.
				mPullStartY = -1;
				setHeaderHeight(mHeaderHeight);
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
		// Skipping an unchanged height avoids asking for a new layout on every move.
		if (params.height != height) {
			params.height = height;
			mHeaderContainer.setLayoutParams(params);
		}
	}
}
