// Stand-in for a ShareSDK platform (see ShareSDK): the WeChat platforms hand a share to the WeChat app,
// so a share completes when that app is installed on the phone and fails with
// WechatClientNotExistException when it is not. Only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

public class Platform {

	/** The action code that a share reports to the listener. */
	private static final int ACTION_SHARE = 9;
	/** The WeChat app's package. */
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	/** What a share sends. */
	public static class ShareParams {
		String title;
		String text;
		int shareType;
		String imagePath;
		Bitmap imageData;
		String url;
		String imageUrl;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}

	private final Context context;
	private PlatformActionListener listener;

	Platform(Context context) {
		this.context = context;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Reports to the listener: complete when the WeChat app is installed, else the missing client. */
	public void share(ShareParams params) {
		// The params go unread here: only whether WeChat is installed decides the result, and
		// onCancel is never called.
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
			return;
		}
		listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}
}
