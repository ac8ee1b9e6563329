/*
 * Shared constants: string keys and broadcast action names, byte and time units, input length
 * limits, numeric codes for operations, message sources and account fields, first-use bit flags,
 * and service address pieces. Most are final; POOL_SIZE, THUMBNAILS_SIZE and CPU_NUMS are mutable
 * statics.
 */
package com.videogo.constant;

public class Constant {
    public static final String DEV_INFO_PREFERENCE_NAME = "devinfo";
    public static final String DEV_VERFYCODE_PREFERENCE_NAME = "verfycode";
    public static final String DEV_INFO_SAFEMODE_NAME = "devinfosafemode";

    public static final String VIDEOGO_PREFERENCE_NAME = "videoGo";

    // 广播，新消息数
    public static final String MESSAGE_UNREAD_COUNT_CHANGE_ACTION = "com.vedeogo.action.MESSAGE_UNREAD_COUNT_CHANGE_ACTION";
    /**
     * Most actions here start with com.vedeogo, but OAUTH_SUCCESS_ACTION and
     * ADD_DEVICE_SUCCESS_ACTION start with com.videogo; a receiver matches only the exact string,
     * so reuse the constant rather than retyping it.
     */
    public static final String NOTIFIER_ALARM_LIST_CHANGE_ACTION = "com.vedeogo.action.NOTIFIER_ALARM_LIST_CHANGE_ACTION";
    public static final String SEND_BROARDCAST_CAMERALIST = "com.vedeogo.action.SEND_BROARDCAST_CAMERALIST_ACTION";

    // 留言删除通知
    public static final String LEAVE_MESSAGE_DELETE_ACTION = "com.vedeogo.action.LEAVE_MESSAGE_DELETE_ACTION";

    // 留言已读通知
    public static final String LEAVE_MESSAGE_READ_ACTION = "com.vedeogo.action.LEAVE_MESSAGE_READ_ACTION";

    // 留言 信息广播
    public static final String LEAVE_MESSAGE_DISPLAY_ACTION = "com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION";
    public static final String ALARM_MESSAGE_DISPLAY_ACTION = "com.vedeogo.action.ALARM_MESSAGE_DISPLAY_ACTION";

    public static final String ALARM_MESSAGE_DISPLAY_PASSWORD_UPDATE = "com.vedeogo.action.ALARM_MESSAGE_DISPLAY_PASSWORD_UPDATE";

    // 用户信息广播
    public static final String OAUTH_SUCCESS_ACTION = "com.videogo.action.OAUTH_SUCCESS_ACTION";

    // 版本升级广播
    public static final String BROADCAST_VERSION_UPDATE = "com.vedeogo.action.VERSION_UPDATE_BROADCAST_ACTION";
    public static final String IS_UPDATE_TASK = "is_update_task";
    
    // 网络状态改变
    public static final String BROADCAST_NETWORK_CHANGE_ACTION = "com.vedeogo.action.BROADCAST_NETWORK_CHANGE_ACTION";

    public static final String UPDATE_DOT_BROADCAST = "com.vedeogo.action.UPDATE_DOT_BROADCAST_ACTION";

    // 多项删除与添加成功与失败的回调
    public static final String MULTI_CAMERA_LIST_UPDATE_ACTION = "com.vedeogo.action.MULTI_CAMERA_LIST_UPDATE_ACTION";

    public static final String USER_AVATOR_DOWN_ACTION = "com.vedeogo.action.USER_AVATOR_DOWN_ACTION";

    // 添加设备成功之后通知其他wiget刷新设备列表
    public static final String ADD_DEVICE_SUCCESS_ACTION = "com.videogo.action.ADD_DEVICE_SUCCESS_ACTION";
    
    /**
     * Message source codes 1 to 3; other groups below reuse the same small numbers, so compare a
     * code only with constants of its own group.
     */
    public static final int MESSAGE_LIST = 1;
    public static final int MESSAGE_INNER_PUSH = 2;
    public static final int MESSAGE_OUTER_PUSH = 3;

    // 一天的毫秒数
    public final static long MILLISSECOND_ONE_DAY = 86400000;

    public static final long KB = 1024;
    /**
     * Binary units: KB is 2^10, MB is 1024 × 1024 and GB is 2^30 bytes; because they are long,
     * products such as 5 * GB do not overflow int.
     */
    public static final long MB = 1048576;
    public static final long GB = 1073741824;

