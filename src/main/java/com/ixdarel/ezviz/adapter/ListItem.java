package com.ixdarel.ezviz.adapter;

/**
 * 设备列表的一项: type 0 an alarm box (EZDeviceInfo), type 1 a camera (EZCameraInfo)
 */
public class ListItem
{
	private int mType;
	private Object mObject;

	public ListItem(int type, Object object)
	{
		mType = type;
		mObject = object;
	}

	public int getType()
	{
		return mType;
	}

	/**
	 * Cast it by getType(): type 0 holds an EZDeviceInfo, type 1 an EZCameraInfo.
	 */
	public Object getObject()
	{
		return mObject;
	}
}
