package com.tencent.mstory2gamer.utils.im;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.IOException;

/**
 * Records a voice message (AMR) from the microphone into the cache directory and tells how many
 * whole seconds it lasted.
 */
public class RecorderUtil {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;

    public void startRecording() {
        stopRecording();
        filePath = FileUtil.getCacheFilePath("voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            // no microphone: nothing is recorded and the interval stays 0
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            timeInterval = 0;
            return;
        }
        try {
            recorder.stop();
            timeInterval = (SystemClock.elapsedRealtime() - startTime) / 1000;
        } catch (RuntimeException e) {
            // stopped before anything was recorded
            timeInterval = 0;
        }
        recorder.release();
        recorder = null;
    }

    /**
     * Seconds of the last recording.
     */
    public long getTimeInterval() {
        return timeInterval;
    }

    public String getFilePath() {
        return filePath;
    }
}
