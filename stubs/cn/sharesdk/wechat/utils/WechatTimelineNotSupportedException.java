// Stand-in for ShareSDK's error of a moments share that the installed WeChat app does not support; the
// Platform stand-in never raises it.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Exception {
}
