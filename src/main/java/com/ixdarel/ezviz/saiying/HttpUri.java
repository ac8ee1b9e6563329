/*
 * Endpoint table for the app's backend. Most constants are the config server address plus "/ezviz"
 * plus a path, fixed when the class loads. Several names hold the same string, so code that
 * compares uris, such as HttpRequestMethodData.isMatch, cannot tell them apart.
 */
package com.ixdarel.ezviz.saiying;

import com.ixdarel.ezviz.app.SaiyingConfig;

public class HttpUri {
	
	/**
	 * Read once during class initialization, and every later constant depends on it through
	 * DATA_SERVER_PREFIX.
	 */
	private static final String DATA_SERVER_ADDR = SaiyingConfig.SERVER_URL;
	/**
	 * Absolute address that does not depend on the config, unlike the other constants.
	 */
	public static final String SAI_YING_SERVER_ADDR = "https://open.ys7.com/api/method";
	
	/**
	 * Plain concatenation with no separator check: an address ending in a port gets "/ezviz"
	 * appended directly, while an address ending in a slash would give a double slash before
	 * ezviz.
	 */
	public static final String DATA_SERVER_PREFIX = DATA_SERVER_ADDR+"/ezviz";
	
	/**
	 * Returns the prefix with "/ezviz" included, not the bare server address.
	 */
	public static String getHostUrl(){
		return DATA_SERVER_PREFIX;
	}
	
	public static final String URI_ALARM_FEEDBACK = DATA_SERVER_PREFIX + "/alarm/add"; // 报警反馈接口
	public static final String URI_ACCTSSTOKEN = DATA_SERVER_PREFIX + "/user/eAccessToken"; // 获取accessToken接口
	public static final String URI_LOGIN = DATA_SERVER_PREFIX + "/user/eLogin"; // 子密钥接口
	public static final String URI_SEND_VCODE = DATA_SERVER_PREFIX + "/user/sendVcode"; //验证码
	public static final String URI_MODIFY_PASSWORD = DATA_SERVER_PREFIX + "/user/modifyPasswd"; //修改密码
	/*
	 * 序号1（修改详细信息，修改头像）   URI_MODIFY_USER
	*/   
	  
	public static final String URI_MODIFY_USER = DATA_SERVER_PREFIX + "/user/modifyUser"; //修改用户信息
	public static final String URI_REGISTER = DATA_SERVER_PREFIX + "/user/createUser";//创建用户
	public static final String URI_SEND_FEEDBACK = DATA_SERVER_PREFIX + "/callback/add";
    public static final String UPDATE_VERSION = DATA_SERVER_PREFIX + "/update/version";//检查软件版本
	/**
	 * Static pages and an image under the same prefix, rather than API methods.
	 */
	public static final String URI_ABOUT_US = DATA_SERVER_PREFIX +"/sy-introduce.html";//关于我们
	public static final String URI_SERVICE_ARGUMENT = DATA_SERVER_PREFIX +"/clause.html";//服务条款
	public static final String URI_PIC_URL = DATA_SERVER_PREFIX +"/mainimg/ezviz.png";//显示图片
	public static final String URI_POLICE_ISEXIST = DATA_SERVER_PREFIX +"/device/sel";//判断是否有报警器
	public static final String URI_ADD_ALARM_BOX = DATA_SERVER_PREFIX +"/device/add";//添加报警器
	public static final String URI_POLICE_SERVICE = DATA_SERVER_PREFIX +"/service/upd"; //接警服务变更
	public static final String URI_GET_USER = DATA_SERVER_PREFIX + "/user/getUser"; 
	/**
	 * Same string as URI_GET_USER.
	 */
	public static final String URI_JUDGE_USER_REGISTER = DATA_SERVER_PREFIX + "/user/getUser"; 
	public static final String URI_CAMERA_LIST = DATA_SERVER_PREFIX + "/inteface/allList";//获取camera列表
	public static final String URI_CREATE_PARAM = DATA_SERVER_PREFIX + "/inteface/createParam";//校验验证码
	/**
	 * This path lives under /user, even though it sits among the /inteface entries.
	 */
	public static final String URI_VERIFY_CODE = DATA_SERVER_PREFIX + "/user/sendEzvizSmsCode";//判断是否已经注册萤石云账号
	public static final String URI_CREATE_EZVIZINTEFACE = DATA_SERVER_PREFIX + "/inteface/ezvizInteface";
	//共享功能
	public static final String URI_SHARE_SQUARE = DATA_SERVER_PREFIX + "/inteface/square/share"; //分享到广场
	public static final String URI_ALARM_LIST = DATA_SERVER_PREFIX + "/inteface/alarmList"; //报警列表
	/**
	 * Unlike the others, this path already ends with a query string.
	 */
	public static final String URI_SQUARE_VIDEO = DATA_SERVER_PREFIX + "/inteface/videoList?type=and";//视频广场视频列表
	public static final String URI_SQUARE_COLUMN = DATA_SERVER_PREFIX + "/inteface/squareColumn";//视频广场功能介绍信息
	public static final String URI_NEWINFO_SHOW = DATA_SERVER_PREFIX + "/inteface/newInfo";//消息推送
	/**
	 * Alias of URI_CREATE_EZVIZINTEFACE, so exiting a share and the generic interface call target
	 * the same endpoint.
	 */
	public static final String URI_EXIT_SHARE = URI_CREATE_EZVIZINTEFACE;//退出共享
	//共享接口
	public static final String URI_CANCEL_SHARE_LIST = DATA_SERVER_PREFIX + "/inteface/invite/getInviteInfos";//共享列表
	public static final String URI_QUERY_ALL_SHARE_CAMERA = DATA_SERVER_PREFIX + "/inteface/invite/getInitInfo";
	/**
	 * Same path as URI_QUERY_ALL_SHARE_CAMERA.
	 */
	public static final String URI_QUERY_ALL_SHARE_CAMERA_SELF = DATA_SERVER_PREFIX + "/inteface/invite/getInitInfo";
	public static final String URI_ACCEPT_SHARE_CAMERA = DATA_SERVER_PREFIX + "/inteface/invite/accept";
	public static final String URI_DELETE_SHARE_CAMERA = DATA_SERVER_PREFIX + "/inteface/invite/cancel";		
	public static final String URI_REFUSE_SHARE_CAMERA = DATA_SERVER_PREFIX + "/inteface/invite/reject";
	/**
	 * Sits directly under /inteface, not under /inteface/invite like its neighbours.
	 */
	public static final String URI_EXIT_SHARE_CAMERA = DATA_SERVER_PREFIX + "/inteface/quit";
	public static final String URI_SHARE_FRIEND = DATA_SERVER_PREFIX + "/inteface/invite/saveInvite";//分享添加信息记录
	public static final String URI_SHARE_SMS = DATA_SERVER_PREFIX + "/inteface/msg/getMsgCode";//共享离线短信发送
	/**
	 * Under /inteface directly, outside the /invite group despite its share naming.
	 */
	public static final String URI_SHARE_FRIEND_ACCEPT = DATA_SERVER_PREFIX + "/inteface/cameraListInvite";
	//IM接口
	public static final String URI_CONSULT = DATA_SERVER_PREFIX + "/consult/listConsult";
}