    /**
     * 4 × 1024 = 4096 bytes.
     */
    public static final int IO_BUFFER_SIZE = 4 * 1024;

    /**
     * 300,000 ms, five minutes; NOTICE_RELOAD_INTERVAL below is 900,000 ms and
     * REFRESH_TIME_INTERVAL is again 300,000 ms, but as an int.
     */
    public static final long RELOAD_INTERVAL = 1000 * 60 * 5;

    // 通知重新获取的时间
    public static final long NOTICE_RELOAD_INTERVAL = 15 * 60 * 1000;

    public static final int REFRESH_TIME_INTERVAL = 5 * 60 * 1000;
    public static final int SMS_VERIFY_LOGIN = 1;
    public static final int SMS_VERIFY_HARDWARE = 2;
    public static final int USER_NAME_USABLE = 3;
    public static final int ACCOUNT_NICKNAME = 21;
    public static final int USER_NAME_MIN_LENGTH = 4;
    public static final int USER_NAME_MAX_LENGTH = 20;
    public static final int PSW_MIN_LENGTH = 6;
    public static final int PSW_MAX_LENGTH = 16;
    public static final int VERIFY_CODE_LENGTH = 4;
    public static final int SERIAL_NO_LENGTH = 9;
    public static final int SIGNATURE_HASH_CODE = 350072125;
    public static final int ACCOUNT_CONTACT = 10;
    public static final int ACCOUNT_CONTACT_MAX_LENGTH = 50;
    public static final int ACCOUNT_CONTACT_MIN_LENGTH = 2;
    public static final int ACCOUNT_PHONE = 11;
    public static final int ACCOUNT_FIXPHONE = 12;
    public static final int ACCOUNT_COMPANY_ADDR = 13;
    public static final int ACCOUNT_COMPANY_ADDR_MAX_LENGTH = 200;
    public static final int ACCOUNT_EMAIL = 17;
    public static final int MDF_FAMILY = 14;
    public static final int MDF_COMPANY = 15;
    public static final int PHONE_MIN_LENGTH = 11;
    public static final int PHONE_MAX_LENGTH = 20;
    public static final int REG_FAMILY = 0;
    public static final int REG_COMPANY = 1;
    public static final int OPER_NONE = 0;
    /**
     * POOL_SIZE and THUMBNAILS_SIZE are not final and can be reassigned at run time.
     */
    public static int POOL_SIZE = 3;
    public static int THUMBNAILS_SIZE = 4;
    public static final int OPER_ADD = 1;
    public static final int OPER_MOD = 2;
    public static final int OPER_DEL = 3;
    /**
     * Read once when the class loads; later changes in processor count are not seen.
     */
    public static int CPU_NUMS = Runtime.getRuntime().availableProcessors();
    /**
     * 0.5625 is 9/16, matching a 16:9 aspect ratio.
     */
    public static final float LIVE_VIEW_RATIO = 0.5625f;
    public static final float MAX_SCALE = 4.0f;

    public static final int FIRST_USED = 1;
    public static final int FIRST_USED_MYCAMERA = 1 << 1;
    public static final int FIRST_USED_SCAN = 1 << 2;
    /**
     * The three flags above are bits 1, 2 and 4; this one is 4 | 2 | 1 = 7, all three at once, so
     * masking with it tests whether any of them is set.
     */
    public static final int FIRST_USED_TAB_MESSAGE = 1 << 2 | 1 << 1 | 1;

    public static final int ANDROID_TYPE = 2;
    public static final String TAOBAO_SECURITY_CIPER_KEY = "YOUR_TAOBAO_SECURITY_CIPHER_KEY";

    // snap服务的地址
    public static final String SNAP_ADDR = "snap.camhost.example";
    /**
     * Built from SNAP_ADDR with the port written as a literal 99, so SNAP_PORT has to be changed
     * along with it.
     */
    public static final String SNAP_URL_AND_PORT = "http://" + SNAP_ADDR + ":99";
    public static final int SNAP_PORT = 99;

    public static final String RESP_URL_PREFIX = "shipin7://";
    /**
     * RESP_URL_PREFIX followed by wxpay?p=, so callers append the value of p.
     */
    public static final String RESP_URL_WXPAY = RESP_URL_PREFIX + "wxpay?p=";
}
