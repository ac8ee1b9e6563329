package com.ixdarel.ezviz.saiying;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.videogo.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载管理: sets up the image loader that the screens show pictures through.
 */
public class ImageManager {

	/**
	 * Created on first use, without locking.
	 */
	private static ImageManager instance;

	public static ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	public void initialize(Context context) {
		// The check makes repeated calls harmless, so any screen can call initialize before it
		// shows pictures.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	/**
	 * 显示图片, through the served image loader with the options' own part.
	 */
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		// The loader must be initialized first. getOptions() hands the loader the options type it
		// takes, unwrapped from the videogo one.
		ImageLoader.getInstance().displayImage(uri, imageView, options.getOptions(), listener, progressListener);
	}

	public void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * 显示图片: loads the picture at the URI (http://, https:// or file://) into the view.
	 */
	public void displayImage(String uri, ImageView imageView) {
		// Uses the loader's default options.
		ImageLoader.getInstance().displayImage(uri, imageView);
	}
}
