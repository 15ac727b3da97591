// Stand-in for the AV SDK's audio control: mic, speaker and output mode kept as state (no audio here).
package com.tencent.av.sdk;

public class AVAudioCtrl {
    private boolean mMic;
    private boolean mSpeaker;
    private int mOutputMode;

    public boolean enableMic(boolean on) {
        boolean changed = mMic != on;
        mMic = on;
        return changed;
    }

    public boolean enableSpeaker(boolean on) {
        boolean changed = mSpeaker != on;
        mSpeaker = on;
        return changed;
    }

    /** 0 headset, 1 speaker. */
    public boolean setAudioOutputMode(int mode) {
        boolean changed = mOutputMode != mode;
        mOutputMode = mode;
        return changed;
    }
}
