package com.videogo.ui.util;

import android.app.Application;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 提示音: the short sound that marks the start of a recording, played as a tone.
 */
public class AudioPlayUtil {

    public static final int RECORD_SOUND = ToneGenerator.TONE_PROP_BEEP2;

    private static AudioPlayUtil mAudioPlayUtil;

    /**
     * One player for the app; tones need nothing of the application.
     */
    public static synchronized AudioPlayUtil getInstance(Application application) {
        if (mAudioPlayUtil == null) {
            mAudioPlayUtil = new AudioPlayUtil();
        }
        return mAudioPlayUtil;
    }

    /**
     * @param sound RECORD_SOUND
     */
    public void playAudioFile(int sound) {
        // Plays on the music stream at half the maximum volume. startTone returns at once, and the
        // tone lasts 150 ms.
        ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        tone.startTone(sound, 150);
    }
}
