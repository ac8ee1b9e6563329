package com.ixdarel.ezviz.playback;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What VideoPlaybackActivity plays (extra "playbackConfig"): the camera, its name for the title, and
 * the span of its recordings.
 */
public class PlaybackConfig implements Serializable
{
	/**
	 * Serializable, so it travels as an intent extra. The Calendars are kept as given, not copied.
	 */
	private static final long serialVersionUID = 1L;

	private final String mCameraId;
	private final String mCameraName;
	private final Calendar mStartTime;
	private final Calendar mEndTime;

	public PlaybackConfig(String cameraId, String cameraName, Calendar startTime, Calendar endTime)
	{
		mCameraId = cameraId;
		mCameraName = cameraName;
		mStartTime = startTime;
		mEndTime = endTime;
	}

	public String getCameraId()
	{
		return mCameraId;
	}

	public String getCameraName()
	{
		return mCameraName;
	}

	public Calendar getStartTime()
	{
		return mStartTime;
	}

	public Calendar getEndTime()
	{
		return mEndTime;
	}
}
