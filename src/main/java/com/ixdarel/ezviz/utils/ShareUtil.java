/*
 * Sends text, image or video-link shares to WeChat chat or Moments through ShareSDK and reports
 * the outcome as toasts. The six public overloads only pick a SHARE_* type code and pass through
 * to the five-argument shareWechat. That method fills a ShareParams, chooses the platform by type
 * and attaches the shared listener. The listener turns each ShareSDK callback into a Message for
 * the static Handler, which shows the toast on the Handler's thread.
 */
package com.ixdarel.ezviz.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.ixdarel.ezviz.app.EzvizApplication;

import java.util.HashMap;

public class ShareUtil {

    /**分享文字到微信**/
    public static final int SHARE_TEXT_TOWECAT = 1;
    /**分享图片到微信**/
    public static final int SHARE_IMAGE_TOWECAT = 2;
    /**分享视频到微信**/
    public static final int SHARE_VIDEO_TOWECAT = 3;

    /**分享文字到朋友圈**/
    public static final int SHARE_TEXT_TOWECATMOMENT = 4;
    /**分享图片到朋友圈**/
    public static final int SHARE_IMAGE_TOWECATMOMENT = 5;
    /**分享视频到朋友圈**/
    public static final int SHARE_VIDEO_TOWECATMOMENT = 6;

    /**
     * Message codes used only between the listener and the Handler, numbered after the six public
     * share types.
     */
    private static final int SHARE_CANCEL = 7;
    private static final int SHARE_FAIL = 8;
    private static final int SHARE_SUCCESS = 9;

    /**
     * One listener instance serves every share call. It touches handler only inside its callbacks,
     * so handler being initialised after it does not matter at class load.
     */
    static PlatformActionListener pListener = new PlatformActionListener() {

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2)
        {
            Message msg = handler.obtainMessage();
            msg.what=SHARE_FAIL;
            // arg1 carries the action code and obj the Throwable, which handleMessage checks by
            // type.
            msg.arg1=arg1;
            msg.obj=arg2;
            handler.sendMessage(msg);
        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2)
        {
            Message msg = handler.obtainMessage();
            msg.what = SHARE_SUCCESS;
            handler.sendMessage(msg);
        }

        @Override
        public void onCancel(Platform arg0, int arg1)
        {

            Message msg = handler.obtainMessage();
            msg.what = SHARE_CANCEL;
            handler.sendMessage(msg);
        }
    };

    /**
     * Handler() without a Looper binds to the Looper of the thread that first initialises
     * ShareUtil. Callbacks posted from any thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case SHARE_FAIL: {
                    // A missing client and missing Moments support get the same install-or-upgrade
                    // message. Any other error gets a generic failure toast.
                    if (msg.obj instanceof WechatClientNotExistException) {
                        ToastUtil.toastMessage("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                    }else if (msg.obj instanceof WechatTimelineNotSupportedException) {
                        ToastUtil.toastMessage("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                    }else {
                        ToastUtil.toastMessage("分享失败");
                    }
                }
                break;
                case SHARE_CANCEL:
                    ToastUtil.toastMessage("分享已取消!");
                    break;

                // SHARE_SUCCESS lands here, so a completed share shows no toast.
                default:
                    break;
            }

        };
    };


    public static void shareWechat(String title,String text){
        shareWechat(SHARE_TEXT_TOWECAT, title, text, null, null);
    }

    public static void shareWechat(String title,Bitmap bitmap){
        shareWechat(SHARE_IMAGE_TOWECAT, title, null, bitmap, null);
    }

    /**
     * In the video variant, text is the video address and image_url the link; see the
     * five-argument method.
     */
    public static void shareWechat(String title,String text,Bitmap bitmap,String image_url){
        shareWechat(SHARE_VIDEO_TOWECAT,title, text, bitmap, image_url);
    }


    public static void shareWechatMoments(String title,String text){
        shareWechat(SHARE_TEXT_TOWECATMOMENT, title, text, null, null);
    }

    public static void shareWechatMoments(String title,Bitmap bitmap){
        shareWechat(SHARE_IMAGE_TOWECATMOMENT, title, null, bitmap, null);
    }

    public static void shareWechatMoments(String title,String text,Bitmap bitmap,String image_url){
        shareWechat(SHARE_VIDEO_TOWECATMOMENT, title, text, bitmap, image_url);
    }

    /**
     * 分享信息到微信或者朋友圈
     * @param type 分享类型
     * @param title 标题
     * @param text 文字内容(图片分享可以省略) 或者 视频地址
     * @param bitmap 要分享的图片 (文字分享可以省略) 或者 视频小图片
     * @param image_url 分享链接 (分享视频的时候必须提供,文字以及图片分享可以省略)
     */
    public static void shareWechat(int type,String title,String text,Bitmap bitmap,String image_url){
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // The defaults are a fixed title and share type 4. They are overridden below when a title
        // is given or the type is text, image or video. A code outside 1 to 6 is sent to chat with
        // type 4.
        sp.setTitle("示例应用");
        sp.setShareType(4);
        if (title != null && (!TextUtils.isEmpty(title))) {
            sp.setTitle(title);
        }

        if (text != null && (!TextUtils.isEmpty(text))) {
            sp.setText(text);
        }

        // ShareSDK share-type codes used here: 1 for text, 2 for image, 6 for video.
        if (type == SHARE_TEXT_TOWECAT || type == SHARE_TEXT_TOWECATMOMENT) {
            sp.setShareType(1);
        }

        if (type == SHARE_IMAGE_TOWECAT || type == SHARE_IMAGE_TOWECATMOMENT) {
            sp.setShareType(2);
            // Without a bitmap, an image share stops after the toast and never reaches the
            // platform.
            if (bitmap == null) {
                ToastUtil.toastMessage("图片不能为空!");
                sp.setImagePath("file:///android_asset/ic_launcher_mini.png");
                return;
            }else {
                sp.setImageData(bitmap);
            }
        }

        if (type == SHARE_VIDEO_TOWECAT || type == SHARE_VIDEO_TOWECATMOMENT) {
            sp.setShareType(6);
            if (bitmap == null) {
                sp.setImagePath("file:///android_asset/ic_launcher_mini.png");
            } else {
                sp.setImageData(bitmap);
                // This URL is always replaced by image_url below, because a missing image_url
                // returns before sharing.
                sp.setUrl(text);
            }
            // A video share without image_url ends here without being sent.
            if (image_url == null || TextUtils.isEmpty(image_url)) {
                return;
            }
            sp.setUrl(image_url);
        }


        Wechat.ShareParams wechat = new Wechat.ShareParams();
        wechat.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg ");//设置分享图片
        wechat.setShareType(4);//设置分享类型

        // Chat is the default target; codes 4, 5 and 6 switch to WechatMoments.
        Platform wecat = ShareSDK.getPlatform(EzvizApplication.getApplication(), Wechat.NAME);
        if (type == SHARE_TEXT_TOWECATMOMENT || type == SHARE_IMAGE_TOWECATMOMENT || type == SHARE_VIDEO_TOWECATMOMENT) {
            wecat = ShareSDK.getPlatform(WechatMoments.NAME);
        }
        // The listener is set on every call, so pListener is attached to whichever platform is
        // used.
        wecat.setPlatformActionListener(pListener); // 设置监听
        wecat.share(sp);
    }
}
