package com.ixdarel.ezviz.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 相册浏览: a Gallery of the album's items that also hands its touches to a gesture detector (the
 * double tap that zooms).
 */
@SuppressWarnings("deprecation")
public class PicGallery extends Gallery {

	private GestureDetector mDetector;

	public PicGallery(Context context) {
		super(context);
	}

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDetector(GestureDetector detector) {
		mDetector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event, but its result is ignored, so the Gallery still scrolls
		// and flings. Without a detector the class behaves as a plain Gallery.
		if (mDetector != null) {
			mDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
