/*
 * Shows a bitmap through an image matrix built in two layers: a base matrix that fits the whole
 * picture, centred, into the view, and a zoom about the view's centre applied on top of it. The
 * base is rebuilt whenever the bitmap or the layout changes, and the current zoom is applied again
 * so it survives both.
 */
package com.ixdarel.ezviz.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 相册浏览的图片: fits the picture into the view and zooms it about the view's centre, from 1x (the
 * whole picture) to 3x.
 */
public class MyImageView extends ImageView {

	private static final float MINI_ZOOM = 1.0f;
	private static final float MAX_ZOOM = 3.0f;

	/**
	 * Holds only the fit-to-view transform and never the zoom, so zoomTo can always start again
	 * from it.
	 */
	private final Matrix mBaseMatrix = new Matrix();
	private float mScale = MINI_ZOOM;

	public MyImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitToView();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fitToView();
	}

	public float getScale() {
		return mScale;
	}

	public float getMiniZoom() {
		return MINI_ZOOM;
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}

	public void zoomTo(float scale) {
		mScale = scale;
		Matrix matrix = new Matrix(mBaseMatrix);
		// The zoom is applied after the fit and keeps the view's centre fixed: in a 400x300 view
		// at scale 2, point (200,150) stays put and every distance from it doubles.
		matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(matrix);
	}

	private void fitToView() {
		Drawable drawable = getDrawable();
		// Before the first layout the size is 0, and without a drawable there is nothing to fit;
		// onLayout and setImageBitmap call again once both exist.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoomTo(mScale);
	}
}
