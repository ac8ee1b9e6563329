/*
 * Defines int message codes for the live preview screen. They cover camera info lookup, playing,
 * video mode, recording, capture, password errors, voice talk, cover, light and PTZ settings,
 * switches, connection, check and stop. The codes run from 100 to 133 and each value appears only
 * once, so code that compares a received number with these constants can tell every outcome apart.
 * Most outcomes come as a success and failure pair on adjacent values.
 */
package com.videogo.realplay;

/**
 * 实时预览界面消息码
 */
public class RealPlayMsg {
    //---------------------------------------------------------------------------
    // 获取摄像头信息消息

    /** 获取摄像头信息成功 */
    public static final int MSG_GET_CAMERA_INFO_SUCCESS                        = 100;
    /** 获取摄像头信息失败 */
    public static final int MSG_GET_CAMERA_INFO_FAIL                           = 101;

    //---------------------------------------------------------------------------
    // 播放的相关消息

    /** 实时预览成功 */
    public static final int MSG_REALPLAY_PLAY_SUCCESS                          = 102;
    /** 实时预览失败 */
    public static final int MSG_REALPLAY_PLAY_FAIL                             = 103;
    /** 设置视频模式成功 */
    public static final int MSG_SET_VEDIOMODE_SUCCESS                          = 105;
    /** 设置视频模式失败 */
    public static final int MSG_SET_VEDIOMODE_FAIL                             = 106;
    /** 开始录像 */
    public static final int MSG_START_RECORD_SUCCESS                           = 107;
    /** 开始录像失败 */
    public static final int MSG_START_RECORD_FAIL                              = 108;
    /** 抓图成功 */
    public static final int MSG_CAPTURE_PICTURE_SUCCESS                        = 109;
    /** 抓图失败 */
    public static final int MSG_CAPTURE_PICTURE_FAIL                           = 110;

    /** 密码错误 */
    public static final int MSG_REALPLAY_PASSWORD_ERROR = 111; // 密码错误
    /**
     * Comes right after the password error at 111 but has its own value, so a wrong decryption key
     * can be handled apart from a wrong password.
     */
    public static final int MSG_REALPLAY_ENCRYPT_PASSWORD_ERROR = 112; // 加密设备解码密钥错误

    //---------------------------------------------------------------------------
    // 对讲的相关消息

    public static final int MSG_REALPLAY_VOICETALK_SUCCESS                     = 113;
    /**
     * Voice talk failure, paired with the success code 113 and distinct from the preview failure
     * at 103.
     */
    public static final int MSG_REALPLAY_VOICETALK_FAIL                        = 114;
    /**
     * Stopping a voice talk has its own code (115), so an ended talk is not confused with the
     * failure at 114.
     */
    public static final int MSG_REALPLAY_VOICETALK_STOP                        = 115;
    /**
     * Talk volume update (116) is a single notice, not part of a success and failure pair.
     */
    public static final int MSG_REALPLAY_UPDATE_TALK_VOLUME                    = 116;

    /** 更新封面成功 */
    public static final int MSG_SET_COVER_SUCCESS                              = 117;
    /** 更新封面失败 */
    public static final int MSG_SET_COVER_FAIL                                 = 118;
    //---------------------------------------------------------------------------
    // F1设置相关消息
    /** 特殊灯获取成功 */
    public static final int MSG_F1_GET_LIGHT_SUCCUSS                           = 119;
    /** 特殊灯获取失败 */
    public static final int MSG_F1_GET_LIGHT_FAIL                              = 120;
    /** 特殊灯设置成功 */
    public static final int MSG_F1_SET_LIGHT_SUCCESS                           = 121;
    /** 特殊灯设置失败 */
    public static final int MSG_F1_SET_LIGHT_FAIL                              = 122;
    /** 云台控制成功 */
    public static final int MSG_PTZ_SET_SUCCESS                                = 123;
    /** 云台控制失败 */
    public static final int MSG_PTZ_SET_FAIL                                   = 124;

    //---------------------------------------------------------------------------
    /** 开始播放 */
    public static final int MSG_REALPLAY_PLAY_START                            = 125;
    /** 实时预览连接开始 */
    public static final int MSG_REALPLAY_CONNECTION_START                      = 126;
    /** 实时预览连接成功 */
    public static final int MSG_REALPLAY_CONNECTION_SUCCESS                    = 127;
    /** 获取广场成功 */
    public static final int MSG_REALPLAY_GET_SQUARE_SUCCESS                    = 128;

    /** 开关设置成功 */
    public static final int MSG_SWITCH_SET_SUCCESS                             = 129;
    /** 开关设置失败 */
    public static final int MSG_SWITCH_SET_FAIL                                = 130;

    //---------------------------------------------------------------------------

    public static final int MSG_REALPLAY_CHECK_SUCCESS                         = 131;
    /**
     * Check failure (132), paired with the check success at 131 just above.
     */
    public static final int MSG_REALPLAY_CHECK_FAIL                            = 132;

    /**
     * Stop success (133) is the largest code here and has no failure counterpart; a code added
     * above 133 stays distinct from all current ones.
     */
    public static final int MSG_REALPLAY_STOP_SUCCESS                          = 133;
}
