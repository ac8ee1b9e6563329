// Stand-in for the audio engine's codec settings, of the phone's native audio engine.
package com.hikvision.audio;

public class AudioCodecParam {
	public int nCodecType;
	public int nBitWidth;
	public int nSampleRate;
	public int nChannel;
	public int nBitRate;
	public int nVolume;
}
