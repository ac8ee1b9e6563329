/*
 * Holds shared string constants so senders and receivers use identical values; two are dotted
 * action-style names, and the other five are plain keys whose value matches or lowercases their
 * own name.
 */
package com.ixdarel.ezviz.utils;

/**
 * 常量
 */
public class Constants {
	public static final String UPDATE_DEVICE = "com.ixdarel.fragment.CameraListFragment.update";
	public static final String MODIFIED_NAME_CAMER_REFRESH_ACTION = "com.ixdarel.fragment.CameraListFragment.refresh";
	public static final String ADD_DEVICE_SCAN = "ADD_DEVICE_SCAN";
	public static final String ADD_DEVICE_DISCOVER = "ADD_DEVICE_DISCOVER";
	public static final String ADD_DEVICE_INPUT = "ADD_DEVICE_INPUT";
	public static final String LOGIN_INPUT_PASSWORD = "login_input_password";
	public static final String CAMERA_CHANGE_NAME = "camera_change_name";

}
