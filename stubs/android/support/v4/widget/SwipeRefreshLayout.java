// Replacement for android.support.v4.widget.SwipeRefreshLayout, which support-v4 r7 lacks: a layout around one
// scrolling child that calls its listener when the child, scrolled to its top, is pulled down far enough.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener mListener;
	private boolean mRefreshing;
	private int[] mColors = { Color.GRAY };
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mTouchSlop;
	/** how far a pull must go to refresh */
	private final float mDistance;
	private float mDownY;
	private float mPull;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDistance = 64 * getResources().getDisplayMetrics().density;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** The colours of the indicator, one arc each. */
	public void setColorSchemeResources(int... colorResIds) {
		mColors = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) {
			mColors[i] = getResources().getColor(colorResIds[i]);
		}
		invalidate();
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		mPull = 0;
		invalidate();
	}

	private boolean childAtTop() {
		View child = getChildAt(0);
		return child == null || !child.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPull = 0;
		}
		// isEnabled() is not checked here, unlike the support library's SwipeRefreshLayout, where
		// a disabled layout never starts a pull.
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && childAtTop() && ev.getY() - mDownY > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mPull = mRefreshing ? 0 : Math.max(0, ev.getY() - mDownY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			boolean refresh = mPull >= mDistance;
			setRefreshing(mRefreshing || refresh);
			if (refresh && mListener != null) {
				mListener.onRefresh();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setRefreshing(mRefreshing);
			break;
		}
		return true;
	}

	/** While pulled or refreshing: a ring at the top, one arc per colour, growing with the pull. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float size = mRefreshing ? 1 : Math.min(1, mPull / mDistance);
		if (size > 0) {
			float r = 12 * getResources().getDisplayMetrics().density * size;
			float cx = getWidth() / 2f;
			float cy = 2 * r + mPaint.getStrokeWidth();
			RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
			// Every colour is drawn at the same time as its own fixed arc, unlike the support
			// library, whose spinner turns and passes through the colours one after another.
			float sweep = 360f / mColors.length;
			for (int i = 0; i < mColors.length; i++) {
				mPaint.setColor(mColors[i]);
				canvas.drawArc(oval, i * sweep - 90, sweep * size, false, mPaint);
			}
		}
	}
}
