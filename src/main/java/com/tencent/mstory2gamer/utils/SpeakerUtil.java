package com.tencent.mstory2gamer.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Sets the audio mode (AudioManager.MODE_*), e.g. MODE_IN_CALL when a call is answered.
 */
public class SpeakerUtil {

    private SpeakerUtil() {
    }

    public static void setSpeakerMode(Context context, int mode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(mode);
    }
}
