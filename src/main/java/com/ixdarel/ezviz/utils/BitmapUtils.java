/*
 * Renders text as a square black-and-white QR code bitmap with ZXing.
 */
package com.ixdarel.ezviz.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 图片工具
 */
public class BitmapUtils {

	/**
	 * 生成二维码图片
	 * 
	 * @param contents 二维码的内容
	 * @param size 图片的边长(像素)
	 */
	public static Bitmap createQRCode(String contents, int size) throws WriterException {
		// Throws WriterException when the text cannot be encoded; the matrix is size by size
		// modules.
		BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size);
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Row-major layout: point (x, y) lands at y * size + x, e.g. with size 200 the
				// point (3, 1) is index 203.
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
	}
}
