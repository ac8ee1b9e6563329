// Stand-in for ShareSDK's error of a share when the WeChat app is not installed (see cn.sharesdk.framework.Platform).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
