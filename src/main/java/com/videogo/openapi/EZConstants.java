/*
 * Holds the open SDK's constants; EZSMSType pairs each kind of SMS code with the integer the cloud
 * takes as its type.
 */
package com.videogo.openapi;

/**
 * 开放SDK常量
 */
public class EZConstants {

    /**
     * 短信验证码类型
     */
    public enum EZSMSType {
        /** 设备操作验证 (e.g. 关闭视频加密) */
        EZSMSTypeOperate(2);

        private final int type;

        EZSMSType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
