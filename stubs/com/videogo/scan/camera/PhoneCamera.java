// Stand-in for the phone's camera (android.hardware.Camera and its preview frames): what it sees is the picture
// in the file that setPicture or the system property "camera.picture" names.
package com.videogo.scan.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			return null;
		}
	}
}
