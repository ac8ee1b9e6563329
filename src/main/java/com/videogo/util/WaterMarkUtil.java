/*
 * Overlays a watermark bitmap on a source bitmap and returns the result as a new bitmap, through a
 * lazily created shared instance.
 */
package com.videogo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class WaterMarkUtil {
	private static WaterMarkUtil instance = null;

	private WaterMarkUtil() {
	};

	public static WaterMarkUtil getInstance() {
		if (instance == null) {
			instance = new WaterMarkUtil();
		}
		return instance;
	}

	public Bitmap createBitmap(Bitmap src, Bitmap watermark) {
		Bitmap newb = null;
		if (src == null || watermark == null) {
			return newb;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		// Output matches the source size; a larger watermark is clipped at the edges, and a null
		// input gives null.
		newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newb);
		cv.drawBitmap(src, 0, 0, null);
		// Drawn unscaled at the top-left corner, on top of the source.
		cv.drawBitmap(watermark, 0, 0, null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		return newb;
	}
}
