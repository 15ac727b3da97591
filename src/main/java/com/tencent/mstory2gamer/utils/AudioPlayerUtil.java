package com.tencent.mstory2gamer.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.ToneGenerator;

import com.tencent.sdk.base.config.SDKConfig;

import java.io.IOException;

/**
 * The rings of a voice call: the ring-back tone the caller hears and the ringtone of an incoming
 * call, one at a time, until stopRing.
 */
public class AudioPlayerUtil {
    private static AudioPlayerUtil instance;

    private MediaPlayer mPlayer;
    private ToneGenerator mTone;

    private AudioPlayerUtil() {
    }

    public static synchronized AudioPlayerUtil getInstance() {
        if (instance == null) {
            instance = new AudioPlayerUtil();
        }
        return instance;
    }

    public synchronized void startCallRing() {
        stopRing();
        try {
            mTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
            mTone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
        } catch (RuntimeException e) {
            // no tone on this device: the call goes on silently
            e.printStackTrace();
        }
    }

    /**
     * The phone's ringtone, looping.
     */
    public synchronized void startIncomingRing() {
        stopRing();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(SDKConfig.getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            mPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mPlayer.setLooping(true);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            // no ringtone to play: the call screen still shows
            e.printStackTrace();
        }
    }

    public synchronized void stopRing() {
        if (mTone != null) {
            mTone.stopTone();
            mTone.release();
            mTone = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
