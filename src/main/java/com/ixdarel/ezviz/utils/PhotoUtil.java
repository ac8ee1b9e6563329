package com.ixdarel.ezviz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、选择照片与裁剪: hands the work to the phone's camera, gallery and crop screens, started from
 * the activity; their results come back to its onActivityResult with the request codes below.
 */
public class PhotoUtil {

	/** 拍照: the camera writes the picture to the photo file and returns no data */
	public static final int TAKE_PHOTO = 512;
	/** 从相册选择: the chosen picture's uri comes back as the result's data */
	public static final int SELECT_PHOTO = 513;
	/** 裁剪完成: the cropped picture comes back as the Bitmap extra "data" */
	public static final int SHEAR_PHOTO = 514;

	/** the size of the cropped picture */
	private static final int SHEAR_SIZE = 200;

	private Activity activity;
	/** where the camera writes the picture taken */
	private File photoFile;

	public PhotoUtil(Context context) {
		// The context must be an Activity, since the results go to its onActivityResult.
		activity = (Activity) context;
		// Every takePhoto writes this same file, so only the latest picture is kept.
		photoFile = new File(context.getExternalCacheDir(), "photo.jpg");
	}

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		activity.startActivityForResult(intent, TAKE_PHOTO);
	}

	public void selectPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, SELECT_PHOTO);
	}

	/**
	 * 裁剪照片: a square of SHEAR_SIZE pixels, returned as data.
	 */
	public void shearPictures(Uri uri) {
		// Not every phone answers this action; startActivityForResult then throws
		// ActivityNotFoundException.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Aspect 1:1 and output SHEAR_SIZE square, i.e. 200 by 200 pixels; return-data puts the
		// result in the extras.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", SHEAR_SIZE);
		intent.putExtra("outputY", SHEAR_SIZE);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, SHEAR_PHOTO);
	}

	/**
	 * 裁剪刚拍的照片
	 */
	public void shearPictures() {
		// Meaningful only after takePhoto has written photoFile.
		shearPictures(Uri.fromFile(photoFile));
	}
}
