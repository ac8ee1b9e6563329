/*
 * A two-state switch drawn as a rounded track with a white knob; a finished touch flips its state
 * through performClick, which redraws it and calls the listener's open or close. Setting the state
 * from code calls the listener the same way, so a caller that only shows a stored state will still
 * hear it.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关: a tap turns it on or off and tells the listener
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOpen;
    private SlideListener listener;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state and tells the listener, as a tap does.
     */
    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
        if (listener != null) {
            if (isOpen) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    public boolean getState() {
        return isOpen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the gesture coming to this view so the ACTION_UP
        // that flips the state arrives; any up counts, however far the finger moved.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        setState(!isOpen);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Without a size from the layout it asks for 52 by 30 dp; at a density of 2 that is 104 by
        // 60 pixels.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(isOpen ? 0xFF43A047 : 0xFFBDBDBD);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's centre sits half a height from the left when off and from the right when
        // open, with a radius 3 pixels under the track's so a rim of colour shows.
        canvas.drawCircle(isOpen ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
