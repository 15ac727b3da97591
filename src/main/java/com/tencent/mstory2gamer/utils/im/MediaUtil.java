package com.tencent.mstory2gamer.utils.im;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays one voice message at a time; the listener hears when playback ends or is stopped.
 */
public class MediaUtil implements MediaPlayer.OnCompletionListener {
    private static MediaUtil instance;

    private MediaPlayer player;
    private EventListener eventListener;

    public interface EventListener {
        void onStop();
    }

    private MediaUtil() {
    }

    /**
     * One player for the whole app; the context is not needed to play a file.
     */
    public static synchronized MediaUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    /**
     * A new listener replaces the old one, which hears onStop first (its message stops playing).
     */
    public void setEventListener(EventListener listener) {
        if (eventListener != null && eventListener != listener) {
            eventListener.onStop();
        }
        eventListener = listener;
    }

    public void play(File file) {
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            player.setDataSource(in.getFD());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // closed already
                }
            }
        }
    }

    public void stop() {
        release();
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
