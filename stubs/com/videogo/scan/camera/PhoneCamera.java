// Stand-in for the phone's camera (android.hardware.Camera and its preview frames): what it sees is the
// grey picture (binary PGM, "P5") in the file that setPicture or the system property "camera.picture" names.
package com.videogo.scan.camera;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class PhoneCamera {

	private static String sPicture = System.getProperty("camera.picture");

	/** The picture file the camera sees from now on; null when it sees nothing. */
	public static void setPicture(String path) {
		sPicture = path;
	}

	/** The current preview frame, or null when the camera sees nothing. */
	public static Bitmap takeFrame() {
		if (sPicture == null) {
			return null;
		}
		try {
			byte[] data = Files.readAllBytes(new File(sPicture).toPath());
			// header: P5, width, height, maxval, then one white space and one byte a pixel
			String[] header = new String[4];
			int pos = 0;
			for (int i = 0; i < header.length; i++) {
				while (Character.isWhitespace(data[pos])) {
					pos++;
				}
				int start = pos;
				while (!Character.isWhitespace(data[pos])) {
					pos++;
				}
				header[i] = new String(data, start, pos - start, "US-ASCII");
			}
			pos++;
			int width = Integer.parseInt(header[1]);
			int height = Integer.parseInt(header[2]);
			int maxval = Integer.parseInt(header[3]);
			if (!"P5".equals(header[0]) || data.length < pos + width * height) {
				return null;
			}
			int[] colors = new int[width * height];
			for (int i = 0; i < colors.length; i++) {
				int grey = (data[pos + i] & 0xff) * 255 / maxval;
				colors[i] = 0xff000000 | grey << 16 | grey << 8 | grey;
			}
			return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
		} catch (IOException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
